/*
 * Holds a fixed catalogue of analytics identifiers, each pairing a screen or user event with the
 * target strings it goes to, a description, a display label and a kind. Nothing here sends data:
 * callers pick a constant and read its four properties, or resolve one from text with the
 * generated valueOf, which matches constant names exactly and is case-sensitive. Every entry whose
 * type is "screen" lists both targets except VIDEOSCREEN, which lists only the second. Every entry
 * whose type ends in "Event" lists only the first. There is no mutable state and no call order to
 * respect.
 */
package dk.tv2.statisticutil

/**
 * Singleton with no state of its own; it only namespaces the enum, so callers reference it as
 * Statistics.statisticscenter.
 */
object Statistics {
    /**
     * Each constant carries targets, description, friendlyName and type as read-only properties.
     * Ordinals follow declaration order, so moving entries changes ordinal and compareTo, and
     * anything that stores an ordinal instead of the name would then point at a different entry.
     * friendlyName is not unique and is empty on many entries, so it cannot serve as a lookup key.
     */
    enum class statisticscenter(
        val targets: List<String>,
        val description: String,
        val friendlyName: String,
        val type: String
    ) {
        /**
         * First constant, ordinal 0. values() returns entries in this listed order, which mixes
         * screens and events instead of grouping them by type.
         */
        SECTIONLISTSCREEN(listOf("ADOBE", "GALLUP"), "Allows user to select section to show", "Sektioner", "screen"),
        /**
         * Takes the same four arguments as the single-line entries, only wrapped across lines.
         */
        LOGINCHOOSEACCOUNTSCREEN(
        listOf("ADOBE", "GALLUP"),
        "Account selection screen",
        "Nordvisio Login - Vælg konto",
        "screen"
    ),
        CHANNELSETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Configures active channels", "Indstillinger - Rediger kanaler", "screen"),
        /**
         * Shares its description text with DYNAMICCONTENTSCREEN, so only the constant name tells
         * the two apart.
         */
        SPORTDYNAMICCONTENTSCREEN(listOf("ADOBE", "GALLUP"), "Videowalls, urltabs and so forth. All dynamic content (added from DB)", "", "screen"),
        /**
         * One of three entries with type "aEvent", along with SHAREARTICLEEVENT and
         * SHAREEPGPROGRAMEVENT. Every other event uses "bEvent", so code that filters events by
         * type must check both strings to catch them all.
         */
        LOGINEVENT(listOf("ADOBE"), "Modal player was minimized to sticky", "", "aEvent"),
        WEATHERNEWSSCREEN(listOf("ADOBE", "GALLUP"), "Screen with news (tab 3)", "Nyheder", "screen"),
        REGIONSELECTIONSETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Screen allowing user to select prefered region", "Indstillinger - Vælg region", "screen"),
        PROMOEVENT(listOf("ADOBE"), "User opened a promo", "", "bEvent"),
        ARTICLESCREEN(listOf("ADOBE", "GALLUP"), "An article screen", "", "screen"),
        EPGCHANNELSCREEN(listOf("ADOBE", "GALLUP"), "Page for a channel", "Kanal visning", "screen"),
        LATESTNEWSSCREEN(listOf("ADOBE", "GALLUP"), "Latest news in top tab", "Seneste nyt", "screen"),
        PLAYERWASCLOSEDINSTICKYMODEEVENT(listOf("ADOBE"), "Player as showing content in sticky, and was then closed", "", "bEvent"),
        ONBOARDINGUSERACCEPTSNOTIFICATIONEVENT(listOf("ADOBE"), "User allows notifications in onboarding", "", "bEvent"),
        MAPSHOWWEATHEREVENT(listOf("ADOBE"), "User selected second option in top tab", "", "bEvent"),
        FAVORITESSCREEN(listOf("ADOBE", "GALLUP"), "List view of favorite programs", "Indstillinger - Favoritudsendelser", "screen"),
        LAUNCHPLAYFROMEVENT(listOf("ADOBE"), "Play was started from event (videoscreen possibly)", "", "bEvent"),
        MAINSETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Primart settings screen", "Indstillinger", "screen"),
        TOURNAMENTSCREEN(listOf("ADOBE", "GALLUP"), "Shows list of tournaments", "Turneringer", "screen"),
        HIGHLIGHTCATEGORIESSCREEN(listOf("ADOBE", "GALLUP"), "List page allowing user to highlight program types", "Fremhæv kategori", "screen"),
        WEATHERFORDAYSCREEN(listOf("ADOBE", "GALLUP"), "Show weather for a specific day", "Vejr for en kommende dag", "screen"),
        MAPSHOWCLOUDSEVENT(listOf("ADOBE"), "User selected third option in top tab", "", "bEvent"),
        LOGINFORGOTPASSWORDSCREEN(listOf("ADOBE", "GALLUP"), "Forgot password screen", "Nordvisio Login - Glemt adgangskode", "screen"),
        WEATHERSCREEN(listOf("ADOBE", "GALLUP"), "Screen with weather (tab 1)", "Vejr", "screen"),
        EPGPROGRAMSCREEN(listOf("ADOBE", "GALLUP"), "Detail page for a program from the EPG", "Program side", "screen"),
        MAPSHOWRADAREVENT(listOf("ADOBE"), "User selected first option in top tab", "", "bEvent"),
        /**
         * This is the only screen whose targets leave out the first string. Code that checks
         * targets before forwarding will send this screen to the second target alone.
         */
        VIDEOSCREEN(listOf("GALLUP"), "Player as showing content in sticky, and was then closed", "", "screen"),
        MYNEWSSETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Setting screen allowing the user to select sections for my news", "Indstillinger - Seneste nyt", "screen"),
        LIVESCREEN(listOf("ADOBE", "GALLUP"), "Live screen", "Nordvisio Sport live", "screen"),
        /**
         * Differs from SECTIONLISTSCREEN by one letter. valueOf treats them as separate constants,
         * so the exact spelling decides which one a string resolves to.
         */
        SECTIONSLISTSCREEN(listOf("ADOBE", "GALLUP"), "List of sports", "Sportsgrene", "screen"),
        ONBOARDINGWASPOSTPONEDEVENT(listOf("ADOBE"), "Uses postpones onboarding choices", "", "bEvent"),
        EDITLOCATIONSSCREEN(listOf("ADOBE", "GALLUP"), "Edit (remove or add) locations", "Lokation - Rediger lokation", "screen"),
        SPORTSECTIONSCREEN(listOf("ADOBE", "GALLUP"), "A section in the sport app", "Sektion", "screen"),
        /**
         * Here friendlyName is the constant name in camel case (SWIPEDONCARDSEVENT becomes
         * swipedOnCardsEvent), as it is for TAPPEDONCARDEVENT, ADDREMINDEREVENT and
         * TAPPEDPLAYBUTTONEVENT. SHAREEPGPROGRAMEVENT instead uses a plain word.
         */
        SWIPEDONCARDSEVENT(listOf("ADOBE"), "User swiped the top tvtid cards", "swipedOnCardsEvent", "bEvent"),
        ONBOARDINGACCEPTPUSHEVENT(listOf("ADOBE"), "User selects save during onboarding", "", "bEvent"),
        FINDADRESSSCREEN(listOf("ADOBE", "GALLUP"), "Find danish adress", "Lokation - Find adresse", "screen"),
        NEWSLIVESCREEN(listOf("ADOBE", "GALLUP"), "News live screen", "Nordvisio News live", "screen"),
        TOPSTORIESSCREEN(listOf("ADOBE", "GALLUP"), "First tab list of top-stories", "Tophistorier", "screen"),
        MYNEWSLATEREVENT(listOf("ADOBE"), "User postpones selection of my news", "", "bEvent"),
        SHAREARTICLEEVENT(listOf("ADOBE"), "User attempts to share an article", "", "aEvent"),
        CHOOSELOCATIONSCREEN(listOf("ADOBE", "GALLUP"), "Find danish adress by choosing on a map", "Lokation - Vælg lokation på kort", "screen"),
        MONTEROSASCREEN(listOf("ADOBE", "GALLUP"), "Screen showing Monterosa content", "Live afstemninger", "screen"),
        MYNEWSINTROSCREEN(listOf("ADOBE", "GALLUP"), "Screen introducing my news", "Mine Nyheder intro", "screen"),
        MAPSCREEN(listOf("ADOBE", "GALLUP"), "Screen with map (tab 2)", "Radar & Kort", "screen"),
        CREATELOCATIONSCREEN(listOf("ADOBE", "GALLUP"), "Create location screen", "Lokation - Opret ny lokation", "screen"),
        MONTEROSAWASLAUNCHEDEVENT(listOf("ADOBE"), "User launches monterosa from the live page", "", "bEvent"),
        RESULTSSCREEN(listOf("ADOBE", "GALLUP"), "Create location screen", "Resultater", "screen"),
        MAPSHOWWATERTEMPEVENT(listOf("ADOBE"), "User selected fourth option in top tab", "", "bEvent"),
        NOTIFICATIONSETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Notification settings screen", "Indstillinger - Notifikationer", "screen"),
        TAPPEDONCARDEVENT(listOf("ADOBE"), "User tapper on a top tvtid card", "tappedOnCardEvent", "bEvent"),
        ADDREMINDEREVENT(listOf("ADOBE"), "Add a program to the calendar", "addReminderEvent", "bEvent"),
        LOCATIONSSCREEN(listOf("ADOBE", "GALLUP"), "Previous and my locations (magnifying glass)", "Lokation", "screen"),
        PLAYERSTICKYWASMINIMIZEDEVENT(listOf("ADOBE"), "Modal player was minimized to sticky", "", "bEvent"),
        ONBOARDINGFINDMYLOCATIONEVENT(listOf("ADOBE"), "User allows location tracking in onboarding", "", "bEvent"),
        MEDIAUPLOADSCREEN(listOf("ADOBE", "GALLUP"), "Screen for uploading media", "Upload foto", "screen"),
        LAUNCHPLAYEREVENT(listOf("ADOBE"), "An article screen", "", "bEvent"),
        MOSTVIEWEDSCREEN(listOf("ADOBE", "GALLUP"), "First tab, most viewed articles", "Mest sete", "screen"),
        EVENTSCREEN(listOf("ADOBE", "GALLUP"), "Any kind of event main screen (soccer, handball)", "Kampside", "screen"),
        MYNEWSCHOOSESUBJECTSEVENT(listOf("ADOBE"), "User launches selection of subject from my news", "", "bEvent"),
        /**
         * Shares its friendlyName with TOPSTORIESSCREEN. SETTINGSSCREEN does the same with
         * MAINSETTINGSSCREEN, and MYNEWSSCREEN with LATESTNEWSSCREEN, so a reverse lookup from
         * label to constant can return more than one match.
         */
        NEWSSCREEN(listOf("ADOBE", "GALLUP"), "Primary news in top tab", "Tophistorier", "screen"),
        RADIOSTARTEVENT(listOf("ADOBE"), "User started radio", "", "bEvent"),
        MYNEWSSCREEN(listOf("ADOBE", "GALLUP"), "List of articles from my news", "Seneste nyt", "screen"),
        EPGGUIDESCREEN(listOf("ADOBE", "GALLUP"), "Main page for tvTid epg screen", "Forside", "screen"),
        DYNAMICCONTENTSCREEN(listOf("ADOBE", "GALLUP"), "Videowalls, urltabs and so forth. All dynamic content (added from DB)", "", "screen"),
        IMAGEUPLOADSUCCESFUL(listOf("ADOBE"), "A media-item was successfully uploaded", "", "bEvent"),
        SETTINGSSCREEN(listOf("ADOBE", "GALLUP"), "Settings screen", "Indstillinger", "screen"),
        TAPPEDPLAYBUTTONEVENT(listOf("ADOBE"), "User tapped the play button on the epg detail", "tappedPlayButtonEvent", "bEvent"),
        SECTIONSCREEN(listOf("ADOBE", "GALLUP"), "A news list for a specific section", "", "screen"),
        /**
         * Its type is "aEvent" and its friendlyName is not empty, so code that treats events as
         * label-less must still handle a value here.
         */
        SHAREEPGPROGRAMEVENT(listOf("ADOBE"), "A program was shared", "Del", "aEvent"),
        LOGINSCREEN(listOf("ADOBE", "GALLUP"), "Primary login screen with username and password", "Nordvisio Login", "screen"),
        ONBOARDINGWASSAVEDEVENT(listOf("ADOBE"), "User selects save during onboarding", "", "bEvent"),
        ADAPTSPORTSSCREEN(listOf("ADOBE", "GALLUP"), "Select active sports", "Tilpas sportsgrene", "screen"),
        /**
         * Last constant, so it has the highest ordinal. The semicolon closes the constant list,
         * and any members added to the enum must follow it.
         */
        EPGSCREEN(listOf("ADOBE", "GALLUP"), "EPG screen", "Se hele TV-guiden", "screen");
    }
}
