/*
 * Turns raw navigation and item attributes into the Danish labels and the event holders used by
 * StatisticsHelper. The createDataholder overloads build EventDataHolder values, replacing each
 * null with an empty string, false or -1. getNavigationSource and getPosition map a navigation
 * source plus an item category onto a page type and a placement label. All members are @JvmStatic,
 * so Java callers can use them without the object instance.
 */
package dk.tv2.statisticutil

object Util {
    private const val FRONTPAGE = "Forside"
    private const val SECTION_FRONTPAGE = "Sektionforside"
    private const val LATEST_NEWS = "Seneste nyt"
    private const val MOST_SEEN = "Mest sete"
    private const val TOP_STORIES = "Tophistorier"
    private const val RELATED = "related"
    private const val SECTION = "section"
    private const val ARTICLE = "Artikel"
    private const val SEE_ALSO = "Se også"
    private const val WEATHER_FRONTPAGE = "Vejr forside"
    private const val WEATHER_FRONTPAGE_NEWS = "Vejr forside nyheder"
    private const val POWER_LINK = "power_link"
    private const val EMPTY = ""

    @JvmStatic
    fun createDataholder(
        itemIdentifier: String?,
        itemTitle: String?,
        itemIsBraking: Boolean?,
        itemIsLive: Boolean?,
        itemHasVideo: Boolean?,
        itemVideoGuid: String?,
        from: String?,
        position: String?,
        articleIndex: Int?,
        seeAlsoArticle: Boolean?
    ): StatisticsHelper.EventDataHolder {
        // gallupEventName is left empty in both overloads, and a null articleIndex becomes
        // placement -1.
        return StatisticsHelper.EventDataHolder(
            typeOfPage = from ?: EMPTY,
            position = position ?: EMPTY,
            placement = articleIndex ?: -1,
            articleUUID = itemIdentifier ?: EMPTY,
            screenName = itemTitle ?: EMPTY,
            seeAlsoClickedArticle = seeAlsoArticle ?: false,
            breakingArticle = itemIsBraking ?: false,
            liveArticle = itemIsLive ?: false,
            videoArticle = itemHasVideo ?: false,
            videoId = itemVideoGuid ?: EMPTY,
            gallupEventName = EMPTY
        )
    }

    @JvmStatic
    fun createDataholder(
        screenName: String
    ): StatisticsHelper.EventDataHolder {
        return StatisticsHelper.EventDataHolder(
            typeOfPage = EMPTY,
            position = EMPTY,
            placement = -1,
            articleUUID = EMPTY,
            screenName = screenName,
            seeAlsoClickedArticle = false,
            breakingArticle = false,
            liveArticle = false,
            videoArticle = false,
            videoId = EMPTY,
            gallupEventName = EMPTY
        )
    }

    @JvmStatic
    fun getNavigationSource(itemCategory: String?, navigationSource: String?): String {
        // A null source gives an empty string. For example, source "section" with category "Sport"
        // returns "Sport", with category "Mest sete" returns "Forside", and with a null category
        // returns "Sektionforside"; any unlisted source also gives "Sektionforside".
        return navigationSource?.let {
            when (navigationSource) {
                POWER_LINK -> EMPTY
                RELATED -> ARTICLE
                WEATHER_FRONTPAGE, WEATHER_FRONTPAGE_NEWS -> FRONTPAGE
                SECTION -> {
                    if (itemCategory == EMPTY || itemCategory == LATEST_NEWS || itemCategory == MOST_SEEN) {
                        FRONTPAGE
                    } else {
                        itemCategory ?: SECTION_FRONTPAGE
                    }
                }
                else -> SECTION_FRONTPAGE
            }
        } ?: EMPTY
    }

    @JvmStatic
    fun getPosition(itemCategory: String?, itemLabel: String, navigationSource: String): String? {
        // Branches that return nothing fall through to itemLabel. That happens for
        // WEATHER_FRONTPAGE always, and for SECTION when the category is null or not one of the
        // listed ones. For example, "Sport" under "section" yields itemLabel, not "Sport".
        navigationSource.let {
            when (navigationSource) {
                POWER_LINK -> return EMPTY
                RELATED -> return SEE_ALSO
                WEATHER_FRONTPAGE -> {
                }
                SECTION -> {
                    when (itemCategory) {
                        EMPTY, FRONTPAGE -> return TOP_STORIES
                        MOST_SEEN -> return MOST_SEEN
                        LATEST_NEWS -> return LATEST_NEWS
                    }
                }
                // This branch returns null when itemCategory is null, which is why the result type
                // is nullable; other unlisted sources use the category only when it is non-null.
                WEATHER_FRONTPAGE_NEWS -> return itemCategory
                else -> itemCategory?.let { return it }
            }
        }

        return itemLabel
    }

    @JvmStatic
    fun isSeeAlso(navigationSource: String): Boolean {
        // Both related and power_link sources count as see-also.
        return navigationSource == RELATED || navigationSource == POWER_LINK
    }
}
