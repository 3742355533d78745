/*
 * Declares reactive storage for a lock's service URL and tokens: saving emits the stored tokens,
 * while the saved pair and a cached flag are read back separately.
 */
package dk.tv2.ovp.core.datasource.concurrency;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.LockTokens;

import io.reactivex.Observable;

import solid.collections.Pair;

/**
 * Persistent storage for ovp concurrency related data
 */

public interface ConcurrencyPersistentStorage {

    Observable<LockTokens> saveConcurrencyData(@NonNull String serviceUrl, @NonNull LockTokens lock);

    Observable<Pair<String, LockTokens>> getSavedConcurrencyData();

    Observable<Boolean> isCached();
}
