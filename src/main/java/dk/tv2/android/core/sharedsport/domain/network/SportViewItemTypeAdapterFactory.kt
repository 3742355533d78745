/*
 * Chooses the concrete class of each SportViewItem in Gson input from its "type" field, and drops
 * items it cannot place. create handles two kinds of request. For a List of SportViewItem it wraps
 * the adapter Gson would otherwise use and strips nulls after reading. For SportViewItem itself it
 * returns an adapter that reads the JSON into a tree, looks the type name up in CLASSES and passes
 * the tree to that class's adapter. The list's elements go through the item adapter, so an unknown
 * item becomes null there and is then filtered out; other types get null and are left to Gson's
 * other adapters.
 */
package dk.tv2.android.core.sharedsport.domain.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import dk.tv2.android.core.sharedsport.domain.entity.AdPlaceholder
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.bannergroup.DateHeaderItem
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventImage
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventLiveGroups
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventResults
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingEventStartList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.CyclingTournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpoints
import dk.tv2.android.core.sharedsport.domain.entity.cycling.checkpoint.CyclingEventCheckpointsList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassificationList
import dk.tv2.android.core.sharedsport.domain.entity.cycling.standings.CyclingEventClassifications
import dk.tv2.android.core.sharedsport.domain.entity.editorial.EditorialCarrousel
import dk.tv2.android.core.sharedsport.domain.entity.editorial.EditorialList
import dk.tv2.android.core.sharedsport.domain.entity.events.MatchInfo
import dk.tv2.android.core.sharedsport.domain.entity.events.TournamentStandings
import dk.tv2.android.core.sharedsport.domain.entity.events.incidents.EventIncidents
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineup
import dk.tv2.android.core.sharedsport.domain.entity.events.lineup.EventLineupOverview
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatistics
import dk.tv2.android.core.sharedsport.domain.entity.events.statistics.EventStatisticsOverview
import dk.tv2.android.core.sharedsport.domain.entity.results.CyclingEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPoster
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPreview
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamTournamentMatches
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentEvents
import dk.tv2.android.core.sharedsport.domain.entity.results.TournamentUpcomingMatches
import dk.tv2.android.core.sharedsport.domain.entity.table.GenericTable
import dk.tv2.android.core.sharedsport.domain.entity.tournament.LiteTournamentList
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

/**
 * Lets Gson read a SportViewItem wherever one is declared (lists of items, items inside items): the
 * item's "type" names its class. An item of a type the app does not know is read as null, and left
 * out of the list it stands in.
 */
class SportViewItemTypeAdapterFactory : TypeAdapterFactory {

