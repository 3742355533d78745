/*
 * Keeps a playback lock alive and releases it, using NetworkConcurrencyRepository for network
 * calls and ConcurrencyPersistentStorage to keep the URL and tokens. scheduleUpdateLock reads the
 * service URL, interval and tokens from playback metadata, saves them, then refreshes the lock on
 * each interval tick and saves every reply. The mutable lockTokens field is shared state: the
 * refresh loop reads and overwrites it, and unlockLock(metadata) prefers it to the metadata's own
 * tokens. unlockWithSavedLock releases whatever storage holds, needing neither metadata nor the
 * field.
 */
package dk.tv2.ovp.core.datasource.concurrency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.exception.InvalidLockDataPassedException;
import dk.tv2.ovp.core.model.LockTokens;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.repository.concurrency.NetworkConcurrencyRepository;
import dk.tv2.ovp.core.utils.ConcurrencyDataUtil;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import solid.collections.Pair;
import solid.optional.Optional;

/**
 * Default implementation of the concurrency data source network related operations
 */

public class DefaultConcurrencyDataSource implements ConcurrencyDataSource {

    /**
     * Passed unchanged to every updateLock and unlockLock repository call.
     */
    final String deviceUid;

    final NetworkConcurrencyRepository concurrencyRepository;
    final ConcurrencyPersistentStorage concurrencyStorage;
    /**
     * Latest known tokens; null until scheduleUpdateLock, unlockLock(metadata) or setLockTokens
     * assigns it, and replaced by each refresh reply.
     */
    LockTokens lockTokens;

    public DefaultConcurrencyDataSource(NetworkConcurrencyRepository repository,
                                        String deviceUid,
                                        @NonNull ConcurrencyPersistentStorage concurrencyStorage) {
        concurrencyRepository = repository;
        this.deviceUid = deviceUid;

        this.concurrencyStorage = concurrencyStorage;
    }

    @Override
    public Observable<Result<LockTokens, Throwable>> scheduleUpdateLock(@NonNull final Paginated<PlaybackInfo.Meta> metadata,
                                                      final TimeUnit unit) {

        final Optional<String> serviceUrlOpt = ConcurrencyDataUtil.getServiceUrl(metadata);
        final Optional<Integer> intervalOpt = ConcurrencyDataUtil.getUpdateInterval(metadata);
        final Optional<LockTokens> tokensOpt = ConcurrencyDataUtil.getLockTokens(metadata);
        // All three values are required; if any is missing, a single failure item is emitted and
        // nothing is saved or scheduled.
        if (!serviceUrlOpt.isPresent() || !intervalOpt.isPresent() || !tokensOpt.isPresent()) {
            return Observable
                    .just(Result
                            .<LockTokens, Throwable>failure(new InvalidLockDataPassedException("Wrong lock data passed.")));
        }

        final String serviceUrl = serviceUrlOpt.get();

        // Assigned at call time, before any subscription, so unlockLock(metadata) sees these
        // tokens even if the returned chain is never subscribed.
        lockTokens = tokensOpt.get();

        // A failed initial save is replaced by the in-memory tokens, so a storage error does not
        // stop the refresh loop from starting.
        return concurrencyStorage.saveConcurrencyData(serviceUrl, lockTokens)
                .onErrorReturnItem(lockTokens)
                .flatMap(new Function<LockTokens, ObservableSource<Long>>() {

                    @Override
                    public ObservableSource<Long> apply(LockTokens t) throws Exception {
                        // The first tick comes one full interval after subscription, then one
                        // every interval; for example 30 with SECONDS refreshes at 30 s, 60 s, 90
                        // s. The interval never completes, so refreshing runs until disposal or an
                        // error.
                        return Observable.interval(intervalOpt.get(), unit);
                    }
                })
                .flatMap(new Function<Long, ObservableSource<LockTokens>>() {

                    @Override
                    public ObservableSource<LockTokens> apply(@NonNull Long tick) throws Exception {
                        // Reads the field at tick time rather than a captured value, so each
                        // request carries the tokens from the latest completed refresh.
                        return concurrencyRepository.updateLock(serviceUrl, deviceUid, lockTokens);
                    }
                })
                .flatMap(new Function<LockTokens, ObservableSource<LockTokens>>() {
                    @Override
                    public ObservableSource<LockTokens> apply(LockTokens newTokens) throws Exception {
                        // The field is updated before saving, so memory stays current even if the
                        // save fails; an error from the update or this save ends the interval
                        // upstream.
                        lockTokens = newTokens;
                        return concurrencyStorage.saveConcurrencyData(serviceUrl, lockTokens);
                    }
                })
                .compose(new ObservableToResult<LockTokens>());
    }

