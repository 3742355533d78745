// Stand-in for Koin 1.0's lifecycle scopes (org.koin.android.scope.ext.android), which no registry serves;
// the scopes are the served Koin 3 core's, closed when the bound lifecycle ends.
package org.koin.android.scope.ext.android

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/** The scope with this id, created when it does not exist yet. */
fun LifecycleOwner.getOrCreateScope(scopeId: String): Scope =
    GlobalContext.get().getOrCreateScope(scopeId, named(scopeId))

/** Closes the scope when this owner reaches the given event (on destroy by default). */
fun LifecycleOwner.bindScope(scope: Scope, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
            if (e == event) {
                source.lifecycle.removeObserver(this)
                scope.close()
            }
        }
    })
}
