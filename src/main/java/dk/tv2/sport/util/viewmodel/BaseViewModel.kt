/*
 * Base class for view models that subscribe to RxJava sources through extension helpers. Each
 * helper subscribes, passes values to the given action and errors to the abstract handleError, and
 * adds the subscription to a CompositeDisposable. onCleared disposes the view model's own
 * CompositeDisposable, ending all subscriptions added to it at once. Subclasses expose messages
 * through errorMessage, which views read as plain LiveData via observeError.
 */
package dk.tv2.sport.util.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dk.tv2.nyhedscenter.util.livedata.SingleLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    private val disposable = CompositeDisposable()
    protected val errorMessage = SingleLiveData<String>()

    fun observeError(): LiveData<String> = errorMessage

    public override fun onCleared() {
        disposable.dispose()
    }

    protected fun <T> Single<T>.onResult(action: (T) -> Unit) {
        disposable.add(
            subscribe(
                { action(it) },
                ::handleError)
        )
    }

    /**
     * The action defaults to a no-op, so a caller can subscribe only to run the source and route
     * its errors.
     */
    protected fun <T> Observable<T>.onResult(action: (T) -> Unit = {}) {
        disposable.add(
            subscribe(
                { action(it) },
                ::handleError)
        )
    }

    /**
     * The disposable parameter shadows the field, so this subscription goes into the caller's
     * container, and onCleared does not dispose it.
     */
    protected fun <T> Observable<T>.withDisposable(disposable: CompositeDisposable, action: (T) -> Unit) {
        disposable.add(
            subscribe(
                { action(it) },
                ::handleError)
        )
    }

    protected infix fun Completable.onComplete(action: () -> Unit = {}) {
        disposable.addAll(
            subscribe(
                { action() },
                ::handleError
            )
        )
    }

    /**
     * Receives every error from the helpers' subscriptions.
     */
    abstract fun handleError(error: Throwable)
}
