/*
 * Contract for attaching a view to a presenter and detaching it.
 */
package dk.tv2.sport.util.presenter

interface BasePresenter<T> {
    fun takeView(view: T)
    fun dropView()
}
