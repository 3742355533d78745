/*
 * Fetches playback data from a GraphQL metadata service through OvpApi and turns the JSON replies
 * into model objects. Each public method serializes its options into strings and builds a Query
 * with GraphQlQueryHelper. The shared DefaultQuerySerializer turns that Query into text, which
 * goes into a GraphQlBody posted to metadataHost. For info, progress and ad, an isValid* check
 * decides the result: valid replies are mapped with the shared Gson, a reply with an "errors"
 * array becomes a PlaybackErrorException, and anything else becomes PlaybackInfoMissingException.
 * The two entity methods go through the protected query helpers, which cut the reply down to its
 * data section before mapping.
 */
package dk.tv2.ovp.core.repository.playback;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dk.tv2.ovp.core.exception.PlaybackErrorException;
import dk.tv2.ovp.core.exception.PlaybackInfoMissingException;
import dk.tv2.ovp.core.graphql.GraphQlQueryHelper;
import dk.tv2.ovp.core.graphql.scheme.MultiQuery;
import dk.tv2.ovp.core.graphql.scheme.Query;
import dk.tv2.ovp.core.graphql.scheme.serializer.DefaultQuerySerializer;
import dk.tv2.ovp.core.model.graphql.arguments.PlaybackQueryOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.graphql.entity.EntityPlaybackMeta;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackError;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackErrorType;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta;
import dk.tv2.ovp.core.model.request.GraphQlBody;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Holds only the four collaborators given to the constructor, so one instance can serve concurrent
 * calls; the fields have no access modifier and are therefore package-private.
 */
public class NetworkPlaybackRepository {

    OvpApi ovpApi;
    /**
     * Passed as the first argument to every executeQuery call, so all queries from this repository
     * go to the same host.
     */
    String metadataHost;
    /**
     * Turns Query and MultiQuery trees into the query text carried by GraphQlBody.
     */
    DefaultQuerySerializer querySerializer;
    /**
     * Maps JSON subtrees of the reply onto the model classes.
     */
    Gson gson;

    public NetworkPlaybackRepository(OvpApi ovpApi, String metadataHost, DefaultQuerySerializer querySerializer, Gson gson) {
        this.ovpApi = ovpApi;
        this.metadataHost = metadataHost;
        this.querySerializer = querySerializer;
        this.gson = gson;
    }

    /**
     * Platform is folded into the playback options, while mpxToken and clientId go into a separate
     * smil options string; the Observable emits one PlaybackInfo per reply or fails with one of
     * the two playback exceptions.
     */
    public Observable<PlaybackInfo> getPlaybackInfo(PlaybackQueryOptions queryOptions, String mpxToken, String clientId, String platform) {
        String playbackQueryOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);
        String smilOptions = StringUtils.serializeSmilOptions(mpxToken, clientId);

        Query playbackQuery = GraphQlQueryHelper.getPlaybackQuery(playbackQueryOptions, smilOptions);
        String serializedQuery = querySerializer.serialize(playbackQuery);
        // The second constructor argument is left null here and in every other body built in this
        // class; the operation name always comes from the query itself.
        GraphQlBody body = new GraphQlBody(serializedQuery, null, playbackQuery.operationName);

