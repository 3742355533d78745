/*
 * Builds GraphQL `Query` and `MultiQuery` objects for content, playback, station schedule, page,
 * navigation and configuration requests. Each public method assembles a tree of `FieldBuilder`
 * selections, often using shared sets from `FieldBuilderUtils`. It attaches that tree to an
 * `OperationBuilder` with static arguments, then hands it to `QueryBuilder` along with an
 * operation name. Caller strings are concatenated straight into field names and argument values as
 * raw query text, and only the search text passes through `escapeString`. No state is kept here,
 * but every query reads the client name from `OvpCoreLibrary`, so it must be set before any method
 * is called.
 */
package dk.tv2.ovp.core.graphql;

import dk.tv2.ovp.core.ClientName;
import dk.tv2.ovp.core.OvpCoreLibrary;
import dk.tv2.ovp.core.graphql.scheme.MultiQuery;
import dk.tv2.ovp.core.graphql.scheme.Query;
import dk.tv2.ovp.core.graphql.scheme.builder.ArgumentBuilder;
import dk.tv2.ovp.core.graphql.scheme.builder.FieldBuilder;
import dk.tv2.ovp.core.graphql.scheme.builder.FragmentBuilder;
import dk.tv2.ovp.core.graphql.scheme.builder.MultiQueryBuilder;
import dk.tv2.ovp.core.graphql.scheme.builder.OperationBuilder;
import dk.tv2.ovp.core.graphql.scheme.builder.QueryBuilder;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.entityFields;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.episodeEntityFields;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.multiTypeEntityFields;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.multiTypeEntityFieldsNoStation;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.onEpisode;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.paginationField;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.playbackProgressField;
import static dk.tv2.ovp.core.graphql.FieldBuilderUtils.trackingField;

/**
 * Stateless holder of static query factories, one per request shape, so it can be called from any
 * thread as long as the builders it uses create fresh objects on each call.
 */
public class GraphQlQueryHelper {

