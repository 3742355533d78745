/*
 * Fetches metadata from a GraphQL service with RxJava and turns the JSON replies into model
 * objects. Each public method builds a Query through GraphQlQueryHelper, turning its option
 * objects into argument strings with StringUtils. It then hands the Query to the protected query
 * method, which serializes it, sends it through OvpApi to metadataHost and unwraps the member of
 * "data" named after the query's operation. The public method maps that element with the shared
 * Gson, using a TypeToken for generic Paginated results. Many of these methods wrap the result in
 * Optional and return empty when the element is JSON null.
 */
package dk.tv2.ovp.core.repository.metadata;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import dk.tv2.ovp.core.graphql.GraphQlQueryHelper;
import dk.tv2.ovp.core.graphql.scheme.Query;
import dk.tv2.ovp.core.graphql.scheme.serializer.DefaultQuerySerializer;
import dk.tv2.ovp.core.model.Configuration;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.EntitiesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SearchQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.SeriesQueryOptions;
import dk.tv2.ovp.core.model.graphql.arguments.VersionOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.graphql.entity.EntityType;
import dk.tv2.ovp.core.model.graphql.entity.EpgContainer;
import dk.tv2.ovp.core.model.graphql.entity.Episode;
import dk.tv2.ovp.core.model.graphql.entity.Genre;
import dk.tv2.ovp.core.model.graphql.entity.Page;
import dk.tv2.ovp.core.model.graphql.entity.PageExtended;
import dk.tv2.ovp.core.model.graphql.entity.Season;
import dk.tv2.ovp.core.model.graphql.entity.SeasonExtended;
import dk.tv2.ovp.core.model.graphql.entity.Station;
import dk.tv2.ovp.core.model.graphql.entity.StructureExtended;
import dk.tv2.ovp.core.model.request.GraphQlBody;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

import solid.optional.Optional;

public class NetworkMetadataRepository {

    /**
     * The constructor sets these fields and every query uses them: ovpApi and metadataHost choose
     * where requests go, querySerializer turns a Query into its text form, and gson maps the
     * unwrapped reply.
     */
    OvpApi ovpApi;
    String metadataHost;
    DefaultQuerySerializer querySerializer;
    Gson gson;

    public NetworkMetadataRepository(OvpApi ovpApi, String metadataHost, DefaultQuerySerializer querySerializer, Gson gson) {
        this.ovpApi = ovpApi;
        this.metadataHost = metadataHost;
        this.querySerializer = querySerializer;
        this.gson = gson;
    }

    public Observable<Optional<PageExtended>> queryPageByPath(String platform, String pagePath) {
        Query query = GraphQlQueryHelper.getPageByPathQuery(platform, pagePath);
        // Unlike the guid lookups below, this mapper does not test for JSON null and wraps
        // whatever Gson returns.
        return query(query).map(new Function<JsonElement, Optional<PageExtended>>() {
            @Override
            public Optional<PageExtended> apply(JsonElement jsonElement) throws Exception {
                return Optional.of(gson.fromJson(jsonElement, PageExtended.class));
            }
        });
    }

    public Observable<Paginated<Page>> queryNavigation(String platform, PaginationOptions paginationOptions, VersionOptions versionOptions) {
        // versionOptions and its getVersion() result are dereferenced here, so both must be
        // non-null; pagination and version reach the helper only as strings.
        Query query = GraphQlQueryHelper.getNavigationQuery(platform, StringUtils.serializePaginationOptionsQuery(paginationOptions), versionOptions.getVersion().toString());
        return query(query).map(new Function<JsonElement, Paginated<Page>>() {
            @Override
            public Paginated<Page> apply(JsonElement jsonElement) throws Exception {
                // An anonymous TypeToken subclass keeps the generic argument Page at runtime.
                // Paginated.class alone would lose it, and Gson could not build Page objects for
                // the items.
                Type pagesPaginated = new TypeToken<Paginated<Page>>() {
                }.getType();
                return gson.fromJson(jsonElement, pagesPaginated);
            }
        });
    }

