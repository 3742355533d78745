package coil3.size

import android.content.res.loader.ResourcesLoader
import android.util.CloseGuard

/** Outlined calls to platform APIs that are not present on every API level. */
object ScaleDrawableApiCompat {
    /**
     * Callers must check the API level first, since ResourcesLoader and CloseGuard need API 30.
     */
    @JvmStatic
    fun newResourcesLoader(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun newCloseGuard(): CloseGuard {
        return CloseGuard()
    }

    @JvmStatic
    fun getCachedValue(cache: ClassValue<*>, clazz: Class<*>): Any? {
        return cache.get(clazz)
    }

    @JvmStatic
    fun noOp() {
    }
}