    /**
     * Gson calls this for each type it needs an adapter for, and a non-null result claims that
     * type. Example: [{"type":"MATCHINFO"}, {"type":"UNKNOWN"}] read as List<SportViewItem> gives
     * a list holding one MatchInfo.
     */
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so the wrapped adapter is Gson's own collection
        // adapter, and asking for it does not loop back here.
        if (isListOfItems(type)) return itemListAdapter(gson.getDelegateAdapter(this, type))
        // Only the exact interface is claimed; concrete item classes such as GenericTable fall
        // through to Gson's other adapters, which read and write below depend on.
        if (type.rawType != SportViewItem::class.java) return null
        // Fetched once per create call and shared by every read of the returned adapter.
        val treeAdapter = gson.getAdapter(JsonElement::class.java)
        // The cast holds because this point is reached only when T's raw type is SportViewItem.
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<SportViewItem?>() {
            // Writes with the adapter of the value's runtime class, which this factory does not
            // claim, so the concrete fields are written and the call does not come back here.
            override fun write(out: JsonWriter, value: SportViewItem?) {
                if (value == null) {
                    out.nullValue()
                } else {
                    (gson.getAdapter(value.javaClass) as TypeAdapter<SportViewItem>).write(out, value)
                }
            }

            // Returns null rather than throwing for JSON that is not an object, has no primitive
            // "type", names no SportViewItemType entry, or names an entry that CLASSES lacks.
            override fun read(reader: JsonReader): SportViewItem? {
                // The whole value is read into a tree first because the type field may come after
                // other fields, and the reader cannot go back.
                val tree = treeAdapter.read(reader)
                if (tree == null || !tree.isJsonObject) return null
                // A "type" that is an object or an array is treated like a missing one.
                val typeName = tree.asJsonObject.get(TYPE_FIELD)
                    ?.takeIf { it.isJsonPrimitive }?.asString ?: return null
                // Matching uses the exact enum name: "GENERICTABLE" finds GenericTable,
                // "genericTable" finds no entry, and CLASSES[null] is null.
                val itemClass = CLASSES[SportViewItemType.entries.firstOrNull { it.name == typeName }]
                    ?: return null
                // The same tree is decoded again by the concrete class's adapter, so that class
                // also sees the type field if it declares one.
                return gson.getAdapter(itemClass).fromJsonTree(tree)
            }
        }.nullSafe() as TypeAdapter<T>
    }

    /**
     * True for List or a subtype of List with a single type argument that is SportViewItem or a
     * wildcard bounded by it, such as List<? extends SportViewItem>. List<GenericTable> and a raw
     * List give false.
     */
    private fun isListOfItems(type: TypeToken<*>): Boolean {
        val parameterized = type.type as? ParameterizedType ?: return false
        // rawType can be any class here, so this check rejects Map and other parameterized types
        // before their arguments are examined.
        if (!List::class.java.isAssignableFrom(type.rawType)) return false
        // With more than one type argument this is null, which never equals the interface.
        val element = parameterized.actualTypeArguments.singleOrNull()
        // For a wildcard, only its first upper bound is compared.
        val bound = (element as? WildcardType)?.upperBounds?.firstOrNull() ?: element
        return bound == SportViewItem::class.java
    }

    /**
     * Wraps Gson's list adapter and passes writing through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> itemListAdapter(delegate: TypeAdapter<T>): TypeAdapter<T> =
        object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

            // JSON null reads as null. Otherwise the nulls left by unknown items are dropped, so
            // the result can be shorter than the JSON array, and it is empty if no item was known.
            override fun read(reader: JsonReader): T =
                (delegate.read(reader) as List<SportViewItem?>?)?.filterNotNull() as T
        }

    companion object {
        /**
         * The field that names an item's class; its value must equal the name of a
         * SportViewItemType entry.
         */
        private const val TYPE_FIELD = "type"

        /**
         * Decides which class each enum entry reads as. An entry missing from this map reads as
         * null and is dropped from lists, the same as an unknown name. The key decides, not the
         * class name: TOURNAMENTLINKHEADER reads as TournamentEvents.
         */
        private val CLASSES: Map<SportViewItemType, Class<out SportViewItem>> = mapOf(
            SportViewItemType.ADVIEW to AdPlaceholder::class.java,
            SportViewItemType.CYCLINGEVENTCHECKPOINTS to CyclingEventCheckpoints::class.java,
            SportViewItemType.CYCLINGEVENTCHECKPOINTSLIST to CyclingEventCheckpointsList::class.java,
            SportViewItemType.CYCLINGEVENTCLASSIFICATIONLIST to CyclingEventClassificationList::class.java,
            SportViewItemType.CYCLINGEVENTCLASSIFICATIONS to CyclingEventClassifications::class.java,
            SportViewItemType.CYCLINGEVENTIMAGE to CyclingEventImage::class.java,
            SportViewItemType.CYCLINGEVENTLIVEGROUPS to CyclingEventLiveGroups::class.java,
            SportViewItemType.CYCLINGEVENTPREVIEW to CyclingEventPreview::class.java,
            SportViewItemType.CYCLINGEVENTRESULTS to CyclingEventResults::class.java,
            SportViewItemType.CYCLINGEVENTSTARTLIST to CyclingEventStartList::class.java,
            SportViewItemType.CYCLINGTOURNAMENTEVENTS to CyclingTournamentEvents::class.java,
            SportViewItemType.DATEHEADER to DateHeaderItem::class.java,
            SportViewItemType.EDITORIALCARROUSEL to EditorialCarrousel::class.java,
            SportViewItemType.EDITORIALLIST to EditorialList::class.java,
            SportViewItemType.EVENTINCIDENTS to EventIncidents::class.java,
            SportViewItemType.EVENTLINEUP to EventLineup::class.java,
            SportViewItemType.EVENTLINEUPOVERVIEW to EventLineupOverview::class.java,
            SportViewItemType.EVENTSTATISTICS to EventStatistics::class.java,
            SportViewItemType.EVENTSTATISTICSOVERVIEW to EventStatisticsOverview::class.java,
            SportViewItemType.GENERICTABLE to GenericTable::class.java,
            SportViewItemType.LITETOURNAMENTLIST to LiteTournamentList::class.java,
            SportViewItemType.MATCHINFO to MatchInfo::class.java,
            SportViewItemType.TEAMEVENTPOSTER to TeamEventPoster::class.java,
            SportViewItemType.TEAMEVENTPREVIEW to TeamEventPreview::class.java,
            SportViewItemType.TEAMTOURNAMENTMATCHES to TeamTournamentMatches::class.java,
            SportViewItemType.TOURNAMENTLINKHEADER to TournamentEvents::class.java,
            SportViewItemType.TOURNAMENTSTANDINGS to TournamentStandings::class.java,
            SportViewItemType.TOURNAMENTUPCOMINGMATCHES to TournamentUpcomingMatches::class.java,
        )
    }
}
