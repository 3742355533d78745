// Stand-in for Koin 1.0's view model delegates (org.koin.android.viewmodel.ext.android), which no registry
// serves; they hand on to the served Koin 3 androidx delegates, which keep the model in the owner's store.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

inline fun <reified T : ViewModel> Fragment.viewModel(
    name: String? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinViewModel(qualifier = name?.let { named(it) }, parameters = parameters)

inline fun <reified T : ViewModel> ComponentActivity.viewModel(
    name: String? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinViewModel(qualifier = name?.let { named(it) }, parameters = parameters)
