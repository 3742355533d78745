package dk.tv2.sport.app

import android.app.Application
import androidx.annotation.RawRes
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.domain.data.network.ServerUrls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Sets up the core library for the app at start: the backend URLs from the app's URL
 * configuration (resId), the app's identity, and, in the background, its feature switches and push
 * topics. isSubscribed tells whether the device follows a push topic; isCmpAccepted whether the
 * user has given consent.
 */
object CoreDomain {

    lateinit var appIdentifier: AppIdentifier
        private set
    var version: String = ""
        private set
    var isTablet: Boolean = false
        private set
    var isProduction: Boolean = true
        private set
    var featureFlags: Map<String, Boolean> = emptyMap()
        private set
    private var cmpAccepted: () -> Boolean = { false }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(
        application: Application,
        appIdentifier: AppIdentifier,
        @RawRes resId: Int,
        pushTagFetcher: suspend (appId: String, isSubscribed: (String) -> Boolean) -> Unit,
        featureSwitchFetcher: (appId: String) -> Map<String, Boolean>,
        isSubscribed: (tag: String) -> Boolean,
        isTablet: Boolean,
        isProduction: Boolean,
        isCmpAccepted: () -> Boolean,
    ) {
        ServerUrls.load(application, resId)
        this.appIdentifier = appIdentifier
        this.version = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        this.isTablet = isTablet
        this.isProduction = isProduction
        this.cmpAccepted = isCmpAccepted
        scope.launch {
            featureFlags = featureSwitchFetcher(appIdentifier.id)
            pushTagFetcher(appIdentifier.id, isSubscribed)
        }
    }

    /** Whether the user has given consent now. */
    fun isCmpAccepted(): Boolean = cmpAccepted()

    /** Dark mode is off unless the backend's "darkMode" feature switch turns it on. */
    fun isDarkModeDisabled(): Boolean = featureFlags[DARK_MODE_FEATURE] != true

    const val DARK_MODE_FEATURE = "darkMode"
}
