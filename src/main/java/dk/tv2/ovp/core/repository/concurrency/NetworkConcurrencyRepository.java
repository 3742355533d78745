/*
 * Sends lock update and unlock requests to a concurrency service and turns each JSON reply into
 * either a value or a ConcurrencyLockException. Both methods follow the same path: build the
 * endpoint URL from the caller's base URL, call OvpApi.manageLock with the three lock token
 * fields, then check the reply for a method-specific key. A base URL that cannot be parsed becomes
 * an error Observable, so no request is sent.
 */
package dk.tv2.ovp.core.repository.concurrency;

import com.amatkivskiy.result.Function;
import com.amatkivskiy.result.Result;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dk.tv2.ovp.core.exception.ConcurrencyLockException;
import dk.tv2.ovp.core.model.ConcurrencyError;
import dk.tv2.ovp.core.model.LockTokens;
import dk.tv2.ovp.core.network.OvpApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;

import okhttp3.HttpUrl;

public class NetworkConcurrencyRepository {
    private static final String BASE_CONCURRENCY_URL_PATH = "web/Concurrency";
    private static final String UPDATE_CONCURRENCY_URL_PATH = "update";
    private static final String UNLOCK_CONCURRENCY_URL_PATH = "unlock";

    OvpApi ovpApi;
    Gson gson;

    public NetworkConcurrencyRepository(OvpApi ovpApi, Gson gson) {
        this.ovpApi = ovpApi;
        this.gson = gson;
    }

    public Observable<LockTokens> updateLock(final String concurrencyServiceUrl, String accessToken, LockTokens lockTokens) {
        // Result.of runs the builder and captures any exception it throws as a failed Result,
        // instead of letting it escape from updateLock.
        Result result = Result.of(new Function<HttpUrl>() {
            @Override
            public HttpUrl call() throws Exception {
                HttpUrl url = HttpUrl.parse(concurrencyServiceUrl);
                // HttpUrl.parse returns null for malformed or non-http(s) input, so null is turned
                // into an exception that Result can capture.
                if (url == null) {
                    throw new IllegalArgumentException("Invalid 'concurrencyServiceUrl' passed.");
                }
                return url.newBuilder()
                        .addEncodedPathSegments(BASE_CONCURRENCY_URL_PATH)
                        .addPathSegment(UPDATE_CONCURRENCY_URL_PATH)
                        .build();
            }
        });
        // The failure is delivered through onError, keeping the error path the same as for network
        // failures.
        if (!result.isSuccess()) {
            return Observable.error((Throwable) result.error());
        }
        HttpUrl url = (HttpUrl) result.value();
        return ovpApi.manageLock(url.toString(), accessToken, lockTokens.lock, lockTokens.lockId, lockTokens.lockSequenceToken, "json", "1.0")
                .flatMap(new io.reactivex.functions.Function<JsonObject, ObservableSource<LockTokens>>() {
                    @Override
                    public ObservableSource<LockTokens> apply(@NonNull JsonObject jsonObject) throws Exception {
                        // Success is recognized only by the presence of "updateResponse"; its
                        // contents, not the whole reply, are read as the new tokens.
                        if (jsonObject.has("updateResponse")) {
                            return Observable.just(gson.fromJson(jsonObject.get("updateResponse"), LockTokens.class));
                        }
                        // Any other reply is read as a ConcurrencyError from the top-level object
                        // and wrapped so subscribers receive it as an error.
                        return Observable.error(new ConcurrencyLockException(gson.fromJson(jsonObject, ConcurrencyError.class)));
                    }
                });
    }

    /**
     * Emits true on success and never emits false, because every reply without "unlockResponse"
     * becomes an error.
     */
    public Observable<Boolean> unlockLock(final String concurrencyServiceUrl, String accessToken, LockTokens lockTokens) {
        Result result = Result.of(new Function<HttpUrl>() {
            @Override
            public HttpUrl call() throws Exception {
                HttpUrl url = HttpUrl.parse(concurrencyServiceUrl);
                if (url == null) {
                    throw new IllegalArgumentException("Invalid 'concurrencyServiceUrl' passed.");
                }
                return url.newBuilder()
                        .addEncodedPathSegments(BASE_CONCURRENCY_URL_PATH)
                        .addPathSegment(UNLOCK_CONCURRENCY_URL_PATH)
                        .build();
            }
        });
        if (!result.isSuccess()) {
            return Observable.error((Throwable) result.error());
        }
        HttpUrl url = (HttpUrl) result.value();
        return ovpApi.manageLock(url.toString(), accessToken, lockTokens.lock, lockTokens.lockId, lockTokens.lockSequenceToken, "json", "1.0")
                .flatMap(new io.reactivex.functions.Function<JsonObject, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull JsonObject jsonObject) throws Exception {
                        if (jsonObject.has("unlockResponse")) {
                            return Observable.just(true);
                        }
                        return Observable.error(new ConcurrencyLockException(gson.fromJson(jsonObject, ConcurrencyError.class)));
                    }
                });
    }
}
