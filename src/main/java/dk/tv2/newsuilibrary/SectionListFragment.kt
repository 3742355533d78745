/*
 * Lists the regular sections from NewsLibrary's sections controller in a vertical RecyclerView and
 * reloads them on every resume. Tapping an item looks up the section by its id and passes it on
 * through onSectionClicked. The listener is the parent fragment if it implements
 * ISectionSelectListener, otherwise the activity; if neither does, the tap is only logged. A
 * refresh swaps in the current sections and then clears the refreshing state of
 * BaseRefreshFragment.
 */
package dk.tv2.newsuilibrary

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.adapter.SectionsListAdapter
import dk.tv2.newsuilibrary.view.BaseRefreshFragment

import timber.log.Timber

open class SectionListFragment : BaseRefreshFragment(), SectionsListAdapter.ICallback {

    private val TAG = "SectionListFragment"

    /**
     * The adapter is filled when the fragment is constructed, before any view exists; refreshItems
     * later replaces these items.
     */
    private val adapter: SectionsListAdapter = SectionsListAdapter(getRecyclerSections(), this, false, false)

    override fun refreshItems() {
        adapter.setItems(getRecyclerSections())
        adapter.notifyDataSetChanged()
        setRefreshing(false)
    }

    override fun onItemSelected(item: SectionsListAdapter.Item) {
        // If the id no longer matches a section in the controller, the lookup gives null and the
        // tap is dropped.
        val section = NewsLibrary.getSectionsController().getSection(item.mId)
        if (section != null) {
            onSectionClicked(section)
        }
    }

    override fun onItemUnselected(item: SectionsListAdapter.Item) {
        // No-op
    }

    interface ISectionSelectListener {
        fun onSectionSelect(section: Section)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached each time the view is created, so a recreated view reuses the
        // same adapter and its items.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
        refreshItems()
    }

    /**
     * This is open so subclasses can handle a selection themselves instead of forwarding it.
     */
    open fun onSectionClicked(section: Section) {
        val parent: Fragment? = parentFragment
        // The parent fragment wins over the activity when both implement the listener.
        if (parent is ISectionSelectListener) {
            parent.onSectionSelect(section)
        } else if (activity is ISectionSelectListener) {
            (activity as ISectionSelectListener).onSectionSelect(section)
        } else {
            Timber.d(" %s Unable to propagate clickevent, no SectionSelectListener found", TAG)
        }
    }

    private fun getRecyclerSections(): List<SectionsListAdapter.Item> {
        val sectionsController = NewsLibrary.getSectionsController()
        val sections: MutableList<SectionsListAdapter.Item> = ArrayList()
        // Only regularSections are listed; each becomes a plain item row with its title,
        // identifier and color.
        sections.addAll(sectionsController.regularSections.map { SectionsListAdapter.Item(it.title, it.identifier, it.colorInt, false, SectionsListAdapter.VIEW_TYPE_ITEM) })
        return sections
    }

    companion object {
        @JvmStatic
        fun getEDIT_SECTIONS_TAG(): String {
            return EDIT_SECTIONS_TAG
        }

        private var EDIT_SECTIONS_TAG = "EDIT_SECTIONS_ID"
    }
}
