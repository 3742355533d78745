// Stand-in for Koin 1.0's Android start call (startKoin on the Application), which no registry serves; it starts
// the served Koin 3 core with the app's context and the given modules.
package org.koin.android.ext.android

import android.app.Application
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

/** Starts Koin for this Application, replacing one an earlier Application of the process started. */
fun Application.startKoin(androidContext: Context, modules: List<Module>) {
    org.koin.core.context.stopKoin()
    org.koin.core.context.startKoin {
        androidContext(androidContext)
        modules(modules)
    }
}
