/*
 * Stores the concurrency service URL and three lock token strings in SharedPreferences and reads
 * them back, wrapping each result in an RxJava Observable. saveConcurrencyData writes all four
 * keys through one editor. isCached checks only the three token keys. getSavedConcurrencyData
 * returns whatever is stored, nulls included.
 */
package dk.tv2.player.ovp.concurrency

import android.content.SharedPreferences

import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyPersistentStorage
import dk.tv2.ovp.core.model.LockTokens

import io.reactivex.Observable

import solid.collections.Pair

class ConcurrencyPrefsStorage(private val sharedPreferences: SharedPreferences) :
    ConcurrencyPersistentStorage {

    override fun saveConcurrencyData(
        concurrencyServiceUrl: String,
        lockTokens: LockTokens
    ): Observable<LockTokens> {
        val lockData = Observable.just(lockTokens)
        // The write happens when this method is called, not on subscription; apply() updates the
        // in-memory preferences at once and writes to disk asynchronously.
        sharedPreferences.edit()
            .putString(CONCURRENCY_SERVICE_URL, concurrencyServiceUrl)
            .putString(LOCK_ID, lockTokens.lockId)
            .putString(ENCRYPTED_LOCK, lockTokens.lock)
            .putString(SEQUENCE_TOKEN, lockTokens.lockSequenceToken)
            .apply()

        return lockData
    }

    override fun isCached(): Observable<Boolean> {
        // fromCallable defers the reads until subscription, so the answer reflects storage at that
        // moment; the service URL is not checked.
        return Observable.fromCallable {
            val lockId = sharedPreferences.getString(LOCK_ID, null)
            val encryptedLock = sharedPreferences.getString(ENCRYPTED_LOCK, null)
            val sequenceToken = sharedPreferences.getString(SEQUENCE_TOKEN, null)
            lockId != null && encryptedLock != null && sequenceToken != null
        }
    }

    override fun getSavedConcurrencyData(): Observable<Pair<String, LockTokens>> {
        // Unlike isCached, these reads run when the method is called, and any key never saved
        // comes back null and goes as-is into the Pair and LockTokens.
        val concurrencyServiceUrl = sharedPreferences.getString(CONCURRENCY_SERVICE_URL, null)
        val lockId = sharedPreferences.getString(LOCK_ID, null)
        val encryptedLock = sharedPreferences.getString(ENCRYPTED_LOCK, null)
        val sequenceToken = sharedPreferences.getString(SEQUENCE_TOKEN, null)

        return Observable.just(
            Pair(
                concurrencyServiceUrl,
                LockTokens(lockId, encryptedLock, sequenceToken)
            )
        )
    }

    companion object {
        private const val CONCURRENCY_SERVICE_URL = "dk.tv2.ovp.core.concurrencyServiceUrl"
        private const val LOCK_ID = "dk.tv2.ovp.core.id"
        private const val ENCRYPTED_LOCK = "dk.tv2.ovp.core.encryptedLock"
        private const val SEQUENCE_TOKEN = "dk.tv2.ovp.core.sequenceToken"
    }

}
