/*
 * Shows the EPG program list in a RecyclerView and fills it from a presenter. onCreate builds the
 * presenter and attaches this fragment as its view. The presenter's model does its work on the IO
 * scheduler and results come back on the main thread. onViewCreated attaches the adapter and
 * dividers before asking the presenter to load, and the presenter answers through showProgram or
 * showError. dropView in onDestroyView detaches the view, while the presenter stays as a field of
 * the fragment.
 */
package dk.tv2.sport.live.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem
import dk.tv2.sport.R
import dk.tv2.sport.live.SportsLiveAdapter
import dk.tv2.sport.live.network.SportsLiveServiceProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class FullEpgFragment : Fragment(), EpgContract.View {

	/**
	 * Assigned only in initPresenter, and only when a context is present; reading it before that
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var presenter: EpgContract.Presenter

	private val adapter = SportsLiveAdapter()
	/**
	 * Null when the host activity is not a BaseActivity, in which case showError shows nothing.
	 */
	private val newsActivity by lazy {
		activity as? BaseActivity
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		initPresenter()
		presenter.takeView(this)
	}


	override fun onDestroyView() {
		presenter.dropView()
		super.onDestroyView()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_full_epg, container, false )
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The adapter is attached before onViewReady is called, so items passed to showProgram go
		// into a list that is already on screen.
		this.view!!.findViewById<RecyclerView>(dk.tv2.sport.tv2.R.id.recyclerView).adapter = adapter

		addDividers()
		presenter.onViewReady()
	}

	/**
	 * Items are handed to the adapter one by one and nothing is cleared first, so a second call
	 * adds to what is already there.
	 */
	override fun showProgram(items: List<BaseRecyclerItem>) {
		items.forEach {
			adapter.addItem(it)
		}
	}

	/**
	 * An IOException is treated as a lost connection; any other Throwable gets the server-error
	 * dialog.
	 */
	override fun showError(cause: Throwable) {
		if (cause is IOException) {
			newsActivity?.showNoConnectionDialog()
		} else {
			newsActivity?.showServerErrorDialog()
		}
	}

	private fun addDividers() {
		view!!.findViewById<RecyclerView>(dk.tv2.sport.tv2.R.id.recyclerView).addItemDecoration(
			HorizontalDividerItemDecoration
				.Builder(context)
				.apply {
					showLastDivider()
					// The adapter decides each row's divider margin and whether that divider is
					// shown.
					marginProvider(adapter)
					visibilityProvider(adapter)
					colorResId(R.color.news_ui_divider)
					sizeResId(R.dimen.news_ui_article_divider_height)
				}
				.build())
	}

	private fun initPresenter() {
		context?.let {
			val epgApi = SportsLiveServiceProvider.getEpgApi(it)
			val dateTimeProvider = DateTimeProvider()
			val epgProvider = EpgProvider(epgApi, dateTimeProvider)
			presenter = EpgPresenter(EpgModel(epgProvider, Schedulers.io()), AndroidSchedulers.mainThread())
		}
	}

	companion object {
		fun newInstance() = FullEpgFragment()
	}
}
