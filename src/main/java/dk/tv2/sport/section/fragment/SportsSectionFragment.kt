/*
 * A section screen fragment that ties a presenter to its lifecycle. The view is attached in
 * onViewCreated and detached in onDestroyView. Scroll-to-top requests are listened for only
 * between onResume and onPause. Each request smooth-scrolls the recycler view to the first item.
 */
package dk.tv2.sport.section.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import dk.tv2.newsuilibrary.view.section.SectionFragment
import dk.tv2.sport.R
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class SportsSectionFragment: SectionFragment(), SportSectionContract.View {

    private val presenter: SportSectionContract.Presenter by lazy { createPresenter() }

    companion object {
        /**
         * The section id goes into the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(sectionId: String): SportsSectionFragment {
            val arguments = Bundle()
            writeArguments(arguments, sectionId)
            return SportsSectionFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeView(this)
    }

    override fun onDestroyView() {
        presenter.dropView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
        // Reports the section to the base class as visible on resume and hidden on pause.
        onHiddenChanged(false)
    }

    override fun onPause() {
        super.onPause()
        presenter.onViewPaused()
        onHiddenChanged(true)
    }

    override fun scrollToTop() {
        // requireView throws without a view, but requests only arrive between resume and pause,
        // while the view exists.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
    }

    private fun createPresenter(): SportSectionContract.Presenter {
        val model: SportSectionContract.Model = SportSectionModel()
        val scheduler: Scheduler = AndroidSchedulers.mainThread()
        return SportSectionPresenter(model, scheduler)
    }
}
