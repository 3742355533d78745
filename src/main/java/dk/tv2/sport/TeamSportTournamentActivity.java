/*
 * Hosts a tabbed pager for one tournament, which arrives in the launching Intent as a
 * Parceler-wrapped SectionTournament. onCreate unwraps it into mSectionTournament, which every tab
 * item and override reads later. Tabs are built by createPagerItems through updatePagerItems. That
 * happens in onCreate when sections are already loaded, or otherwise in onResume once they are
 * loaded and the adapter is still empty.
 */
package dk.tv2.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.sport.view.sport.teamsport.MatchListFragment;
import dk.tv2.sport.view.sport.teamsport.StandingsFragment;
import dk.tv2.sport.view.sport.teamsport.TournamentPlayerStandingsFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TeamSportTournamentActivity extends BasePagerActivity
{
    private static final String KEY_TOURNAMENT = "tournament";
    private SectionTournament mSectionTournament;


    /**
     * The tournament is wrapped with Parceler under KEY_TOURNAMENT, the same key onCreate unwraps.
     * It must not be null, because onCreate calls getTitle on it right away.
     */
    public static Intent newIntent(final Context context, @NonNull final SectionTournament tournament)
    {
        Intent intent = new Intent(context, TeamSportTournamentActivity.class);
        intent.putExtra(KEY_TOURNAMENT, Parcels.wrap(tournament));
        return intent;
    }


    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSectionTournament = Parcels.unwrap(getIntent().getParcelableExtra(KEY_TOURNAMENT));
        setStyledTitle(mSectionTournament.getTitle());

        if (NewsLibrary.getSectionsController().areSectionsLoaded())
        {
            updatePagerItems();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The getCount() == 0 check makes this a one-time fill, so tabs already built in onCreate
        // or on an earlier resume are not rebuilt each time the activity returns to the
        // foreground.
        if (NewsLibrary.getSectionsController().areSectionsLoaded() && getAdapter().getCount() == 0)
        {
            updatePagerItems();
        }
    }


    @NonNull
    @Override
    protected List<MainPagerAdapterItem> createPagerItems()
    {
        List<MainPagerAdapterItem> result = new ArrayList<>();

        // Each anonymous item reads mSectionTournament when updateArguments runs, so the field
        // must be set before the adapter asks for arguments. Only this match tab overrides
        // showFabButton to return true.
        result.add(new MainPagerAdapterItem(this, 0, MatchListFragment.class)
        {
            @Override
            public void updateArguments(@NonNull final Bundle args)
            {
                MatchListFragment.writeArguments(args, mSectionTournament.getId(), mSectionTournament.getTitle(),
                        mSectionTournament.getSportId());
            }


            @Override
            public String getTitle()
            {
                return TeamSportTournamentActivity.this.getString(R.string.tab_match);
            }


            @Override
            public boolean showFabButton()
            {
                return true;
            }
        });

        result.add(new MainPagerAdapterItem(this, 1, StandingsFragment.class)
        {
            @Override
            public void updateArguments(@NonNull final Bundle args)
            {
                StandingsFragment.writeArguments(args, mSectionTournament.getSportId(), mSectionTournament.getId());
            }


            @Override
            public String getTitle()
            {
                return TeamSportTournamentActivity.this.getString(R.string.tab_standings);
            }
        });

        // The statistics tab is added only for sport ids "20" and "1". Any other id yields just
        // the match and standings tabs, including null, which the constant-first equals handles
        // without throwing.
        if ("20".equals(mSectionTournament.getSportId()) || "1".equals(mSectionTournament.getSportId()))
        {
            result.add(new MainPagerAdapterItem(this, 2, TournamentPlayerStandingsFragment.class)
            {
                @Override
                public void updateArguments(@NonNull final Bundle args)
                {
                    TournamentPlayerStandingsFragment.writeArguments(args, mSectionTournament.getSportId(), mSectionTournament.getId());
                }


                @Override
                public String getTitle()
                {
                    return TeamSportTournamentActivity.this.getString(R.string.tab_statistics);
                }
            });
        }

        return result;
    }


    @Nullable
    @Override
    protected String getSportId()
    {
        // Depends on onCreate having set mSectionTournament; called before that, it would throw a
        // NullPointerException.
        return mSectionTournament.getSportId();
    }


    @Nullable
    @Override
    protected Section getSection()
    {
        return null;
    }
}
