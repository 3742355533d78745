/*
 * Shows the front-page list of sport tournaments grouped by section. updateSportItems asks the
 * SportController for the tournaments, and getSortedFrontpageTournaments groups them under their
 * section identifier in section-index order. getRecyclerItemsBySection then turns each group into
 * a header, one row per tournament and, for known sections, a show-all button. Row clicks go first
 * to SectionTournamentUtils and otherwise open TeamSportTournamentActivity, while section events
 * are passed on to the hosting activity; between onResume and onPause the fragment also listens
 * for scroll-to-top requests.
 */
package dk.tv2.sport.view.sport;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.newsuilibrary.view.recycler.RecyclerShowMoreButton;
import dk.tv2.sport.R;
import dk.tv2.sport.TeamSportTournamentActivity;
import dk.tv2.sport.listener.ISectionTournamentListener;
import dk.tv2.sport.listener.SportEventLoadingCallback;
import dk.tv2.sport.main.ScrollToTopBus;
import dk.tv2.sport.model.FrontpageTournament;
import dk.tv2.sport.model.SectionIds;
import dk.tv2.sport.util.SectionTournamentUtils;
import dk.tv2.sport.view.recycler.RecyclerSectionTournament;
import dk.tv2.sport.view.recycler.RecyclerSimpleCyclingStage;
import dk.tv2.sport.view.recycler.RecyclerSimpleHeader;
import dk.tv2.sport.view.recycler.RecyclerSimpleMotorStage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FrontPageTournamentListFragment extends BaseSportFragment {

    private static final String LOG_TAG = FrontPageTournamentListFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private Disposable scrollToTopDisposable;

    private SectionsController mSectionsController;

    @SuppressWarnings("Convert2Lambda")
    private ISectionListener mSectionListener = new ISectionListener() {
        @Override
        public void onOpenSection(@NonNull Section section) {
            getSectionListener().onOpenSection(section);
        }

        @Override
        public List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter) {
            return null;
        }

        @Override
        public void onOpenArticle(@NonNull SectionItem section, @NonNull List<SectionItem> sectionItems, @NonNull int i) {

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
        public void onAdError(String error) {
            getSectionListener().onAdError(error);
        }
    };

    public FrontPageTournamentListFragment() {
        mSectionsController = NewsLibrary.getSectionsController();
    }

    @Override
    public void updateSportItems() {
        // Setting the refreshing state first makes the base updateItems ignore further requests
        // until one of the callbacks clears it.
        setRefreshing(true);
        getSportController().loadFrontPageTournaments(new SportEventLoadingCallback<List<FrontpageTournament>>() {
            @Override
            public void onSportDataLoaded(@NonNull List<FrontpageTournament> teamMatches, boolean isOutdated) {
                List<BaseRecyclerItem> items = createItems(teamMatches);
                getAdapter().updateItems(items);
                setRefreshing(false);
                // An empty list still replaces the adapter contents, so old rows disappear before
                // the no-content message is shown.
                if (items.isEmpty()) {
                    onEmptyStandingsLoaded();
                }
                // Outdated data stays on screen, and the no-connection message is shown alongside
                // it.
                if (isOutdated) {
                    showNoConnectionMessage();
                }
            }

            @Override
            public void onSportDataLoadingFailed() {
                setRefreshing(false);
                // On failure the adapter keeps whatever it held before; only the message changes.
                onFailedStandingsLoaded();
            }

        });
    }

    private List<BaseRecyclerItem> createItems(@NonNull List<FrontpageTournament> frontpageTournaments) {
        // Returning early skips building the sorted map, and the caller then reports that nothing
        // was found.
        if(frontpageTournaments.isEmpty()){
            return new ArrayList<>();
        }

        Map<String, List<FrontpageTournament>> sortedFrontpageTournaments = getSortedFrontpageTournaments(frontpageTournaments);

        return getRecyclerItemsBySection(sortedFrontpageTournaments);

    }

    private TreeMap<String, List<FrontpageTournament>> getSortedFrontpageTournaments(@NonNull List<FrontpageTournament> frontpageTournaments) {
        // Keys are ordered by section index, not by text: indices 2, 0 and 5 give the order 0, 2,
        // 5. Identifiers with equal indices are ordered by text, so each keeps its own list.
        TreeMap<String, List<FrontpageTournament>> sortedFrontpageTournaments = new TreeMap<>((o1, o2) -> {
            int index1 = mSectionsController.getSectionIndex(o1);
            int index2 = mSectionsController.getSectionIndex(o2);
            if (index1 < index2) {
                return -1;
            } else if (index1 == index2) {
                return o1.compareTo(o2);
            } else {
                return 1;
            }
        });

        // Groups keep the input order: given A, B, C, where A and C are cycling and B is formula
        // one, the result is cycling with A then C and formula one with B. Lookups use the
        // comparator, so two identifiers count as the same key only when their text matches.
        for (FrontpageTournament frontpageTournament : frontpageTournaments) {
            String SectionIdentifier = frontpageTournament.getSectionIdentifier();
            if (!sortedFrontpageTournaments.containsKey(SectionIdentifier)) {
                sortedFrontpageTournaments.put(SectionIdentifier, new ArrayList<>());
            }
            List<FrontpageTournament> frontpageTournamentList = sortedFrontpageTournaments.get(SectionIdentifier);
            frontpageTournamentList.add(frontpageTournament);
        }
        return sortedFrontpageTournaments;
    }

    @Override
    public void onResume() {
        super.onResume();
        onHiddenChanged(false);
        // Scroll requests are delivered on the main thread because smoothScrollToPosition touches
        // the view; the subscription is disposed in onPause, so a paused page no longer reacts.
        scrollToTopDisposable = ScrollToTopBus.observeScrollToTopRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> recyclerView.smoothScrollToPosition(0));
    }

    @Override
    public void onPause() {
        super.onPause();
        onHiddenChanged(true);
        scrollToTopDisposable.dispose();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class wires up the RecyclerView; this keeps a reference to it for scroll-to-top
        // requests.
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    private List<BaseRecyclerItem> getRecyclerItemsBySection(Map<String, List<FrontpageTournament>> sortedFrontpageTournaments) {
        List<BaseRecyclerItem> items = new ArrayList<>();
        for (Map.Entry<String, List<FrontpageTournament>> entry : sortedFrontpageTournaments.entrySet()) {
            // Entries arrive in section-index order, so the headers appear in the order the
            // sections controller gives the sections.
            Section section = mSectionsController.getSection(entry.getKey());
            if(section != null){
                items.add(new RecyclerSimpleHeader(section.getTitle()));
            }else{
                items.add(new RecyclerSimpleHeader(entry.getKey())); //cannot figure out where to place these frontpageTournaments, so show with raw sectionIdentifier
            }

            for (FrontpageTournament frontpageTournament : entry.getValue()) {
                // Every entry in a group shares the group's identifier, so the whole group takes
                // the same branch.
                switch (frontpageTournament.getSectionIdentifier()) {
                    case SectionIds.CYCLING: {
                        // Cycling rows are built from the section identifier, stage, dates, event
                        // count, distance, winner and country, and receive the section listener.
                        items.add(new RecyclerSimpleCyclingStage(frontpageTournament.getSectionIdentifier(),
                                frontpageTournament.getTitle(),
                                frontpageTournament.getStageIdentifier(),
                                frontpageTournament.getParsedStartDate(),
                                frontpageTournament.getParsedStopDate(),
                                frontpageTournament.getEventCount(),
                                frontpageTournament.getDistance(),
                                frontpageTournament.getWinner(),
                                frontpageTournament.getCountryId(),
                                mSectionListener));
                        break;
                    }
                    case SectionIds.FORMULA_ONE: {
                        // Formula one rows take the tournament identifier instead, plus the stage,
                        // dates and country.
                        items.add(new RecyclerSimpleMotorStage(frontpageTournament.getTournamentIdentifier(),
                                frontpageTournament.getStageIdentifier(),
                                frontpageTournament.getTitle(),
                                frontpageTournament.getParsedStartDate(),
                                frontpageTournament.getParsedStopDate(),
                                frontpageTournament.getCountryName(),
                                frontpageTournament.getCountryId(),
                                mSectionListener));
                        break;
                    }
                    default: {
                        items.add(new RecyclerSectionTournament(frontpageTournament.getTitle(),
                                v -> {
                                    // SectionTournamentUtils gets the first chance to handle the
                                    // click. Only when it returns false is an activity intent
                                    // built, and when no matching tournament is found the click is
                                    // just logged.
                                    if (!SectionTournamentUtils.tryOpenSectionForTournament(frontpageTournament.getTournamentIdentifier(), mSectionListener)) {
                                        Intent intent = getClickIntent(frontpageTournament);
                                        if (intent != null) {
                                            startActivity(intent);
                                        } else {
                                            Log.e(LOG_TAG, "Could not get intent for clicked " + " frontpage tournament: " + frontpageTournament.toString());
                                        }
                                    }
                                }));
                    }
                }
            }
            // The show-all button needs a resolved section to pass on, so a group under an unknown
            // identifier ends with its last tournament row.
            if (section != null) {
                items.add(new RecyclerShowMoreButton(getString(R.string.show_all), v -> {
                    // A host that does not implement ISectionTournamentListener only produces a
                    // log entry, not a crash.
                    if (getActivity() instanceof ISectionTournamentListener) {
                        ((ISectionTournamentListener) getActivity()).onOpenSectionTournaments(section);
                    } else {
                        Log.e(LOG_TAG, "Parent activity must implement ISectionTournamentListener");
                    }
                }));
            }
        }
        return items;
    }

    @Nullable
    private Intent getClickIntent(FrontpageTournament frontpageTournament) {
        // Returns null when the section is unknown or holds no tournament with the row's
        // identifier.
        SectionTournament sectionTournament = getSectionTournamentForFrontpageTournament(frontpageTournament);
        if (sectionTournament != null) {
            return TeamSportTournamentActivity.newIntent(getContext(), sectionTournament);
        } else {
            return null;
        }
    }

    @Nullable
    private SectionTournament getSectionTournamentForFrontpageTournament(FrontpageTournament frontpageTournament) {
        Section section = mSectionsController.getSection(frontpageTournament.getSectionIdentifier());
        if (section != null && section.hasTournaments()) {
            // Scans the section's tournaments in order and returns the first whose id equals the
            // tournament identifier.
            for (SectionTournament tournament : section.getTournaments()) {
                if (tournament.getId().equals(frontpageTournament.getTournamentIdentifier())) {
                    return tournament;
                }
            }
        }
        return null;
    }

    void onEmptyStandingsLoaded() {
        // The format placeholder in txt_no_content is filled with a fixed word.
        showNoContentMessage(String.format(getString(R.string.txt_no_content), "turneringer"), false);
    }

    void onFailedStandingsLoaded() {
        showNoContentMessage(getString(R.string.news_ui_no_connection), true);
    }

    /**
     * Throws ClassCastException when the fragment is detached or hosted by an activity without
     * ISectionListener, since getActivity then fails the instanceof check.
     */
    private ISectionListener getSectionListener() {
        if (getActivity() instanceof ISectionListener) {
            return (ISectionListener) getActivity();
        } else {
            throw new ClassCastException("Parent activity must implement ISectionListener");
        }
    }

}
