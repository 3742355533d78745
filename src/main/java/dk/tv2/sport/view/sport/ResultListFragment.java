/*
 * Shows a section's sport results one day at a time, picked from a row of seven day selectors that
 * starts yesterday. onViewCreated builds the selectors and selects a day. updateSportItems asks a
 * DynamicSportLoader for every tournament in the section across the whole selector range. The
 * loader's listener stores the per-day map, greys out days without events and redraws the list.
 * mSportEventsMap is the cache shared by the listener and the day taps, so switching days redraws
 * from memory without reloading. onStart rebuilds the selectors when the calendar day has changed
 * since they were built.
 */
package dk.tv2.sport.view.sport;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.util.FontUtils;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.main.ScrollToTopBus;
import dk.tv2.sport.model.api.DynamicSportLoader;
import dk.tv2.sport.util.DateTimeFormatter;
import dk.tv2.sport.view.recycler.RecyclerMissingTournament;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Fragment showing sport results for a section, grouped by day with a row of date selectors.
 */
public class ResultListFragment extends BaseSportFragment {

    private static final String TAG = ResultListFragment.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores the selected day, so a recreated view can
     * reselect it.
     */
    private static final String KEY_SELECTED_DATE = "selected_date";
    /**
     * The section identifier of the result type.
     */
    private static final String RESULT_SECTION_ID = "result_section_id";
    /**
     * Read with a default of false, so arguments written by the two-argument writeArguments count
     * as not front page.
     */
    private static final String KEY_IS_FRONTPAGE = "is_frontpage";

    /**
     * Number of day selectors: onViewCreated tops the container up to this many children, and
     * setupDateSelector gives each child one day.
     */
    private static final int DATE_COUNT = 7;

    /**
     * Keyed by midnight Dates built in setupDateSelector; setSelectedDate looks up a value
     * normalized the same way, so a date outside the row finds no selector.
     */
    private Map<Date, TextView> mSelectors = new ArrayMap<>();
    /**
     * Replaced as a whole by each loader callback; the keys are DateTimes, so lookups wrap a Date
     * with new DateTime(date).
     */
    private Map<DateTime, List<BaseRecyclerItem>> mSportEventsMap = new ArrayMap<>();
    /**
     * Stays null until setSelectedDate finds a matching selector; onSaveInstanceState stores it as
     * it is.
     */
    private Date mSelectedDate;
    /**
     * Midnight of yesterday when the selectors were built; onStart compares it with the current
     * yesterday to detect a day change.
     */
    private Date mDateStart;
    /**
     * Last selector's day; together with mDateStart it bounds the range passed to the loader,
     * inclusive.
     */
    private Date mDateEnd;
    private String mSectionId;
    private SectionsController mSectionsController = NewsLibrary.getSectionsController();
    /**
     * A new loader is built on each updateSportItems call; the previous one and the last one are
     * cleared.
     */
    DynamicSportLoader dynamicSportLoader = null;
    private RecyclerView recyclerView;
    /**
     * Set in onResume and disposed in onPause, so onPause relies on onResume having run first.
     */
    private Disposable scrollToTopDisposable;

    /**
     * Stores only the section id; updateSportItems then reads the front-page flag as false.
     */
    public static void writeArguments(@NonNull Bundle args, @NonNull Section result) {
        args.putString(RESULT_SECTION_ID, result.getIdentifier());
    }

    public static void writeArguments(@NonNull Bundle args, @NonNull Section result, boolean isFrontpage) {
        args.putString(RESULT_SECTION_ID, result.getIdentifier());
        args.putBoolean(KEY_IS_FRONTPAGE, isFrontpage);
    }

