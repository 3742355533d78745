/*
 * Adapts Rx streams so failures become errors and can be retried once after a refresh.
 */
package dk.tv2.player.ovp.extension

import com.amatkivskiy.result.Result

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

fun <T> Observable<Result<T, Throwable>>.errorOnFail(): Observable<T> = flatMap { result ->
    when {
        result.isSuccess() -> Observable.just(result.value())
        else -> Observable.error(result.error())
    }
}

fun <T> Observable<T>.retryWith(refreshAction: () -> Completable): Observable<T> {
    // On error, the refresh runs and then this same source is subscribed again; a second failure
    // reaches downstream because the handler wraps only the outer chain.
    return onErrorResumeNext(Function { refreshAction().andThen(this) })
}

fun Completable.retryWith(refreshAction: () -> Completable): Completable {
    return onErrorResumeNext { refreshAction().andThen(this) }
}
