package dk.tv2.newsuilibrary.util.presenter

/**
 * Contravariant in T, so a presenter for a supertype accepts subtype views.
 */
interface BasePresenter<in T> {

    fun takeView(view: T)

    /**
     * Called when the view is being destroyed, so that the reference can be cleared and detached
     * from the presenter. This will prevent memory leaks.
     */
    fun dropView()
}
