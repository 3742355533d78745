/*
 * Maps the raw error codes of playback requests to enum constants. Each constant stores its code
 * string, and from scans all constants for an exact, case-sensitive match, falling back to
 * UNKNOWN_ERROR.
 */
package dk.tv2.ovp.core.model.graphql.playback;

import solid.functions.Func1;
import solid.stream.Stream;

public enum PlaybackErrorType {
    CONCURRENCY_LIMIT_VIOLATION("ConcurrencyLimitViolation"),
    CONCURRENCY_LIMIT_VIOLATION_AUTH("ConcurrencyLimitViolationAuth"),
    CONCURRENCY_LIMIT_VIOLATION_CLIENT_ID("ConcurrencyLimitViolationClientId"),
    CONCURRENCY_LIMIT_VIOLATION_IP("ConcurrencyLimitViolationIp"),
    CONCURRENCY_LIMIT_VIOLATION_SUBJ("ConcurrencyLimitViolationSubj"),
    DOES_NOT_EXIST("DoesNotExist"),
    ENTITLEMENT_VALIDATION_ERROR("EntitlementValidationError"),
    ENTITLEMENT_VALIDATION_HEAVY_TRAFFIC("EntitlementValidationHeavyTraffic"),
    EXPIRED("Expired"),
    EXPIRED_RESTRICTION("ExpiredRestriction"),
    FORMAT_NOT_AVAILABLE("FormatNotAvailable"),
    INVALID_AUTH_TOKEN("InvalidAuthToken"),
    IP_BLOCKED("IpBlocked"),
    LICENSE_NOT_GRANTED("LicenseNotGranted"),
    NO_DOWNLOAD_URL("NoDownloadUrl"),
    NO_FILES("NoFiles"),
    NO_PUBLIC_URLS("NoPublicUrls"),
    NO_STREAMING_URL("NoStreamingUrl"),
    NOT_APPROVED("NotApproved"),
    NOT_AVAILABLE_RESTRICTION("NotAvailableRestriction"),
    NOT_YET_AVAILABLE("NotYetAvailable"),
    NOT_YET_AVAILABLE_RESTRICTION("NotYetAvailableRestriction"),
    HTTP_ERROR("HttpError"),
    /**
     * Its code is the empty string, so from("") matches it directly, while any unmatched input
     * also lands here through the fallback.
     */
    UNKNOWN_ERROR("");

    String value;

    PlaybackErrorType(String value) {
        this.value = value;
    }

    /**
     * Ignores its argument and always returns UNKNOWN_ERROR; it is evaluated eagerly as the
     * argument to or, before the search result is known.
     */
    private static PlaybackErrorType unknown(final String value) {
        return UNKNOWN_ERROR;
    }

    /**
     * Walks values() in declaration order and keeps the first constant whose code equals rawValue;
     * since the codes are distinct, at most one can match. For example "Expired" yields EXPIRED,
     * but "expired" or null yields UNKNOWN_ERROR.
     */
    public static PlaybackErrorType from(final String rawValue) {
        return Stream.stream(values())
                .filter(new Func1<PlaybackErrorType, Boolean>() {
                    @Override
                    public Boolean call(PlaybackErrorType playbackErrorType) {
                        // Calling equals on the stored code rather than on rawValue means a null
                        // input returns false instead of throwing.
                        return playbackErrorType.getValue().equals(rawValue);
                    }
                })
                .first()
                .or(unknown(rawValue));
    }

    public String getValue() {
        return value;
    }
}
