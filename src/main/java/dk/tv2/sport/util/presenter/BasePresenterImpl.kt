/*
 * Holds the view weakly; onView runs an action only while a view is attached and still reachable,
 * and does nothing otherwise.
 */
package dk.tv2.sport.util.presenter

import java.lang.ref.WeakReference

open class BasePresenterImpl<T> : BasePresenter<T> {

    private var viewRef = WeakReference<T>(null)

    final override fun takeView(view: T) {
        viewRef = WeakReference(view)
    }

    final override fun dropView() {
        viewRef.clear()
    }


    fun onView(action: T.() -> Unit) {
        viewRef.get()?.let(action)
    }
}
