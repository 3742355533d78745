/*
 * Lists the tournaments of one section, grouped by the section each tournament belongs to and
 * ordered by the controller's section index. updateSportItems resolves the section id from the
 * arguments through the sections controller. If the section is unknown or has no tournaments, it
 * shows a no-content message; otherwise it builds one row per tournament. A row click first tries
 * to open a section for the tournament through mSectionListener, and otherwise starts the
 * tournament activity. mSectionListener forwards most calls to the host activity, which must
 * implement ISectionListener.
 */
package dk.tv2.sport.view.sport.teamsport;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.adapter.BaseRecyclerAdapter;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.newsuilibrary.view.recycler.BaseRecyclerItem;
import dk.tv2.sport.R;
import dk.tv2.sport.TeamSportTournamentActivity;
import dk.tv2.sport.util.SectionTournamentUtils;
import dk.tv2.sport.view.recycler.RecyclerSectionTournament;
import dk.tv2.sport.view.sport.BaseSportFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TournamentListFragment extends BaseSportFragment {
    private static final String TAG = "TournamentListFragment";
    /**
     * The argument holds only the section identifier, not the section itself.
     */
    public static final String KEY_SECTION = "section";

    /**
     * Taken from the library when the fragment is constructed. It serves both section lookups and
     * the ordering of groups.
     */
    private SectionsController mSectionsController = NewsLibrary.getSectionsController();
    /**
     * Last section shown. Comparing against it scrolls to the top only when a different section is
     * displayed, and on the first update, when this is still null.
     */
    private String mSectionId;
    /**
     * Resolves the host activity at each call rather than storing it. onOpenArticle is a no-op and
     * onArticlesLoaded returns null.
     */
    private ISectionListener mSectionListener = new ISectionListener() {
        @Override
        public void onOpenArticle(@NonNull SectionItem item, @NonNull List<SectionItem> articles, @NonNull int index) {
        }

        @Override
        public void onOpenSection(@NonNull Section section) {
            getSectionListener().onOpenSection(section);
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
        public void onAdError(String s) {
            getSectionListener().onAdError(s);
        }

        @Override
        public List<BaseRecyclerItem> onArticlesLoaded(@NonNull Section section, @NonNull BaseRecyclerAdapter adapter) {
            return null;
        }
    };

    public static void writeArguments(@NonNull Bundle args, @NonNull Section section) {
        // The section is looked up again through the controller on every update, so the controller
        // must know this identifier at that time.
        args.putString(KEY_SECTION, section.getIdentifier());
    }

    @Override
    public void updateSportItems() {
        // Nothing is loaded asynchronously here, because all data comes synchronously from the
        // controller, so the indicator is stopped straight away.
        setRefreshing(false);

        String sectionId = getArguments().getString(KEY_SECTION);

        Section section = mSectionsController.getSection(sectionId);

        if (section == null || !section.hasTournaments()) {
            // Clears the old rows so tournaments from a previous section do not remain behind the
            // message.
            getAdapter().clearItems();
            showNoContentMessage(
                    String.format(getString(R.string.txt_no_content), getString(R.string.tournaments)),
                    false);
            return;
        }

        if (!section.getIdentifier().equals(mSectionId)) {
            mSectionId = sectionId;
            scrollToPosition(0, false);
        }

        List<BaseRecyclerItem> items = getRecyclerItems(getTournamentsBySport(section.getTournaments()));
        getAdapter().updateItems(items);
    }

    private void onTournamentClicked(SectionTournament tournament) {
        // If no section can be opened for the tournament id, it falls back to a dedicated
        // tournament activity.
        if (!SectionTournamentUtils.tryOpenSectionForTournament(tournament.getId(), mSectionListener)) {
            startActivity(TeamSportTournamentActivity.newIntent(getContext(), tournament));
        }
    }

    /**
     * Example: tournaments t1, t2 and t3 in sections "b", "a" and "b" group as a:[t2] and b:[t1,
     * t3]. Tournaments whose section the controller cannot find are dropped. Within a group,
     * tournaments keep their input order.
     */
    public List<Pair<Section, List<SectionTournament>>> getTournamentsBySport(List<SectionTournament> tournaments) {
        //SectionTournaments sorted alphabetically by section identifier
        TreeMap<Section, List<SectionTournament>> tournamentsBySection = new TreeMap<>(
                (lhs, rhs) -> lhs.getIdentifier().compareTo(rhs.getIdentifier()));

        // group sport
        for (SectionTournament tournament : tournaments) {
            Section section = mSectionsController.getSection(tournament.getSectionId());
            if (section == null) continue;
            // The comparator looks only at identifiers, so two Section objects with the same
            // identifier share one group.
            List<SectionTournament> list = tournamentsBySection.get(section);
            if (list == null) {
                list = new ArrayList<>();
                tournamentsBySection.put(section, list);
            }
            list.add(tournament);
        }

        List<Pair<Section, List<SectionTournament>>> result = new ArrayList<>();
        for (Map.Entry<Section, List<SectionTournament>> sectionFilterEntry : tournamentsBySection.entrySet()) {
            result.add(new Pair<>(sectionFilterEntry.getKey(), sectionFilterEntry.getValue()));
        }

        // This reorders the alphabetical groups by the controller's section index. The sort is
        // stable, so groups with equal indexes keep their alphabetical order.
        Collections.sort(result, (lhs, rhs) -> Integer.compare(
                mSectionsController.getSectionIndex(lhs.first.getIdentifier()),
                mSectionsController.getSectionIndex(rhs.first.getIdentifier())));

        return result;
    }

    /**
     * Flattens the groups into one row per tournament, with no header row for the sport. Each
     * row's click handler captures its own tournament.
     */
    public List<BaseRecyclerItem> getRecyclerItems(List<Pair<Section, List<SectionTournament>>> tournamentsBySport) {
        List<BaseRecyclerItem> items = new ArrayList<>();

        for (Pair<Section, List<SectionTournament>> entry : tournamentsBySport) {
            for (SectionTournament tournament : entry.second) {
                items.add(new RecyclerSectionTournament(tournament.getTitle(), view -> onTournamentClicked(tournament)));
            }
        }

        return items;
    }

    private ISectionListener getSectionListener() {
        // This also throws when the fragment is detached, because getActivity() is then null and
        // fails the instanceof check.
        if (!(getActivity() instanceof ISectionListener)) {
            throw new ClassCastException("Parent activity must implement ISectionListener");
        }

        return (ISectionListener) getActivity();
    }
}
