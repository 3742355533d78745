/*
 * Builds the argument text of GraphQL queries by hand from option objects, giving strings such as
 * (offset:0,limit:20) that callers put after a field name. Each serializer appends only the
 * options that are set. Every part either ends with a comma or starts with one, and the extra
 * comma is trimmed or avoided before the closing parenthesis. Several serializers return an empty
 * string when no option is set, so the field is then sent with no arguments.
 * createGraphQlArrayArgument and the two Func1 constants turn lists into GraphQL list literals for
 * these serializers.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.EntityType;

import java.util.List;

import solid.collectors.ToJoinedString;
import solid.functions.Func1;
import solid.stream.Stream;

public class StringUtils {

    /**
     * Turns a plain value into a GraphQL string literal for array arguments, so dash becomes
     * "dash".
     */
    public static final Func1<String, String> DOUBLE_QUOTES_STRING_WRAPPER = new Func1<String, String>() {
        @Override
        public String call(String s) {
            return "\"".concat(s).concat("\"");
        }
    };

    /**
     * Maps an entity type to its getValue text, which goes into the array without quotes.
     */
    public static final Func1<EntityType, String> TYPES_TO_STRING_WRAPPER = new Func1<EntityType, String>() {
        @Override
        public String call(EntityType type) {
            return type.getValue();
        }
    };

    /**
     * Maps each element through toString, joins the results with commas and wraps them in
     * brackets; for example, the values dash and hls with DOUBLE_QUOTES_STRING_WRAPPER give
     * ["dash","hls"].
     */
    public static <T> String createGraphQlArrayArgument(@NonNull List<T> list, @NonNull Func1<T, String> toString) {
        Preconditions.checkNotNull(toString, "toString");

        return "[" + Stream.stream(list)
                .map(toString)
                .collect(ToJoinedString.toJoinedString(","))
                + "]";
    }

    public static String serializeEntitiesQueryOptions(@NonNull EntitiesQueryOptions options) {
        StringBuilder stringBuilder = new StringBuilder();
        // The guard checks the same eight options as the branches below, so when it passes at
        // least one part ending in a comma is written; with none set the method returns "" rather
        // than "()".
        if (options.paginationOptions != null || options.sortType != null || options.genre != null ||
                options.channel != null || options.onlyDownloadable || options.onlyFree ||
                options.onlyNonDrmProtected || options.onlyNonGeoRestricted) {
            stringBuilder.append('(');
            if (options.paginationOptions != null) {
                stringBuilder.append("offset:");
                stringBuilder.append(options.paginationOptions.offset);
                stringBuilder.append(',');
                stringBuilder.append("limit:");
                stringBuilder.append(options.paginationOptions.limit);
                stringBuilder.append(',');
            }

            if (options.sortType != null) {
                stringBuilder.append("sort:");
                stringBuilder.append(options.sortType.getValue());
                stringBuilder.append(',');
            }

            if (options.genre != null) {
                stringBuilder.append("genre:");
                stringBuilder.append('"');
                stringBuilder.append(options.genre);
                stringBuilder.append('"');
                stringBuilder.append(',');
            }

            if (options.channel != null) {
                stringBuilder.append("channel:");
                stringBuilder.append('"');
                stringBuilder.append(options.channel);
                stringBuilder.append('"');
                stringBuilder.append(',');
            }

            // Boolean filters are written only when true, and in this order rather than the
            // guard's order; for example, offset 0, limit 20 and onlyFree give
            // (offset:0,limit:20,onlyFree:true).
            if (options.onlyDownloadable) {
                stringBuilder.append("onlyDownloadable:");
                stringBuilder.append("true");
                stringBuilder.append(',');
            }

            if (options.onlyNonDrmProtected) {
                stringBuilder.append("onlyNonDrmProtected:");
                stringBuilder.append("true");
                stringBuilder.append(',');
            }

            if (options.onlyFree) {
                stringBuilder.append("onlyFree:");
                stringBuilder.append("true");
                stringBuilder.append(',');
            }

            if (options.onlyNonGeoRestricted) {
                stringBuilder.append("onlyNonGeoRestricted:");
                stringBuilder.append("true");
                stringBuilder.append(',');
            }

            // Removes the comma after the last part; this is never the opening parenthesis,
            // because the guard ensures at least one part was written.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.append(')');
        }

        return stringBuilder.toString();
    }

    public static String serializeSeriesQueryOptions(@NonNull SeriesQueryOptions options) {
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the same scheme as serializeEntitiesQueryOptions but only for pagination and order;
        // with neither set the result is "".
        if (options.pagination != null || options.orderType != null) {
            stringBuilder.append('(');
            if (options.pagination != null) {
                stringBuilder.append("offset:");
                stringBuilder.append(options.pagination.offset);
                stringBuilder.append(',');
                stringBuilder.append("limit:");
                stringBuilder.append(options.pagination.limit);
                stringBuilder.append(',');
            }

            if (options.orderType != null) {
                stringBuilder.append("order:");
                stringBuilder.append(options.orderType.getValue());
                stringBuilder.append(',');
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            stringBuilder.append(')');
        }

        return stringBuilder.toString();
    }

    /**
     * Unlike the optional serializers, this one always returns parentheses, because format and
     * platform are always written; format comes first, so each optional part starts with its own
     * comma and nothing needs trimming.
     */
    public static String serializePlaybackQueryOptions(@NonNull PlaybackQueryOptions playbackQueryOptions, @NonNull String platform) {
        Preconditions.checkNotNull(playbackQueryOptions, "playbackQueryOptions");
        Preconditions.checkNotEmpty(playbackQueryOptions.formats, "playbackQueryOptions.formats");

        // The 34 only sets the builder's initial size; the builder grows as needed.
        StringBuilder stringBuilder = new StringBuilder(34);
        // platform is appended without quotes, so the caller's text goes in as a bare GraphQL
        // value; for example, formats dash and platform android start as
        // (format:["dash"],platform:android.
        stringBuilder.append("(format:")
                .append(createGraphQlArrayArgument(playbackQueryOptions.formats, DOUBLE_QUOTES_STRING_WRAPPER))
                .append(",platform:").append(platform);

        if (!isEmpty(playbackQueryOptions.guid)) {
            stringBuilder.append(",guid:\"").append(playbackQueryOptions.guid).append('"');
        }

        // -1 marks an unset id; any other value, including 0, is sent.
        if (playbackQueryOptions.id != -1) {
            stringBuilder.append(",id:").append(playbackQueryOptions.id);
        }

        if (playbackQueryOptions.type != null) {
            stringBuilder.append(",type:").append(playbackQueryOptions.type.getValue());
        }

        if (playbackQueryOptions.download) {
            stringBuilder.append(",download:true");
        }

        if (!isEmpty(playbackQueryOptions.region)) {
            stringBuilder.append(",region:\"").append(playbackQueryOptions.region).append('"');
        }

        // security is read without a null check, so it must be a non-null list; an empty list
        // leaves the argument out.
        if (!playbackQueryOptions.security.isEmpty()) {
            stringBuilder.append(",security:")
                    .append(createGraphQlArrayArgument(playbackQueryOptions.security, DOUBLE_QUOTES_STRING_WRAPPER));
        }

        return stringBuilder.append(')').toString();
    }

    /**
     * Both values become quoted string literals, as in (token:"t",clientId:"c").
     */
    public static String serializeSmilOptions(@NonNull String mpxToken, @NonNull String clientId) {
        Preconditions.checkNotNull(mpxToken, "mpxToken");
        Preconditions.checkNotNullOrEmpty(clientId, "clientId");

        return "(token:\"" + mpxToken +
                "\",clientId:\"" + clientId + "\")";
    }

    public static String serializeAdOptions(@NonNull String mpxToken) {
        Preconditions.checkNotNull(mpxToken, "mpxToken");
        return "(token:\"" + mpxToken + "\")";
    }

    /**
     * Either argument may be null; when both are null the result is "".
     */
    public static String serializeEpgQueryString(@Nullable String date, @Nullable PaginationOptions paginationOptions) {
        StringBuilder stringBuilder = new StringBuilder();
        if (date != null || paginationOptions != null) {
            stringBuilder.append('(');

            if (date != null) {
                // The date part always ends in a comma, which either separates it from the
                // pagination part or is removed below.
                stringBuilder.append("date:\"").append(date).append("\",");
            }

            if (paginationOptions != null) {
                stringBuilder.append("offset:")
                        .append(paginationOptions.offset)
                        .append(",limit:")
                        .append(paginationOptions.limit);
            }

            // Only the date-only case ends in a comma, because the pagination part never does; a
            // date alone gives (date:"X"), and a date with pagination gives
            // (date:"X",offset:0,limit:20).
            if (stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            stringBuilder.append(')');
        }

        return stringBuilder.toString();
    }

    /**
     * The result is always in parentheses; for example, offset 10 and limit 5 give
     * (offset:10,limit:5).
     */
    public static String serializePaginationOptionsQuery(@NonNull PaginationOptions paginationOptions) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('(')
                    .append("offset:")
                    .append(paginationOptions.offset)
                    .append(",limit:")
                    .append(paginationOptions.limit)
                    .append(')');

        return stringBuilder.toString();
    }

    /**
     * Returns true for null as well as "", which lets the playback serializer skip guid and region
     * in both cases.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
