package dk.tv2.android.core.common.application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows the process lifecycle: whether the app is in the foreground and how often it has come
 * there.
 */
class CoreApplicationLifecycleListener : DefaultLifecycleObserver {
    var isInForeground = false
        private set
    var foregroundCount = 0
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        foregroundCount++
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
    }
}
