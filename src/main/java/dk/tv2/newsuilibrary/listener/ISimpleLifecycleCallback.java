/*
 * Two-method callback the host calls on resume and on pause.
 */
package dk.tv2.newsuilibrary.listener;

public interface ISimpleLifecycleCallback {
    void onResume();

    void onPause();
}
