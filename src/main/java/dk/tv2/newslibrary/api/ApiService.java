/*
 * Declares the Retrofit HTTP endpoints the library calls: article lists, single articles, URL
 * resolution, deeplinks, sections, push tags, content config, sport key values and related videos.
 * Most article queries share the path "articles/v{version}/" and differ only in which query
 * parameters they send. All methods but listSectionArticlesSingle attach two request headers built
 * from the constants: a "response-cache" max-age and a standard Cache-Control max-stale of one
 * day. Return types mix Retrofit Call with RxJava Observable and Single, so the Retrofit instance
 * that implements this interface also needs an RxJava2 call adapter.
 */
package dk.tv2.newslibrary.api;

import dk.tv2.newslibrary.model.DeeplinkItem;
import dk.tv2.newslibrary.model.FrontpageSection;
import dk.tv2.newslibrary.model.PushTag;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.model.VocabularyItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    String MAX_AGE = ": max-age=";
    String MAX_STALE = ": max-stale=";

    /**
     * Durations in seconds, appended as header values: MINUTE 60, HOUR 3600, HALF_DAY 43200, DAY
     * 86400.
     */
    int MINUTE = 60;
    int HOUR   = 3600;
    int HALF_DAY = 43200;
    int DAY    = 86400;
    String RESPONSE_CACHE_HEADER = "response-cache";
    /**
     * Concatenation example: "response-cache" + ": max-age=" + 60 gives "response-cache:
     * max-age=60"; the siblings differ only in the number.
     */
    String RESPONSE_CACHE_HEADER_ONE_MINUTE = RESPONSE_CACHE_HEADER + MAX_AGE + MINUTE;
    String RESPONSE_CACHE_HEADER_ONE_DAY = RESPONSE_CACHE_HEADER + MAX_AGE + DAY;
    String RESPONSE_CACHE_HEADER_HALF_DAY = RESPONSE_CACHE_HEADER + MAX_AGE + HALF_DAY;
    String RESPONSE_CACHE_HEADER_ONE_HOUR = RESPONSE_CACHE_HEADER + MAX_AGE + HOUR;
    String CACHE_CONTROL = "Cache-Control";
    /**
     * Gives "Cache-Control: max-stale=86400", which lets a cached response be used for up to one
     * day past its expiry.
     */
    String CACHE_CONTROL_ONE_DAY = CACHE_CONTROL + MAX_STALE + DAY;

    /**
     * The related-article lookups differ in the query key they send: related_to_id here,
     * related_to_identifier below.
     */
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Observable<List<SectionItem>> allRelated(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appId, @Query("related_to_id") String articleId);

    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Observable<List<SectionItem>> listRelatedArticles(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("related_to_identifier") String relatedArticleIdentifier);

    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Call<List<SectionItem>> listSectionArticles(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("count") int count, @Query("section_identifier") String sectionIdentifier, @Query("regions") String region);

    @GET("articles/v{version}/")
    Single<List<SectionItem>> listSectionArticlesSingle(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("count") int count, @Query("section_identifier") String sectionIdentifier, @Query("regions") String region);


    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Observable<List<SectionItem>> listLatestFromLabel(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("more_like_identifier") String sportsLabelId, @Query("count") int count);

    /**
     * Single and Call variants of the same lookup by "identifier"; the Single suits Rx chains, the
     * Call must be executed or enqueued.
     */
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Single<SectionItem> loadSingleArticle(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("identifier") String articleIdentifier);

    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Call<SectionItem> loadArticle(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("identifier") String articleIdentifier);

    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("articles/v{version}/")
    Single<List<SectionItem>> loadArticlesList(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("count") int count, @Query("section_identifier") String sectionIdentifier, @Query("regions") String region);

    /**
     * Uses search/v1/ with a fixed version, turning a web article URL into a SectionItem.
     */
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    @GET("search/v1/")
    Call<SectionItem> resolveArticle(@Query("article_from_url") String url, @Query("app_identifier") String appIdentifier, @Query("sections_version") int sections_version);

    /**
     * Deeplink answers use the one-day response-cache value rather than one minute.
     */
    @Headers({RESPONSE_CACHE_HEADER_ONE_DAY, CACHE_CONTROL_ONE_DAY})
    @GET("{application}/deeplink/")
    Call<DeeplinkItem> requestDeeplink(@Path("application") String application, @Query("org_link")String orgLink);

    /**
     * Section lists are keyed by app id in the path and use the half-day response-cache value.
     */
    @Headers({RESPONSE_CACHE_HEADER_HALF_DAY, CACHE_CONTROL_ONE_DAY})
    @GET("{appId}/sections/v{version}/")
    Single<List<Section>> listSections(@Path("appId") String appId, @Path("version") int version);

    @Headers({RESPONSE_CACHE_HEADER_ONE_DAY, CACHE_CONTROL_ONE_DAY})
    @GET("{appId}/tags/v{version}/")
    Single<List<PushTag>> getPushTagsCall(@Path("appId") String appId, @Path("version") int version);

    /**
     * Returns the raw ResponseBody, so the caller decodes the config itself.
     */
    @Headers({RESPONSE_CACHE_HEADER_ONE_HOUR, CACHE_CONTROL_ONE_DAY})
    @GET("{appId}/config/v{version}/")
    Single<ResponseBody> getContentConfig(@Path("appId") String appId, @Path("version") int version);

    /**
     * split_sections asks the articles endpoint for results grouped into FrontpageSection objects.
     */
    @GET("articles/v{version}/")
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    Call<List<FrontpageSection>> listFrontpageArticles(@Path("version") int version, @Query("sections_version") int sectionsVersion, @Query("app_identifier") String appIdentifier, @Query("count") int count, @Query("split_sections") String section, @Query("regions") String regions);

    /**
     * The leading "/" makes Retrofit resolve this path against the host root, replacing any path
     * in the base URL.
     */
    @GET("/cycling/tournaments/{tournamentid}/keyvalues/")
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    Observable<List<Map<String,String>>> getSportKeyValues(@Path("tournamentid") String tournamentId);

    @GET("video/related/v2/")
    @Headers({RESPONSE_CACHE_HEADER_ONE_MINUTE, CACHE_CONTROL_ONE_DAY})
    Single<List<VocabularyItem>> getRelatedVideoes(@Query("article_identifier") String identifier);
}
