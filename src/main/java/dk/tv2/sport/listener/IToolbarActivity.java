package dk.tv2.sport.listener;

/**
 * Implemented by activities that can switch toolbar scrolling on or off.
 */
public interface IToolbarActivity {
    /**
     * Enables or disables the scrolling toolbar.
     *
     * @param enabled Whether scrolling toolbar should be enabled
     */
    void setScrollingToolbarEnabled(boolean enabled);
}
