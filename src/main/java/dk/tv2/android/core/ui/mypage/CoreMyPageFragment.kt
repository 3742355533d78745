/*
 * Hosts My Page in a Compose view, telling it which app it runs in from the package name and
 * showing the installed version name.
 */
package dk.tv2.android.core.ui.mypage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts My Page for the app the package name tells, with the installed version. */
@AndroidEntryPoint
class CoreMyPageFragment : Hilt_CoreMyPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val packageName = requireContext().packageName
        // versionName can be null; orEmpty then makes the screen read just "Version ".
        val version = requireContext().packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        return composeContent { CoreMyPageScreen(AppIdentifier.fromPackageName(packageName), version) }
    }
}
