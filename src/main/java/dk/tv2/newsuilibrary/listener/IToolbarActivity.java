/*
 * Lets a screen ask its host activity to turn toolbar scrolling on or off.
 */
package dk.tv2.newsuilibrary.listener;

public interface IToolbarActivity {
    void setScrollingToolbarEnabled(boolean enabled);
}
