/*
 * Lets composables get a ViewModel scoped to the main activity rather than the nearest store
 * owner, so every caller asking for the same type and key shares one instance. The factory comes
 * from createHiltViewModelFactory, which wraps the owner's default factory in a
 * HiltViewModelFactory, or is null when the owner has no default factory.
 */
package dk.tv2.sport.util.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Returns a ViewModel scoped to the main activity, created through a Hilt factory.
 */
@Composable
inline fun <reified VM : ViewModel> activityViewModel(key: String? = null): VM {
    // mainActivity casts the found activity to MainActivity, so calling this from another
    // activity's context throws.
    val factory = LocalContext.current.mainActivity.createHiltViewModelFactory()
    val viewModelStoreOwner = LocalContext.current.mainActivity

    return viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory,
        extras =
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
    )
}

@Composable
fun ViewModelStoreOwner.createHiltViewModelFactory(): ViewModelProvider.Factory? {
    // Owners without a default factory yield null, and viewModel then uses its own default
    // factory.
    return when (this) {
        is HasDefaultViewModelProviderFactory ->
            HiltViewModelFactory(
                LocalContext.current,
                defaultViewModelProviderFactory
            )

        else -> null
    }
}
