/*
 * Reads concurrency settings from playback metadata, a paginated list of name and content pairs.
 * Each public method looks up entries by name through findMetaByName and turns the text content
 * into a URL, an interval or a set of lock tokens, giving an empty Optional when the needed
 * entries are absent.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.LockTokens;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;

import solid.functions.Func1;
import solid.optional.Optional;
import solid.stream.Stream;

public class ConcurrencyDataUtil {

    public static Optional<String> getServiceUrl(@NonNull Paginated<PlaybackInfo.Meta> paginated) {
        Optional<PlaybackInfo.Meta> serviceUrl = findMetaByName(paginated, "concurrencyServiceUrl");
        if (serviceUrl.isPresent()) {
            // The content text is passed on without checking that it is a valid URL.
            return Optional.of(serviceUrl.get().content);
        }

        return Optional.empty();
    }

    public static Optional<Integer> getUpdateInterval(@NonNull Paginated<PlaybackInfo.Meta> paginated) {
        Optional<PlaybackInfo.Meta> updateLockInterval = findMetaByName(paginated, "updateLockInterval");

        // A missing entry and text that is not a decimal integer both end in the catch and give an
        // empty result: "30" gives 30, while "30s" or no entry give empty.
        try {
            // NOTE: The interval is delivered as a String and needs to be parsed
            return Optional.of(Integer.parseInt(updateLockInterval.get().content));
        } catch (Exception e) {
            // ignore any exception
            return Optional.empty();
        }
    }

    public static Optional<LockTokens> getLockTokens(@NonNull Paginated<PlaybackInfo.Meta> paginated) {
        Optional<PlaybackInfo.Meta> lockId = findMetaByName(paginated, "lockId");
        Optional<PlaybackInfo.Meta> lockSequenceToken = findMetaByName(paginated, "lockSequenceToken");
        Optional<PlaybackInfo.Meta> lock = findMetaByName(paginated, "lock");
        // All three entries must exist; if any is missing no partial tokens are built. Note the
        // constructor order: lockId, then lock, then lockSequenceToken.
        if (lockId.isPresent() && lockSequenceToken.isPresent() && lock.isPresent()) {
            return Optional.of(new LockTokens(lockId.get().content, lock.get().content, lockSequenceToken.get().content));
        }

        return Optional.empty();
    }

    /**
     * Matching ignores case but needs the whole name, so "LockId" matches "lockId" while "lock"
     * does not match "lockId". The first match in node order wins.
     */
    private static Optional<PlaybackInfo.Meta> findMetaByName(Paginated<PlaybackInfo.Meta> paginated, final String name) {
        return Stream.stream(paginated.nodes)
                .filter(new Func1<PlaybackInfo.Meta, Boolean>() {
                    @Override
                    public Boolean call(PlaybackInfo.Meta meta) {
                        return name.equalsIgnoreCase(meta.name);
                    }
                })
                .first();
    }
}
