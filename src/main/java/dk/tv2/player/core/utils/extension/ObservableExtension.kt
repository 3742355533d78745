/*
 * Adds Observable extensions that lift the given action into an OnFirstOperator or
 * AfterFirstOperator and return the resulting Observable.
 */
package dk.tv2.player.core.utils.extension

import dk.tv2.player.core.utils.rx.AfterFirstOperator
import dk.tv2.player.core.utils.rx.OnFirstOperator

import io.reactivex.Observable

fun <T> Observable<T>.doOnFirst(action: (T) -> Unit): Observable<T> =
        lift<T>(OnFirstOperator(action))
                .doOnNext {  }


fun <T> Observable<T>.doAfterFirst(action: (T) -> Unit): Observable<T> =
        lift<T>(AfterFirstOperator(action))
                .doOnNext {  }
