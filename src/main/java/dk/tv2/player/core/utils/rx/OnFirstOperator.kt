/*
 * Observable operator that passes every event through unchanged but runs a side action on the
 * first item only.
 */
package dk.tv2.player.core.utils.rx

import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class OnFirstOperator<T>(private val action: (t:T) -> Unit): ObservableOperator<T,T> {
    override fun apply(observer: Observer<in T>): Observer<in T> {
        return object : Observer<T> {
            var count = 0
            override fun onComplete() = observer.onComplete()

            override fun onSubscribe(disposable: Disposable) {
                count = 0
                observer.onSubscribe(disposable)
            }

            override fun onNext(result: T & Any) {
                // count is reset in onSubscribe, so each subscription gets its own first item. For
                // items a, b, c the action runs only on a, before a is passed downstream.
                count++
                if(count == 1){
                    action.invoke(result)
                }
                observer.onNext(result)
            }

            override fun onError(exception: Throwable) = observer.onError(exception)
        }
    }
}