    /**
     * Requests key/value genre pairs with pagination from the `taxonomy` operation. `context` is
     * placed unquoted inside the field's own argument list, so a value `X` produces the selection
     * text `genres(context:X)`.
     */
    public static Query getGenresForEntityTypeQuery(String context) {
        // The argument is written into the field name itself rather than through
        // `ArgumentBuilder`, because it belongs to the nested `genres` field and not to the
        // top-level operation.
        FieldBuilder genres = FieldBuilder.newField("genres(context:" + context + ")")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("key"))
                        .fields(FieldBuilder.newField("value")));

        OperationBuilder taxonomyOperation = OperationBuilder.newOperation()
                .name("taxonomy")
                .fields(genres);
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getGenres"))
                .operation(taxonomyOperation)
                .build();
    }

    /**
     * Requests the `configuration` operation for one platform, selecting support links, DRM
     * license URLs, bitrate values and the Android version block.
     */
    public static Query getConfigurationQuery(String platform) {
        // This one array is passed to both `required` and `recommended`, so each of the two
        // version entries selects the same `value`, `title` and `message` fields.
        FieldBuilder[] versionFields = {FieldBuilder.newField("value"),
                FieldBuilder.newField("title"), FieldBuilder.newField("message")};
        // An inline fragment selection, so the version block is returned only when the
        // configuration object is of the Android configuration type.
        FieldBuilder android = FieldBuilder.newField(" ... on androidConfiguration")
                .fields(FieldBuilder.newField("version")
                        .fields(FieldBuilder.newField("required").fields(versionFields))
                        .fields(FieldBuilder.newField("recommended").fields(versionFields)));

        FieldBuilder links = FieldBuilder.newField("links")
                .fields(FieldBuilder.newField("supportUrl"))
                .fields(FieldBuilder.newField("supportMail"))
                .fields(FieldBuilder.newField("forgotPasswordUrl"))
                .fields(FieldBuilder.newField("aboutUrl"));

        FieldBuilder drm = FieldBuilder.newField("drm")
                .fields(FieldBuilder.newField("widevineLicenseUrl"))
                .fields(FieldBuilder.newField("playreadyLicenseUrl"))
                .fields(FieldBuilder.newField("fairplayLicenseUrl"));

        FieldBuilder bitrate = FieldBuilder.newField("bitrate")
                .fields(FieldBuilder.newField("vod"))
                .fields(FieldBuilder.newField("live"));

        // `platform` goes into the argument as is, with no quotes added, so any quoting the server
        // expects must already be in the string.
        OperationBuilder configurationOperation = OperationBuilder.newOperation()
                .name("configuration")
                .arguments(ArgumentBuilder.newStaticArg().name("platform").value(platform))
                .fields(links)
                .fields(drm)
                .fields(bitrate)
                .fields(android);

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getConfiguration"))
                .operation(configurationOperation)
                .build();
    }

    /**
     * Requests the stations with each station's guid and its EPG entries, each entry carrying
     * times, tracking data and a description of the linked entity with its art.
     */
    public static Query getStationsFullDayEpgsByStationsGuids(String stationsGuids, String epgSuffix) {
        // Only `entity` lists `presentationArt` and the `art` nodes with url, ratio and type; the
        // lighter station query in `getStationsByGuids` stops at the presentation texts.
        FieldBuilder entity = FieldBuilder.newField("entity")
                .fields(FieldBuilder.newField("guid"),
                        FieldBuilder.newField("presentationTitle"),
                        FieldBuilder.newField("presentationDescription"),
                        FieldBuilder.newField("presentationSubtitle"),
                        FieldBuilder.newField("presentationArt").fields(FieldBuilder.newField("url")),
                        FieldBuilder.newField("art")
                                .fields(FieldBuilder.newField("nodes")
                                        .fields(
                                                FieldBuilder.newField("url"),
                                                FieldBuilder.newField("ratio"),
                                                FieldBuilder.newField("type")
                                        )
                                )
                );

        FieldBuilder nodes = FieldBuilder.newField("nodes")
                .fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("start"))
                .fields(FieldBuilder.newField("stop"))
                .fields(trackingField())
                .fields(entity);

        // `epgSuffix` is appended to `epgEntries` with no separator, so it can carry an inline
        // argument list in the same way `structures(offset: 0, limit: 100)` does in
        // `getPageByPathQuery`; an empty suffix leaves the plain field name.
        FieldBuilder epgEntries = FieldBuilder.newField("epgEntries" + epgSuffix)
                .fields(paginationField())
                .fields(nodes);

        OperationBuilder builder = OperationBuilder.newOperation()
                .name("stations")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("guid"))
                        .fields(epgEntries));

        // The `guids` argument is added only for a non-empty string, so passing "" asks for
        // stations without a guid filter. A null value throws `NullPointerException` here, before
        // any query is built.
        if (!stationsGuids.isEmpty()) {
            // The guids string is inserted unquoted, so the caller supplies it already in GraphQL
            // argument syntax.
            builder.arguments(ArgumentBuilder.newStaticArg()
                    .name("guids")
                    .value(stationsGuids));
        }

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getFullDayEpgs"))
                .operation(builder)
                .build();
    }

    /**
     * Builds the full playback request: stream url, pid, format, duration, progress, tracking, and
     * a SMIL block with metadata, video details, ad settings and security license.
     */
    public static Query getPlaybackQuery(String format, String type) {
        FieldBuilder video = FieldBuilder.newField("video")
                .fields(FieldBuilder.newField("src"), FieldBuilder.newField("title"),
                        FieldBuilder.newField("abstract"), FieldBuilder.newField("guid"),
                        FieldBuilder.newField("categories"), FieldBuilder.newField("type"),
                        FieldBuilder.newField("height"), FieldBuilder.newField("width"),
                        FieldBuilder.newField("security"));
        FieldBuilder meta = FieldBuilder.newField("meta")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("name"), FieldBuilder.newField("content")));
        FieldBuilder ad = FieldBuilder.newField("ad")
                .fields(FieldBuilder.newField("url"), FieldBuilder.newField("ppid"),
                        FieldBuilder.newField("vendor"));
        FieldBuilder securityLicense = FieldBuilder.newField("securityLicense")
                .fields(FieldBuilder.newField("url"), FieldBuilder.newField("token"));


        // `type` is appended directly to `smil`, and `format` is appended to `playback` below, so
        // both parameters become part of selection names rather than separate arguments.
        FieldBuilder smil = FieldBuilder.newField("smil" + type)
                .fields(meta)
                .fields(video)
                .fields(ad)
                .fields(securityLicense);
        OperationBuilder playbackOperation = OperationBuilder.newOperation()
                .name("playback" + format)
                .fields(FieldBuilder.newField("url"))
                .fields(FieldBuilder.newField("pid"))
                .fields(FieldBuilder.newField("format"))
                .fields(FieldBuilder.newField("duration"))
                .fields(playbackProgressField())
                .fields(smil)
                .fields(trackingField());
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPlaybackInfo"))
                .operation(playbackOperation)
                .build();
    }

    /**
     * A reduced playback request that selects only the ad url, ppid and vendor, with `type`
     * appended to the `ad` field name and `format` to the operation name.
     */
    public static Query getAdQuery(String format, String type) {

        FieldBuilder ad = FieldBuilder.newField("ad" + type)
                .fields(FieldBuilder.newField("url"), FieldBuilder.newField("ppid"),
                        FieldBuilder.newField("vendor"));
        OperationBuilder playbackOperation = OperationBuilder.newOperation()
                .name("playback" + format)
                .fields(ad);
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getAds"))
                .operation(playbackOperation)
                .build();
    }

    /**
     * Fetches only the playback progress fields, using the same `playbackProgressField()`
     * selection as the full playback request, for a refresh that skips stream and ad data.
     */
    public static Query getPlaybackProgress(String format) {
        FieldBuilder playbackProgressField = playbackProgressField();
        OperationBuilder playbackOperation = OperationBuilder.newOperation()
                .name("playback" + format)
                .fields(playbackProgressField);
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPlaybackProgress"))
                .operation(playbackOperation)
                .build();
    }

    /**
     * Selects duration, progress and per-service tracking blocks (adobe, conviva, gallup) for a
     * playback, without stream URLs or ad data.
     */
    public static Query getPlaybackMetaQuery(String format) {

        // This tracking tree is written out inline instead of using `trackingField()`.
        // `getPlaybackMetaAdQuery` repeats the same three blocks, so a change to the tracking
        // selection has to be made in both places.
        OperationBuilder playbackOperation = OperationBuilder.newOperation()
                .name("playback" + format)
                .fields(FieldBuilder.newField("duration"))
                .fields(playbackProgressField())
                .fields(FieldBuilder.newField("tracking")
                        .fields(FieldBuilder.newField("adobe")
                                .fields(
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("id"),
                                        FieldBuilder.newField("labels"),
                                        FieldBuilder.newField("category"),
                                        FieldBuilder.newField("seriesTitle"),
                                        FieldBuilder.newField("type")
                                )
                        )
                        .fields(FieldBuilder.newField("conviva")
                                .fields(
                                        FieldBuilder.newField("guid"),
                                        FieldBuilder.newField("type"),
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("trackingString")
                                )
                        )
                        .fields(FieldBuilder.newField("gallup")
                                .fields(
                                        FieldBuilder.newField("type"),
                                        FieldBuilder.newField("channelId"),
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("season"),
                                        FieldBuilder.newField("episode"),
                                        FieldBuilder.newField("programStartTime"),
                                        FieldBuilder.newField("programStartDate"),
                                        FieldBuilder.newField("programId"),
                                        FieldBuilder.newField("trackingString"))
                        )
                );

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPlaybackMeta"))
                .operation(playbackOperation)
                .build();
    }

    /**
     * Combines the ad selection of `getAdQuery` with the tracking tree of `getPlaybackMetaQuery`,
     * leaving out duration and progress. It is sent under the same operation-name suffix,
     * `getPlaybackMeta`.
     */
    public static Query getPlaybackMetaAdQuery(String format, String type) {

        FieldBuilder ad = FieldBuilder.newField("ad" + type)
                .fields(FieldBuilder.newField("url"), FieldBuilder.newField("ppid"),
                        FieldBuilder.newField("vendor"));

        OperationBuilder playbackOperation = OperationBuilder.newOperation()
                .name("playback" + format)
                .fields(ad)
                .fields(FieldBuilder.newField("tracking")
                        .fields(FieldBuilder.newField("adobe")
                                .fields(
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("id"),
                                        FieldBuilder.newField("labels"),
                                        FieldBuilder.newField("category"),
                                        FieldBuilder.newField("seriesTitle"),
                                        FieldBuilder.newField("type")
                                )
                        )
                        .fields(FieldBuilder.newField("conviva")
                                .fields(
                                        FieldBuilder.newField("guid"),
                                        FieldBuilder.newField("type"),
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("trackingString")
                                )
                        )
                        .fields(FieldBuilder.newField("gallup")
                                .fields(
                                        FieldBuilder.newField("type"),
                                        FieldBuilder.newField("channelId"),
                                        FieldBuilder.newField("title"),
                                        FieldBuilder.newField("season"),
                                        FieldBuilder.newField("episode"),
                                        FieldBuilder.newField("programStartTime"),
                                        FieldBuilder.newField("programStartDate"),
                                        FieldBuilder.newField("programId"),
                                        FieldBuilder.newField("trackingString"))
                        )
                );
        // The suffix matches the one in `getPlaybackMetaQuery`, so the two requests share one
        // operation name and are told apart only by their selections.
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPlaybackMeta"))
                .operation(playbackOperation)
                .build();
    }

    /**
     * Full-text search over the entity types given, returning paginated entities in the multi-type
     * shape from `FieldBuilderUtils`.
     */
    public static Query getSearchEntitiesQuery(String query, String entityTypes, String type) {

        FieldBuilder entities = FieldBuilder.newField("entities" + type)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(multiTypeEntityFields()));

        OperationBuilder searchOperation = OperationBuilder.newOperation()
                .name("search")
                .arguments(ArgumentBuilder.newStaticArg().name("query").value("\"" + escapeString(query) + "\""))
                .arguments(ArgumentBuilder.newStaticArg().name("entityTypes").value(entityTypes))
                .fields(entities);

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getSearchPageStructure"))
                .operation(searchOperation)
                .build();
    }

    /**
     * Fetches several entities in one request through the `entities` operation. `guids` is passed
     * unquoted, so the caller formats the whole list.
     */
    public static Query getEntitiesByGuidsQuery(String guids) {

        OperationBuilder builder = OperationBuilder.newOperation()
                .name("entities")
                .arguments(ArgumentBuilder.newStaticArg()
                        .name("guids").value(guids))
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes").fields(multiTypeEntityFields()));

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getEntitiesByGuids"))
                .operation(builder)
                .build();
    }

    /**
     * Asks for the `next` field of an entity, which is available only through the `Episode` inline
     * fragment, and returns it with the common entity fields. A guid that is not an episode yields
     * no `next` data.
     */
    public static Query getNextEpisode(String episodeGuid) {
        OperationBuilder operationBuilder = OperationBuilder.newOperation()
                .name("entity")
                .arguments(ArgumentBuilder.newStaticArg().name("guid").value("\"" + episodeGuid + "\""))
                .fields(FieldBuilder.newField("... on Episode").fields(FieldBuilder.newField("next").fields(entityFields())));
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getNextEpisode"))
                .operation(operationBuilder)
                .build();
    }

    /**
     * Fetches a single entity by guid in the multi-type shape. This query is reused as the first
     * part of both playback multi-queries.
     */
    public static Query getEntityByGuidQuery(String guid) {
        OperationBuilder builder = OperationBuilder.newOperation()
                .name("entity")
                .arguments(ArgumentBuilder.newStaticArg().name("guid").value("\"" + guid + "\""))
                .fields(multiTypeEntityFields());

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getEntityByGuid"))
                .operation(builder)
                .build();
    }

    /**
     * Lists the paginated episodes of one season, each with the common entity fields plus the
     * episode-only fields from `onEpisode()`.
     */
    public static Query getSeasonEpisodesBySeasonIdQuery(String seasonId, String type) {

        FieldBuilder episodes = FieldBuilder.newField("episodes" + type)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(entityFields())
                        .fields(onEpisode())
                );

        OperationBuilder seasonOperation = OperationBuilder.newOperation()
                .name("season")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("id")
                                .value("\"" + seasonId + "\""))
                .fields(episodes);

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getSeasonEpisodesBySeasonId"))
                .operation(seasonOperation)
                .build();
    }

    /**
     * Lists a series' seasons (id, title, season number) through the `Series` inline fragment, so
     * a guid of any other entity type returns no seasons.
     */
    public static Query getSeriesSeasonsBySeriesGuidQuery(String seriesGuid, String type) {

        FieldBuilder seasons = FieldBuilder.newField("seasons" + type)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("id"))
                        .fields(FieldBuilder.newField("title"))
                        .fields(FieldBuilder.newField("seasonNumber")
                        ));

        OperationBuilder entityOperation = OperationBuilder.newOperation()
                .name("entity")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("guid")
                                .value("\"" + seriesGuid + "\""))
                .fields(FieldBuilder.newField("... on Series")
                        .fields(seasons));

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getSeriesSeasonsBySeriesGuid"))
                .operation(entityOperation)
                .build();
    }

    /**
     * Lists all episodes of a series directly, rather than per season. It uses the same node
     * selection as `getSeasonEpisodesBySeasonIdQuery` but reaches it through the `Series` inline
     * fragment on `entity`.
     */
    public static Query getSeriesEpisodesBySeriesGuidQuery(String seriesGuid, String type) {
        FieldBuilder episodes = FieldBuilder.newField("episodes" + type)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(entityFields())
                        .fields(onEpisode())
                );

        FieldBuilder series = FieldBuilder.newField("... on Series")
                .fields(episodes);

        OperationBuilder entityOperation = OperationBuilder.newOperation()
                .name("entity")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("guid")
                                .value("\"" + seriesGuid + "\""))
                .fields(series);

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getSeriesEpisodesBySeriesGuid"))
                .operation(entityOperation)
                .build();
    }

    /**
     * Fetches one page structure's id, title, presentation and personalized flag together with its
     * paginated entities in the multi-type shape.
     */
    public static Query getStructureByIdQuery(String structureId, String type) {
        FieldBuilder entities = FieldBuilder.newField("entities" + type)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes").fields(multiTypeEntityFields()));

        OperationBuilder structureOperation = OperationBuilder.newOperation()
                .name("structure")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("id")
                                .value("\"" + structureId + "\""))
                .fields(FieldBuilder.newField("id"))
                .fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("presentation"))
                .fields(FieldBuilder.newField("personalized"))
                .fields(entities);

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPageStructureById"))
                .operation(structureOperation)
                .build();
    }

    /**
     * Fetches a page by platform and path, with its subpages and up to 100 structures. The shared
     * id/title/path selection is declared once as the `defaultFields` fragment.
     */
    public static Query getPageByPathQuery(String platform, String path) {
        FragmentBuilder defaultFields = FragmentBuilder.newFragment()
                .name("defaultFields")
                .type("Page")
                .fields(FieldBuilder.newField("id"))
                .fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("path"));

        FieldBuilder pageNodes = FieldBuilder.newField("nodes")
                .fields(FieldBuilder.newField("...defaultFields"));

        // The subpage node selection is a copy of `pageNodes`, so any later change to `pageNodes`
        // is not meant to alter what `subpages` selects.
        FieldBuilder subpagePageNodes = pageNodes.copy();

        FieldBuilder subpages = FieldBuilder.newField("subpages")
                .fields(paginationField())
                .fields(subpagePageNodes);

        // The offset and limit are fixed in the field text, so a page with more than 100
        // structures returns only the first 100 here.
        FieldBuilder structures = FieldBuilder.newField("structures(offset: 0, limit: 100)")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("id"))
                        .fields(FieldBuilder.newField("presentation"))
                        .fields(FieldBuilder.newField("title"))
                );

        // `platform` goes in unquoted, while `path` is wrapped in quotes as a string literal; the
        // two arguments are passed together in one `arguments` call.
        OperationBuilder pageOperation = OperationBuilder.newOperation()
                .name("page")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("platform")
                                .value(platform),
                        ArgumentBuilder.newStaticArg()
                                .name("path")
                                .value("\"" + path + "\"")
                )
                .fields(FieldBuilder.newField("...defaultFields"))
                .fields(subpages)
                .fields(structures);
        // The fragment must be registered with the query because `...defaultFields` is spread both
        // at the top level and inside the subpage nodes, and a spread without its definition has
        // nothing to refer to.
        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getPageByPath"))
                .operation(pageOperation)
                .fragments(defaultFields)
                .build();

    }

    /**
     * Fetches stations with their common entity fields, the `hasRegion` flag and EPG entries. Each
     * entry's entity carries only guid and presentation texts.
     */
    public static Query getStationsByGuids(String guids, String epgEntries) {
        FieldBuilder nodes = FieldBuilder.newField("nodes")
                .fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("start"))
                .fields(FieldBuilder.newField("stop"))
                .fields(trackingField())
                .fields(FieldBuilder.newField("entity")
                        .fields(FieldBuilder.newField("guid"))
                        .fields(FieldBuilder.newField("presentationTitle"))
                        .fields(FieldBuilder.newField("presentationDescription")));
        // `epgEntries` is a suffix appended to the field name, not a count or list, in the same
        // way as `epgSuffix` in the full-day EPG query.
        FieldBuilder epgEntriesField = FieldBuilder.newField("epgEntries" + epgEntries)
                .fields(paginationField())
                .fields(nodes);
        OperationBuilder builder = OperationBuilder.newOperation()
                .name("stations")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(entityFields())
                        .fields(
                                FieldBuilder.newField("hasRegion"),
                                epgEntriesField
                        )
                );

        // As in the full-day EPG query, an empty `guids` string leaves out the filter argument,
        // and the value is otherwise inserted unquoted.
        if (!guids.isEmpty()) {
            builder.arguments(ArgumentBuilder.newStaticArg().name("guids").value(guids));
        }

        return QueryBuilder.newQuery().operationName(getOperationName(OvpCoreLibrary.getClientName(), "getStations")).operation(builder).build();
    }

    /**
     * Builds the navigation tree for a platform and version: top-level pages using the
     * `defaultFields` fragment, each with a paginated `subpages` list whose field name carries the
     * `type` suffix.
     */
    public static Query getNavigationQuery(String platform, String type, String version) {
        FragmentBuilder defaultFields = FragmentBuilder.newFragment()
                .name("defaultFields")
                .type("Page")
                .fields(FieldBuilder.newField("id"))
                .fields(FieldBuilder.newField("title"))
                .fields(FieldBuilder.newField("path"));

        FieldBuilder nodes = FieldBuilder.newField("nodes")
                .fields(FieldBuilder.newField("...defaultFields"));

        OperationBuilder navigationOperation = OperationBuilder.newOperation()
                .name("navigation")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("platform")
                                .value(platform)
                        ,
                        ArgumentBuilder.newStaticArg()
                                .name("version")
                                .value(version)
                )
                .fields(paginationField())
                .fields(nodes.fields(
                        FieldBuilder.newField("subpages" + type)
                                .fields(paginationField())
                                .fields(nodes.copy())
                ));

        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getNavigation"))
                .operation(navigationOperation)
                .fragments(defaultFields)
                .build();

    }

    /**
     * Fetches entities related to a guid, for Movie, Episode and Series entities alike. The
     * paginated list selection is declared once as the `entityFields` fragment on `EntityList`.
     */
    public static Query getRelatedEntitiesForGuidQuery(String guid, String type) {

        FragmentBuilder entityFields = FragmentBuilder.newFragment()
                .name("entityFields")
                .type("EntityList")
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes").fields(multiTypeEntityFieldsNoStation()));


        FieldBuilder relatedEntities = FieldBuilder.newField("relatedEntities" + type)
                .fields(FieldBuilder.newField("...entityFields"));

        // One `relatedEntities` builder instance is attached under all three inline fragments, so
        // each entity type receives the identical selection.
        OperationBuilder operationBuilder = OperationBuilder.newOperation()
                .name("entity")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("guid")
                                .value("\"" + guid + "\""))
                .fields(FieldBuilder.newField("... on Movie")
                        .fields(relatedEntities))
                .fields(FieldBuilder.newField("... on Episode")
                        .fields(relatedEntities))
                .fields(FieldBuilder.newField("... on Series")
                        .fields(relatedEntities));


        return QueryBuilder.newQuery()
                .operationName(getOperationName(OvpCoreLibrary.getClientName(), "getRelatedEntitiesByGuid"))
                .operation(operationBuilder)
                .fragments(entityFields)
                .build();
    }

    /**
     * Fetches a series' seasons with each season's episodes nested inside it, so a single request
     * returns the whole season and episode tree. `seasonType` and `episodeType` are appended to
     * the two list field names.
     */
    public static Query getSeasonsWithEpisodesBySeriesGuid(String guid, String seasonType, String episodeType) {
        // The episode nodes here use `episodeEntityFields()`, not the `entityFields()` plus
        // `onEpisode()` pair of the other episode queries, and the nodes are added before the
        // pagination field.
        FieldBuilder episodes = FieldBuilder.newField("episodes" + episodeType)
                .fields(FieldBuilder.newField("nodes")
                        .fields(episodeEntityFields()))
                .fields(paginationField());

        FieldBuilder seasons = FieldBuilder.newField("seasons" + seasonType)
                .fields(paginationField())
                .fields(FieldBuilder.newField("nodes")
                        .fields(FieldBuilder.newField("id"))
                        .fields(FieldBuilder.newField("title"))
                        .fields(FieldBuilder.newField("seasonNumber"))
                        .fields(episodes));

        OperationBuilder operationBuilder = OperationBuilder.newOperation()
                .name("entity")
                .arguments(
                        ArgumentBuilder.newStaticArg()
                                .name("guid")
                                .value("\"" + guid + "\""))
                .fields(FieldBuilder.newField("... on Series")
                        .fields(seasons));


        return QueryBuilder.newQuery().
                operationName(getOperationName(OvpCoreLibrary.getClientName(), "getSeasonsWithEpisodesBySeriesGuid"))
                .operation(operationBuilder).build();
    }

    /**
     * Combines the single-entity query and the playback metadata query into one `MultiQuery` named
     * `getPlaybackEntity`. The `type` argument is passed on as the playback `format` suffix.
     */
    public static MultiQuery getPlaybackEntityByGuid(String guid, String type) {
        return MultiQueryBuilder.newMultiQuery()
                .setName("getPlaybackEntity")
                .addQuery(getEntityByGuidQuery(guid))
                .addQuery(getPlaybackMetaQuery(type))
                .build();
    }

    /**
     * Same pairing as `getPlaybackEntityByGuid`, but the second query also selects ad data. `type`
     * becomes the playback format and `adType` becomes the `ad` field suffix.
     */
    public static MultiQuery getPlaybackEntityAdByGuid(String guid, String type, String adType) {
        return MultiQueryBuilder.newMultiQuery()
                .setName("getPlaybackEntity")
                .addQuery(getEntityByGuidQuery(guid))
                .addQuery(getPlaybackMetaAdQuery(type, adType))
                .build();
    }

    /**
     * Prefixes every operation name with the client name, so a client value `app` and the name
     * `getGenres` give `app_getGenres`. It is called by every query factory here, so none of them
     * can build a query until a client name is set.
     */
    private static String getOperationName(@Nullable ClientName clientName, @NonNull String operationName) {
        if (clientName == null) {
            // Throwing here stops a query from being sent without a client prefix. Because the
            // call happens after the builders are assembled, that work is simply discarded when
            // the exception is thrown.
            throw new IllegalStateException(String.format("Client name should be set for operation: %s", operationName));
        }
        return String.format("%s_%s", clientName.getValue(), operationName);
    }

    // Escapes backslashes and quotes so free text can be placed inside a GraphQL string literal.
    private static String escapeString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added in front of each quote would itself be doubled: `a"b` would become `a\\"b` and end
        // the literal early instead of giving `a\"b`.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