    public Observable<Paginated<Station>> queryStations(List<String> stationGuids, @Nullable String epgDate, @Nullable PaginationOptions paginationOptions) {
        String guids = "";
        // An empty guid list skips createGraphQlArrayArgument and passes the empty string to the
        // helper as the guid argument.
        if (!stationGuids.isEmpty()) {
            guids = StringUtils.createGraphQlArrayArgument(stationGuids, StringUtils.DOUBLE_QUOTES_STRING_WRAPPER);
        }
        // epgDate and paginationOptions may be null here. Both are handed to
        // serializeEpgQueryString as they are.
        Query query = GraphQlQueryHelper.getStationsByGuids(guids, StringUtils.serializeEpgQueryString(epgDate, paginationOptions));
        return query(query).map(new Function<JsonElement, Paginated<Station>>() {
            @Override
            public Paginated<Station> apply(JsonElement jsonElement) throws Exception {
                // The reply element itself is the paginated list, so it is mapped directly, with
                // no member lookup and no null test.
                Type stationsPaginated = new TypeToken<Paginated<Station>>() {
                }.getType();
                return gson.fromJson(jsonElement, stationsPaginated);
            }
        });
    }

    public Observable<Optional<StructureExtended>> queryStructureById(String structureId, EntitiesQueryOptions entitiesQueryOptions) {
        Query query = GraphQlQueryHelper.getStructureByIdQuery(structureId, StringUtils.serializeEntitiesQueryOptions(entitiesQueryOptions));
        return query(query).map(new Function<JsonElement, Optional<StructureExtended>>() {
            @Override
            public Optional<StructureExtended> apply(JsonElement jsonElement) throws Exception {
                // A plain Class is enough as the Type here because StructureExtended is not
                // generic.
                Type structureType = StructureExtended.class;
                return Optional.of(gson.fromJson(jsonElement, structureType));
            }
        });
    }

    public Observable<Optional<Paginated<Episode>>> queryEpisodesBySeriesGuid(String seriesGuid, SeriesQueryOptions seriesQueryOptions) {
        Query query = GraphQlQueryHelper.getSeriesEpisodesBySeriesGuidQuery(seriesGuid, StringUtils.serializeSeriesQueryOptions(seriesQueryOptions));
        return query(query).map(new Function<JsonElement, Optional<Paginated<Episode>>>() {
            @Override
            public Optional<Paginated<Episode>> apply(JsonElement jsonElement) throws Exception {
                // A JSON null reply, meaning the series resolved to null, becomes an empty
                // Optional rather than an error.
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                // Only the "episodes" member is mapped. If that member is absent, get returns Java
                // null and Gson's fromJson for a null element returns null.
                JsonElement episodes = jsonElement.getAsJsonObject().get("episodes");

                Type episodesPaginated = new TypeToken<Paginated<Episode>>() {
                }.getType();
                return Optional.of(gson.fromJson(episodes, episodesPaginated));
            }
        });
    }