    @Override
    public Observable<Result<Boolean, Throwable>> unlockLock(@NonNull Paginated<PlaybackInfo.Meta> metadata) {
        Optional<String> serviceUrl = ConcurrencyDataUtil.getServiceUrl(metadata);

        if (!serviceUrl.isPresent()) {
            return Observable
                    .just(Result.<Boolean, Throwable>failure(new InvalidLockDataPassedException("Wrong lock data passed.")));
        }

        // Tokens set by a refresh or an earlier call win; the metadata tokens are used, and cached
        // in the field, only when the field is still null.
        if (lockTokens == null) {
            Optional<LockTokens> tokens = ConcurrencyDataUtil.getLockTokens(metadata);
            if (!tokens.isPresent()) {
                return Observable
                        .just(Result.<Boolean, Throwable>failure(new InvalidLockDataPassedException("Wrong lock data passed.")));
            }

            lockTokens = tokens.get();
        }

        return unlockLock(serviceUrl.get(), lockTokens);
    }

    @Override
    public Observable<Result<Boolean, Throwable>> unlockLock(@Nullable String serviceUrl, @Nullable LockTokens lockTokens) {
        if (serviceUrl == null) {
            return Observable.just(
                    Result.<Boolean, Throwable>failure(new InvalidLockDataPassedException("Invalid service URL passed."))
            );
        }

        // Every token part must be present; any null part yields a failure item without a network
        // call.
        if (lockTokens == null || lockTokens.lock == null
            || lockTokens.lockSequenceToken == null || lockTokens.lockId == null) {
            return Observable.just(
                    Result.<Boolean, Throwable>failure(new InvalidLockDataPassedException("Invalid lock data passed."))
            );
        }

        return concurrencyRepository.unlockLock(serviceUrl, deviceUid, lockTokens)
                .compose(new ObservableToResult<Boolean>());
    }

    /**
     * Presets the tokens that unlockLock(metadata) and the refresh loop will use.
     */
    @VisibleForTesting
    public void setLockTokens(LockTokens tokens) {
        lockTokens = tokens;
    }

    @Override
    public Observable<Result<Boolean, Throwable>> unlockWithSavedLock() {
        // When nothing is cached the result is success(false), not a failure.
        return concurrencyStorage.isCached()
                .flatMap(new Function<Boolean, ObservableSource<Result<Boolean, Throwable>>>() {

                    @Override
                    public ObservableSource<Result<Boolean, Throwable>> apply(Boolean isCached) throws Exception {
                        if (isCached) {
                            return concurrencyStorage.getSavedConcurrencyData()
                                    .flatMap(handleSavedUnLockData());
                        } else {
                            return Observable.just(
                                    Result.<Boolean, Throwable>success(false)
                            );
                        }
                    }
                });
    }

    /**
     * Maps a stored (URL, tokens) pair to an unlock call; a null pair yields success(false), and
     * incomplete stored tokens give the failure from the two-argument unlockLock.
     */
    Function<Pair<String, LockTokens>, ObservableSource<Result<Boolean, Throwable>>> handleSavedUnLockData() {
        return new Function<Pair<String, LockTokens>, ObservableSource<Result<Boolean, Throwable>>>() {

            @Override
            public ObservableSource<Result<Boolean, Throwable>> apply(Pair<String, LockTokens> pair) throws Exception {
                if (pair == null) {
                    return Observable.just(
                            Result.<Boolean, Throwable>success(false)
                    );
                } else {
                    return unlockLock(pair.first, pair.second);
                }
            }
        };
    }
}
