/*
 * Holds the attached view only weakly, so onView runs the action only while a view is attached and
 * still reachable.
 */
package dk.tv2.newsuilibrary.util.presenter

import java.lang.ref.WeakReference

open class BasePresenterImpl<T> : BasePresenter<T> {

    private var viewRef: WeakReference<T?> = WeakReference(null)

    override fun takeView(view: T) {
        viewRef = WeakReference(view)
    }

    override fun dropView() {
        viewRef.clear()
    }

    fun onView(action: T.() -> Unit) {
        viewRef.get()?.action()
    }

}