    /**
     * Uses the three-argument overload with isFrontpage set to false.
     */
    public static ResultListFragment newInstance(@NonNull Section result) {
        ResultListFragment fragment = new ResultListFragment();
        Bundle arguments = new Bundle();
        writeArguments(arguments, result, false);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_selector, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ViewGroup container = view.findViewById(R.id.layout_selectors);
        recyclerView = view.findViewById(R.id.recycler_view);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Tops the container up instead of adding a fixed count, so children already in the layout
        // count toward the seven; any extra children beyond seven also get dates.
        while (container.getChildCount() < DATE_COUNT) {
            inflater.inflate(R.layout.common_fragment_selector_item, container);
        }
        // Selectors must exist before setSelectedDate, which only logs when mSelectors is empty.
        setupDateSelector(view);
        // Restore last selected date
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SELECTED_DATE)) {
            setSelectedDate((Date) savedInstanceState.getSerializable(KEY_SELECTED_DATE));
        } else {
            // setSelectedDate normalizes this to midnight, so today matches the second selector.
            setSelectedDate(new Date());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a view built on the 9th has mDateStart on the 8th; restarted on the 10th,
        // previousDate is the 9th, so the row shifts and today is selected. On the same day the
        // values match and the user's choice stays.
        DateTime previousDate = new DateTime().withTimeAtStartOfDay().minusDays(1);
        if (!previousDate.toDate().equals(mDateStart)) {
            setupDateSelector(getView());
            setSelectedDate(new Date());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_DATE, mSelectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onHiddenChanged(true) in onPause, so the reported visibility follows resume
        // and pause.
        onHiddenChanged(false);
        scrollToTopDisposable = ScrollToTopBus.observeScrollToTopRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    // Scroll-to-top requests reach this fragment only between onResume and
                    // onPause.
                    recyclerView.smoothScrollToPosition(0);
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        onHiddenChanged(true);
        scrollToTopDisposable.dispose();
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
    }

    @Override
    public void updateSportItems() {
        setRefreshing(true);
        final String sportId = getArguments().getString(RESULT_SECTION_ID);
        final boolean isFrontpage = getArguments().getBoolean(KEY_IS_FRONTPAGE, false);
        final Section section = mSectionsController.getSection(sportId);
        // All three conditions must hold; otherwise the no-content message is shown and the
        // spinner stops.
        if (sportId != null && section != null && section.hasTournaments()) {
            showContentScreen();
            // The five-second timer stops the spinner whether or not the loader has reported by
            // then.
            if (isRefreshing()) {
                // Fallback if fetching from network hangs (eg no connection)
                new Handler().postDelayed(() -> setRefreshing(false), 5000);
            }
            if (!sportId.equals(mSectionId)) {
                // New section - clear cache and reset
                mSectionId = sportId;
                getAdapter().clearItems();
                mSportEventsMap.clear();
            }
            // Each call builds a fresh loader instead of reusing one; the previous loader is
            // cleared first.
            if (dynamicSportLoader != null) {
                dynamicSportLoader.clear();
            }
            dynamicSportLoader = getDynamicSportLoader();
            // Sorted so the tournaments reach the loader in the order of their sections.
            final List<SectionTournament> tournaments = getSortedTournaments(section);
            // The load spans mDateStart to mDateEnd, the whole selector row, so every day's events
            // arrive together and tapping a day only reads mSportEventsMap.
            dynamicSportLoader.loadSectionTournaments(section, tournaments, mDateStart, mDateEnd, isFrontpage, mSectionListener);
        } else {
            showNoContentMessage(
                    getString(R.string.txt_no_content, "data"),
                    false
            );
            setRefreshing(false);
        }
    }

    @NonNull
    private DynamicSportLoader getDynamicSportLoader() {
        return new DynamicSportLoader(getiEventLoadedListener(), getSportController(), AndroidSchedulers.mainThread());
    }

    @NonNull
    private DynamicSportLoader.IEventLoadedListener getiEventLoadedListener() {
        // fromCache is ignored here; cached and fresh deliveries are handled alike.
        return (sportEventsMap, fromCache) -> {
            if (getContext() == null) {
                // No context, any dates can't be colored, potential risk of fatal errors too
                return;
            }
            mSportEventsMap = sportEventsMap;

            // Disable top date selectors when date has no sport events
            for (Map.Entry<Date, TextView> entry : mSelectors.entrySet()) {
                // Each selector's Date is wrapped as a DateTime to match the map's key type.
                final List<BaseRecyclerItem> eventList = mSportEventsMap.get(new DateTime(entry.getKey()));
                final boolean hasEvents = (eventList != null && !eventList.isEmpty());
                entry.getValue().setTextColor(
                        ContextCompat.getColor(
                                getContext(),
                                (hasEvents ? R.color.text_color_primary : R.color.text_color_disabled)
                        )
                );
            }
            // An empty result leaves the current list untouched, although the selectors are still
            // recoloured above.
            if (!sportEventsMap.isEmpty()) {
                // Only update adapter when there are events to show
                updateAdapter();
            }
        };
    }

    /**
     * Sorts ascending by each tournament's section index in the SectionsController. The list
     * returned by getTournaments is sorted in place and returned itself. Tournaments with equal
     * indexes keep their order because Collections.sort is stable.
     */
    private List<SectionTournament> getSortedTournaments(@NonNull Section section) {
        final List<SectionTournament> tournaments = section.getTournaments();
        Collections.sort(tournaments, (tournamentA, tournamentB) -> {
            // Order by the index of each tournament's section
            final int indexSectionA = mSectionsController.getSectionIndex(tournamentA.getSectionId());
            final int indexSectionB = mSectionsController.getSectionIndex(tournamentB.getSectionId());
            return Integer.compare(indexSectionA, indexSectionB);
        });
        return tournaments;
    }

    /**
     * Posts the work to the UI thread because it is also called from the loader listener; it does
     * nothing once the fragment is detached.
     */
    private void updateAdapter() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            final DateTime dateTime = new DateTime(mSelectedDate);
            // A day with no entry in the map is treated like a day with an empty list.
            List<BaseRecyclerItem> items = mSportEventsMap.get(dateTime);
            if (items == null) {
                items = new ArrayList<>();
            }
            if (!items.isEmpty()) {
                // Copy so the cached list doesn't collect a trailing item on every update
                items = new ArrayList<>(items);
                // Each non-empty day ends with one RecyclerMissingTournament row.
                items.add(new RecyclerMissingTournament());
                getAdapter().updateItems(items);
                showContentScreen();
            } else {
                // An empty day only clears the list; the content screen is not replaced by a
                // message here.
                getAdapter().clearItems();
            }
        });
    }

    /**
     * Example: on the 10th, dt starts at the 9th at midnight, seven children get the 9th to the
     * 15th, and dt ends at the 16th, so mDateEnd becomes the 15th. Each click listener captures
     * its own child's date.
     */
    private void setupDateSelector(View root) {
        DateTime dt = new DateTime().withTimeAtStartOfDay().minusDays(1);
        mDateStart = dt.toDate();
        // Cleared because onStart calls this again after a day change, and keys from the old row
        // would otherwise remain.
        mSelectors.clear();

        final ViewGroup container = root.findViewById(R.id.layout_selectors);
        for (int x = 0; x < container.getChildCount(); x++) {
            final TextView textView = (TextView) container.getChildAt(x);
            final Date date = dt.toDate();
            mSelectors.put(date, textView);
            textView.setText(DateTimeFormatter.getDateSelector(getContext(), date));
            textView.setOnClickListener(v -> setSelectedDate(date));

            dt = dt.plusDays(1);
        }
        mDateEnd = dt.minusDays(1).toDate();
    }

    /**
     * Resets every selector to the plain typeface, then makes the chosen one black. A date with no
     * selector leaves mSelectedDate and the list unchanged.
     */
    private void setSelectedDate(@NonNull Date date) {
        if (!mSelectors.isEmpty()) {
            for (Map.Entry<Date, TextView> entry : mSelectors.entrySet()) {
                entry.getValue().setTypeface(Typeface.DEFAULT);
            }
            // Normalized so that a time such as now matches the midnight key of its day.
            date = new DateTime(date).withTimeAtStartOfDay().toDate();
            final TextView selector = mSelectors.get(date);
            if (selector != null) {
                selector.setTypeface(FontUtils.getBlackTypeface(getContext()));
                mSelectedDate = date;
                // Jumps to the top before redrawing so that a new day does not open partway down
                // the list.
                scrollToPosition(0, false);
                updateAdapter();
            }
        } else {
            Log.e(TAG, "No date selectors available, no selection set.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicSportLoader != null) {
            dynamicSportLoader.clear();
        }
    }

    /**
     * Throws ClassCastException when the host activity does not implement ISectionListener; this
     * includes a detached fragment, since null is never an instance.
     */
    private ISectionListener getSectionListener() {
        if (!(getActivity() instanceof ISectionListener)) {
            throw new ClassCastException("Parent activity must implement " + ISectionListener.class.getSimpleName());
        }
        return (ISectionListener) getActivity();
    }

    /**
     * Passed to the loader. It forwards section, ad and promo events to the host activity, which
     * is looked up again on every call.
     */
    private ISectionListener mSectionListener = new ISectionListener() {
        @Override
        public void onOpenSection(@NonNull Section section) {
            getSectionListener().onOpenSection(section);
        }

        @Override
        public void onOpenArticle(@NonNull SectionItem item, @NonNull List<SectionItem> sectionItems, @NonNull int position) {
            // Not used by this view.
        }

        @Override
        public PublisherAdRequest onCreateAdRequest(@NonNull Section section) {
            return getSectionListener().onCreateAdRequest(section);
        }

        @Override
        public void onPromoClicked(String promoUrl, String promoTitle) {
            getSectionListener().onPromoClicked(promoUrl, promoTitle);
        }

        @Override
        public void onAdError(String promoName) {
            getSectionListener().onAdError(promoName);
        }

        @Override
        public List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter) {
            // Returns null; this fragment supplies no items of its own after articles load.
            return null;
        }
    };
}