    public Observable<Optional<Paginated<Season>>> querySeasonsBySeriesGuid(String seriesGuid, SeriesQueryOptions seriesQueryOptions) {
        Query query = GraphQlQueryHelper.getSeriesSeasonsBySeriesGuidQuery(seriesGuid, StringUtils.serializeSeriesQueryOptions(seriesQueryOptions));
        // This follows the same flow as queryEpisodesBySeriesGuid, but reads the "seasons" member
        // of the series instead of "episodes".
        return query(query).map(new Function<JsonElement, Optional<Paginated<Season>>>() {
            @Override
            public Optional<Paginated<Season>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                JsonElement seasons = jsonElement.getAsJsonObject().get("seasons");

                Type seasonsPaginated = new TypeToken<Paginated<Season>>() {
                }.getType();
                return Optional.of(gson.fromJson(seasons, seasonsPaginated));
            }
        });
    }

    public Observable<Optional<Paginated<Episode>>> querySeasonEpisodesBySeasonId(String seasonId, SeriesQueryOptions seriesQueryOptions) {
        Query query = GraphQlQueryHelper.getSeasonEpisodesBySeasonIdQuery(seasonId, StringUtils.serializeSeriesQueryOptions(seriesQueryOptions));
        // The lookup is by season id rather than series guid, and it reads the season's "episodes"
        // member.
        return query(query).map(new Function<JsonElement, Optional<Paginated<Episode>>>() {
            @Override
            public Optional<Paginated<Episode>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                JsonElement episodes = jsonElement.getAsJsonObject().get("episodes");

                Type episodesPaginated = new TypeToken<Paginated<Episode>>() {
                }.getType();
                return Optional.of(gson.fromJson(episodes, episodesPaginated));
            }
        });
    }

    public Observable<Optional<Entity>> queryEntityByGuid(String guid) {
        Query query = GraphQlQueryHelper.getEntityByGuidQuery(guid);
        return query(query).map(new Function<JsonElement, Optional<Entity>>() {
            @Override
            public Optional<Entity> apply(JsonElement jsonElement) throws Exception {
                // The whole reply element is the entity, so after the null test it maps directly
                // to Entity.
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                Type entityType = Entity.class;
                return Optional.of(gson.fromJson(jsonElement, entityType));
            }
        });
    }

    public Observable<Optional<Paginated<Entity>>> querySearchEntities(SearchQueryOptions searchQueryOptions, EntitiesQueryOptions entitiesQueryOptions) {
        String queryArgs = StringUtils.serializeEntitiesQueryOptions(entitiesQueryOptions);
        // The entity types use TYPES_TO_STRING_WRAPPER, while the guid lists elsewhere use
        // DOUBLE_QUOTES_STRING_WRAPPER. The search text in searchQueryOptions.query goes to the
        // helper unchanged.
        String entityTypes = StringUtils.createGraphQlArrayArgument(searchQueryOptions.entityTypes, StringUtils.TYPES_TO_STRING_WRAPPER);

        Query query = GraphQlQueryHelper.getSearchEntitiesQuery(searchQueryOptions.query, entityTypes, queryArgs);
        return query(query).map(new Function<JsonElement, Optional<Paginated<Entity>>>() {
            @Override
            public Optional<Paginated<Entity>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                // Search results sit under the "entities" member of the reply element.
                JsonElement entityList = jsonElement.getAsJsonObject().get("entities");

                Type entityListType = new TypeToken<Paginated<Entity>>() {}.getType();
                return Optional.of(gson.fromJson(entityList, entityListType));
            }
        });
    }

    public Observable<Paginated<EpgContainer>> queryFullDayEpgs(List<String> stationsGuids, String day, PaginationOptions paginationOptions) {
        String guids = "";
        // Guids are handled the same way as in queryStations, and the day string takes the place
        // of epgDate in serializeEpgQueryString.
        if (!stationsGuids.isEmpty()) {
            guids = StringUtils.createGraphQlArrayArgument(stationsGuids, StringUtils.DOUBLE_QUOTES_STRING_WRAPPER);
        }
        Query query = GraphQlQueryHelper.getStationsFullDayEpgsByStationsGuids(guids, StringUtils.serializeEpgQueryString(day, paginationOptions));
        return query(query).map(new Function<JsonElement, Paginated<EpgContainer>>() {
            @Override
            public Paginated<EpgContainer> apply(@NonNull JsonElement jsonElement) throws Exception {
                Type epgType = new TypeToken<Paginated<EpgContainer>>() {
                }.getType();
                return gson.fromJson(jsonElement, epgType);
            }
        });
    }

    /**
     * The reply element maps straight to Configuration, with no null test or member lookup.
     */
    public Observable<Configuration> queryConfig(String configName) {
        Query query = GraphQlQueryHelper.getConfigurationQuery(configName);
        return query(query).map(new Function<JsonElement, Configuration>() {
            @Override
            public Configuration apply(JsonElement jsonElement) throws Exception {
                Type configurationType = Configuration.class;
                return gson.fromJson(jsonElement, configurationType);
            }
        });
    }

    public Observable<Optional<Paginated<Entity>>> queryEntitiesByGuids(List<String> ids) {
        // Unlike queryStations and queryFullDayEpgs, an empty list is not special-cased and is
        // passed to createGraphQlArrayArgument as it is.
        String guids = StringUtils.createGraphQlArrayArgument(ids, StringUtils.DOUBLE_QUOTES_STRING_WRAPPER);
        Query query = GraphQlQueryHelper.getEntitiesByGuidsQuery(guids);

        return query(query).map(new Function<JsonElement, Optional<Paginated<Entity>>>() {
            @Override
            public Optional<Paginated<Entity>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                // Here the reply element itself is the Paginated list, not a member of it.
                Type entityListType = new TypeToken<Paginated<Entity>>() {}.getType();

                return Optional.of(gson.fromJson(jsonElement, entityListType));
            }
        });
    }

    public Observable<Optional<Episode>> queryNextEpisodeByGuid(String episodeGuid) {
        Query query = GraphQlQueryHelper.getNextEpisode(episodeGuid);
        return query(query).map(new Function<JsonElement, Optional<Episode>>() {
            @Override
            public Optional<Episode> apply(JsonElement jsonElement) throws Exception {
                // Two cases give an empty Optional: a JSON null reply, and a reply object with no
                // "next" member, for which get returns Java null.
                if (jsonElement.isJsonNull() || jsonElement.getAsJsonObject().get("next") == null) {
                    return Optional.empty();
                }

                return Optional.of(gson.fromJson(jsonElement.getAsJsonObject().get("next"), Episode.class));
            }
        });
    }

    public Observable<Paginated<Genre>> queryGenres(EntityType entityType) {
        // EntityType is passed to the helper only through getValue(), so entityType must be
        // non-null.
        Query query = GraphQlQueryHelper.getGenresForEntityTypeQuery(entityType.getValue());
        return query(query).map(new Function<JsonElement, Paginated<Genre>>() {
            @Override
            public Paginated<Genre> apply(JsonElement jsonElement) throws Exception {
                Type genreType = new TypeToken<Paginated<Genre>>() {}.getType();
                // There is no null test here. A JSON null reply makes getAsJsonObject throw, and
                // the map operator delivers that exception as an error on the Observable.
                JsonElement genresJson = jsonElement.getAsJsonObject().get("genres");
                return gson.fromJson(genresJson, genreType);
            }
        });
    }


    public Observable<Optional<Paginated<Entity>>> queryRelatedEntities(String guid, EntitiesQueryOptions entitiesQueryOptions) {
        Query query = GraphQlQueryHelper.getRelatedEntitiesForGuidQuery(guid, StringUtils.serializeEntitiesQueryOptions(entitiesQueryOptions));
        return query(query).map(new Function<JsonElement, Optional<Paginated<Entity>>>() {
            @Override
            public Optional<Paginated<Entity>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                Type relatedEntitiesType = new TypeToken<Paginated<Entity>>() {
                }.getType();
                // The related items sit under the "relatedEntities" member of the looked-up
                // entity.
                JsonElement relatedEntitiesList = jsonElement.getAsJsonObject().get("relatedEntities");
                return Optional.of(gson.fromJson(relatedEntitiesList, relatedEntitiesType));
            }
        });
    }

    public Observable<Optional<Paginated<SeasonExtended>>> querySeasonWithEpisodes(String seriesGuid, SeriesQueryOptions seriesQueryOptions, EntitiesQueryOptions entitiesQueryOptions) {
        String entitiesQueryArguments = StringUtils.serializeEntitiesQueryOptions(entitiesQueryOptions);
        // Two argument strings are built: the series options shape the seasons, and the entities
        // options shape the episodes nested inside each season.
        Query query = GraphQlQueryHelper.getSeasonsWithEpisodesBySeriesGuid(seriesGuid, StringUtils.serializeSeriesQueryOptions(seriesQueryOptions), entitiesQueryArguments);
        return query(query).map(new Function<JsonElement, Optional<Paginated<SeasonExtended>>>() {
            @Override
            public Optional<Paginated<SeasonExtended>> apply(JsonElement jsonElement) throws Exception {
                if (jsonElement.isJsonNull()) {
                    return Optional.empty();
                }
                // Each season in the "seasons" member carries its own episodes, shaped by
                // entitiesQueryArguments.
                JsonElement seasonsElement = jsonElement.getAsJsonObject().get("seasons");

                // SeasonExtended is used instead of Season so that Gson also fills in each
                // season's nested episodes.
                Type seasonsPaginated = new TypeToken<Paginated<SeasonExtended>>() {
                }.getType();
                return Optional.of(gson.fromJson(seasonsElement, seasonsPaginated));
            }
        });
    }

    /** Execute a query without any additional arguments. */
    protected Observable<JsonElement> query(final Query query) {
        // The body carries the serialized query text, null as its second argument, and the query's
        // operationName. Serialization runs when this method is called, before anything is
        // subscribed.
        GraphQlBody body = new GraphQlBody(querySerializer.serialize(query), null, query.operationName);
        return ovpApi.executeQuery(metadataHost, body)
                .map(new Function<JsonObject, JsonElement>() {
                    @Override
                    public JsonElement apply(JsonObject json) throws Exception {
                        // The response is read as {"data": {<operation name>: ...}}. For example,
                        // an operation named "page" yields the value at data.page. A member that
                        // is present but JSON null reaches callers as JsonNull, which their
                        // isJsonNull tests handle. A missing member makes get return null, and
                        // RxJava 2 turns a null returned by map into an error. A missing "data"
                        // object also fails the Observable.
                        return json.getAsJsonObject("data").get(query.operation.name);
                    }
                });
    }
}