        return ovpApi.executeQuery(metadataHost, body).flatMap(new Function<JsonObject, ObservableSource<PlaybackInfo>>() {
            @Override
            public ObservableSource<PlaybackInfo> apply(@NonNull JsonObject json) throws Exception {
                // Data counts as usable only when data.playback.smil.video.src exists and is
                // non-null, so a playback object without a video source falls through to the error
                // branches.
                if (isValidPlaybackData(json)) {
                    JsonObject data = json.getAsJsonObject("data");
                    // The whole playback object is mapped, not just the smil part that the check
                    // looked at.
                    JsonElement playbackInfo = data.get("playback");

                    return Observable.just(gson.fromJson(playbackInfo, PlaybackInfo.class));
                } else if (json.has("errors")) {
                    return Observable.error(createPlaybackException(json.getAsJsonArray("errors")));
                } else {
                    // For example, a reply whose video.src is JSON null and that has no "errors"
                    // key ends here.
                    return Observable.error(new PlaybackInfoMissingException());
                }
            }
        });
    }

    /**
     * Needs no token; only the playback options go into the progress query.
     */
    public Observable<PlaybackInfo.Progress> getPlaybackProgress(PlaybackQueryOptions queryOptions, String platform) {
        String playbackQueryOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);
        Query playbackProgress = GraphQlQueryHelper.getPlaybackProgress(playbackQueryOptions);
        String serializedQuery = querySerializer.serialize(playbackProgress);
        GraphQlBody body = new GraphQlBody(serializedQuery, null, playbackProgress.operationName);

        return ovpApi.executeQuery(metadataHost, body).flatMap(new Function<JsonObject, ObservableSource<PlaybackInfo.Progress>>() {
            @Override
            public ObservableSource<PlaybackInfo.Progress> apply(@NonNull JsonObject json) throws Exception {
                // Requires a non-null progress object containing the keys duration and position;
                // only key presence is checked, so either value may still be JSON null.
                if (isValidProgressData(json)) {
                    JsonObject data = json.getAsJsonObject("data");
                    JsonObject playback = data.getAsJsonObject("playback");
                    JsonElement progress = playback.get("progress");
                    return Observable.just(gson.fromJson(progress, PlaybackInfo.Progress.class));
                } else if (json.has("errors")) {
                    return Observable.error(createPlaybackException(json.getAsJsonArray("errors")));
                } else {
                    return Observable.error(new PlaybackInfoMissingException());
                }
            }
        });
    }

    /**
     * Ad options carry only the mpxToken; no clientId is sent for ads.
     */
    public Observable<PlaybackInfo.Ad> getPlaybackAd(PlaybackQueryOptions queryOptions, String mpxToken, String platform) {
        String playbackQueryOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);
        String options = StringUtils.serializeAdOptions(mpxToken);
        Query adQuery = GraphQlQueryHelper.getAdQuery(playbackQueryOptions, options);
        String serializedQuery = querySerializer.serialize(adQuery);
        GraphQlBody body = new GraphQlBody(serializedQuery, null, adQuery.operationName);

        return ovpApi.executeQuery(metadataHost, body).flatMap(new Function<JsonObject, ObservableSource<PlaybackInfo.Ad>>() {
            @Override
            public ObservableSource<PlaybackInfo.Ad> apply(@NonNull JsonObject json) {
                // The ad check tests only that the "ad" key exists, so a JSON null ad passes and
                // reaches the mapping below.
                if (isValidAdData(json)) {
                    JsonObject data = json.getAsJsonObject("data");
                    JsonObject playback = data.getAsJsonObject("playback");
                    PlaybackInfo.Ad ad = gson.fromJson(playback.get("ad"), PlaybackInfo.Ad.class);
                    // Gson returns null for a JSON null element, so the fallback emits an Ad with
                    // all three fields null rather than failing the stream.
                    if (ad != null) {
                        return Observable.just(ad);
                    } else {
                        return Observable.just(new PlaybackInfo.Ad(null, null, null));
                    }
                } else if (json.has("errors")) {
                    return Observable.error(createPlaybackException(json.getAsJsonArray("errors")));
                } else {
                    return Observable.error(new PlaybackInfoMissingException());
                }
            }
        });
    }

    /**
     * Unlike the other playback methods, this one maps the reply without a validity check or
     * handling of the errors array; it assumes data.playback is present.
     */
    public Observable<PlaybackMeta> getPlaybackMeta(PlaybackQueryOptions queryOptions, String platform) {
        String playbackQueryOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);
        Query query = GraphQlQueryHelper.getPlaybackMetaQuery(playbackQueryOptions);

        String serializedQuery = querySerializer.serialize(query);
        GraphQlBody body = new GraphQlBody(serializedQuery, null, query.operationName);
        return ovpApi.executeQuery(metadataHost, body)
                .flatMap(new Function<JsonObject, Observable<PlaybackMeta>>() {
                    @Override
                    public Observable<PlaybackMeta> apply(JsonObject jsonObject) {
                        JsonObject data = jsonObject.getAsJsonObject("data");
                        JsonObject playback = data.getAsJsonObject("playback");
                        // The whole playback object is mapped to PlaybackMeta.
                        return Observable.just(gson.fromJson(playback, PlaybackMeta.class));

                    }
                });
    }

    /**
     * The guid is given to the query builder separately from the serialized playback options, and
     * the ad options are built from the token alone.
     */
    public Observable<EntityPlaybackMeta> queryEntityPlaybackMetaAd(PlaybackQueryOptions queryOptions, String platform, String mpxToken) {
        String playbackOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);
        String adQueryOptions = StringUtils.serializeAdOptions(mpxToken);

        // query(Query) has already reduced the reply to the operation's result, so entity and
        // playback are read as children of that element.
        return query(GraphQlQueryHelper.getPlaybackEntityAdByGuid(queryOptions.guid, playbackOptions, adQueryOptions))
                .map(new Function<JsonElement, EntityPlaybackMeta>() {
                    @Override
                    public EntityPlaybackMeta apply(JsonElement jsonElement) {
                        JsonElement jsonObject = jsonElement.getAsJsonObject().get("entity");
                        Entity entity = null;
                        // Both a missing key and a JSON null leave entity null, so
                        // EntityPlaybackMeta may hold a null entity, a null meta, or both.
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            entity = gson.fromJson(jsonObject, Entity.class);
                        }

                        jsonObject = jsonElement.getAsJsonObject().get("playback");
                        PlaybackMeta meta = null;
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            meta = gson.fromJson(jsonObject, PlaybackMeta.class);
                        }

                        return new EntityPlaybackMeta(entity, meta);
                    }
                });
    }

    /**
     * Same mapping as queryEntityPlaybackMetaAd, but the query is built without ad options.
     */
    public Observable<EntityPlaybackMeta> queryEntityPlaybackMeta(PlaybackQueryOptions queryOptions, String platform) {
        String playbackOptions = StringUtils.serializePlaybackQueryOptions(queryOptions, platform);

        return query(GraphQlQueryHelper.getPlaybackEntityByGuid(queryOptions.guid, playbackOptions))
                .map(new Function<JsonElement, EntityPlaybackMeta>() {
                    @Override
                    public EntityPlaybackMeta apply(JsonElement jsonElement) {
                        JsonElement jsonObject = jsonElement.getAsJsonObject().get("entity");
                        Entity entity = null;
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            entity = gson.fromJson(jsonObject, Entity.class);
                        }

                        jsonObject = jsonElement.getAsJsonObject().get("playback");
                        PlaybackMeta meta = null;
                        if (jsonObject != null && !jsonObject.isJsonNull()) {
                            meta = gson.fromJson(jsonObject, PlaybackMeta.class);
                        }
                        return new EntityPlaybackMeta(entity, meta);
                    }
                });
    }

    /**
     * The && chain short-circuits, so each getAsJsonObject runs only after the previous level has
     * been shown present and non-null.
     */
    private boolean isValidPlaybackData(JsonObject in) {
        return in.has("data")
                && !in.get("data").isJsonNull()
                && in.getAsJsonObject("data").has("playback")
                && !in.getAsJsonObject("data").get("playback").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").has("smil")
                && !in.getAsJsonObject("data").getAsJsonObject("playback").get("smil").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("smil").has("video")
                && !in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("smil").get("video").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("smil").getAsJsonObject("video").has("src")
                && !in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("smil").getAsJsonObject("video").get("src").isJsonNull();
    }

    /**
     * Stops at key presence for "ad"; a null ad is handled by the caller instead.
     */
    private boolean isValidAdData(JsonObject in) {
        return in.has("data")
                && !in.get("data").isJsonNull()
                && in.getAsJsonObject("data").has("playback")
                && !in.getAsJsonObject("data").get("playback").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").has("ad");
    }

    /**
     * duration and position are required as keys, but their values may be JSON null.
     */
    private boolean isValidProgressData(JsonObject in) {
        return in.has("data")
                && !in.get("data").isJsonNull()
                && in.getAsJsonObject("data").has("playback")
                && !in.getAsJsonObject("data").get("playback").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").has("progress")
                && !in.getAsJsonObject("data").getAsJsonObject("playback").get("progress").isJsonNull()
                && in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("progress").has("duration")
                && in.getAsJsonObject("data").getAsJsonObject("playback").getAsJsonObject("progress").has("position");
    }


    /**
     * Reads only the first error and expects it to carry a message plus a data object with type,
     * debug and status, all readable as strings.
     */
    PlaybackErrorException createPlaybackException(JsonArray errors) {
        JsonObject error = errors.get(0).getAsJsonObject();
        JsonObject data = error.getAsJsonObject("data");
        String type = data.get("type").getAsString();
        String message = error.get("message").getAsString();
        String debug = data.get("debug").getAsString();
        String status = data.get("status").getAsString();
        return new PlaybackErrorException(new PlaybackError(
                PlaybackErrorType.from(type), message, debug, status));
    }
    /**
     * Takes a query object and returns the operation result.
     *
     * @param query the query that will be serialized
     * @return an Observable that emits the object returned from the operation part in the JSON response
     */
    protected Observable<JsonElement> query(final Query query) {
        String serializedQuery = querySerializer.serialize(query);
        GraphQlBody body = new GraphQlBody(serializedQuery, null, query.operationName);

        return ovpApi.executeQuery(metadataHost, body)
                .map(new Function<JsonObject, JsonElement>() {
                    @Override
                    public JsonElement apply(JsonObject jsonObject) throws Exception {
                        // Returns the child of data named by the query's operation; for an
                        // operation named X the emitted element is data.X.
                        return jsonObject.getAsJsonObject("data").get(query.operation.name);
                    }
                });
    }

    /**
     * Takes a MultiQuery and returns the operation result.
     *
     * @param multiQuery the multiQuery that will be serialized
     * @return an Observable that emits the object returned from the operation part in the JSON response
     */
    protected Observable<JsonElement> query(final MultiQuery multiQuery) {
        String serializedQuery = querySerializer.serialize(multiQuery);
        // The MultiQuery's own name is sent as the operation name.
        GraphQlBody body = new GraphQlBody(serializedQuery, null, multiQuery.name);
        return ovpApi.executeQuery(metadataHost, body)
                .map(new Function<JsonObject, JsonElement>() {
                    @Override
                    public JsonElement apply(JsonObject jsonObject) throws Exception {
                        // The whole data object is returned, because a MultiQuery can produce
                        // several top-level results.
                        return jsonObject.getAsJsonObject("data");
                    }
                });
    }

}
