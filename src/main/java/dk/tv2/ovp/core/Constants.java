/*
 * Shared string constants for the core library: a placeholder base URL, the service host names,
 * and GraphQL operation names. Everything here is a compile-time constant, and the nested classes
 * serve only as namespaces.
 */
package dk.tv2.ovp.core;

public class Constants {

    public static final String BASIC_SDK_URL_SCHEME = "https://";
    public static final String SDK_HOST_PLACEHOLDER = "any";
    public static final String RETROFIT_BASE_URL_PLACEHOLDER = BASIC_SDK_URL_SCHEME + SDK_HOST_PLACEHOLDER;

    /**
     * Bare host names with no scheme; combine them with BASIC_SDK_URL_SCHEME to form a full URL.
     */
    public static class Hosts {

        public static final String PLAY_LOGIN_SERVICE_HOST = "login.ovp.broadcaster.example";
        public static final String USER_SERVICE_HOST = "broadcasterlogin.example";
        public static final String USER_DEVICES_HOST = "userdevices.ovp.broadcaster.example";
        public static final String STATISTICS_HOST = "statistics.ovp.broadcaster.example";
        public static final String RECOMMENDATIONS_HOST = "recommendations.ovp.broadcaster.example";
        public static final String HISTORY_HOST = "history.ovp.broadcaster.example";
        public static final String API_GATEWAY_HOST = "api.ovp.broadcaster.example";
        public static final String SERVICE_MESSAGES = "status.ovp.broadcaster.example";
        /**
         * The one staging host here; every other entry is a production host.
         */
        public static final String API_GATEWAY_HOST_STAGING = "apigw-redesign.prep-k8s-aws.broadcasternet.example";
        public static final String CLIENT_SERVICE_HOST = "client.ovp.broadcaster.example";

    }

    /**
     * Each constant holds the operation name string as sent; several constant names differ from
     * their values.
     */
    public static class GraphQlOperationNames {

        public static final String GET_CONFIGURATION = "getConfiguration";
        public static final String GET_NAVIGATION = "getNavigation";
        public static final String GET_PAGE_BY_PATH = "getPageByPath";
        /**
         * The constant name says structure, but the value sent is "getPageStructureById".
         */
        public static final String GET_STRUCTURE_BY_ID = "getPageStructureById";
        public static final String GET_ENTITY_BY_GUID = "getEntityByGuid";
        /**
         * The constant name says next entity, but the value sent is "getNextEpisode".
         */
        public static final String GET_NEXT_ENTITY = "getNextEpisode";
        public static final String GET_ENTITIES_BY_GUIDS = "getEntitiesByGuids";
        public static final String GET_RELATED_ENTITIES_BY_GUID = "getRelatedEntitiesByGuid";
        public static final String GET_PLAYBACK_INFO = "getPlaybackInfo";
        public static final String GET_PLAYBACK_PROGRESS = "getPlaybackProgress";
        public static final String GET_GENRES = "getGenres";
        public static final String GET_STATIONS = "getStations";
        public static final String GET_ADS = "getAds";
        public static final String GET_SEARCH_PAGE_STRUCTURE = "getSearchPageStructure";
        public static final String GET_SERIES_SEASONS_BY_SERIES_GUID = "getSeriesSeasonsBySeriesGuid";
        public static final String GET_SERIES_EPISODES_BY_SERIES_GUID = "getSeriesEpisodesBySeriesGuid";
        public static final String GET_SEASONS_WITH_EPISODES_BY_SERIES_GUID = "getSeasonsWithEpisodesBySeriesGuid";
        public static final String GET_SEASON_EPISODES_BY_SEASON_ID = "getSeasonEpisodesBySeasonId";
        public static final String GET_FULL_DAY_EPGS = "getFullDayEpgs";
        public static final String GET_PLAYBACK_ENTITY = "getPlaybackEntity";
        public static final String GET_PLAYBACK_META = "getPlaybackMeta";
    }
}
