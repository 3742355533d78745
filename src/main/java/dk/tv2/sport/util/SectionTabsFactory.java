/*
 * Builds the ordered list of pager tab items shown for one sports section. make picks a builder by
 * section identifier, or by tournament count for other sections, and each builder returns a new
 * list that starts with the news tab from makeNewsFragment. appendUrlTabs then splices in web tabs
 * from the matching section config, skipping any whose native implementation is already listed as
 * built in. Every item id is one per-section offset plus a fixed step, and each item writes its
 * fragment arguments only when its updateArguments override is called, reading the section
 * captured at build time.
 */
package dk.tv2.sport.util;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.BaseContentConfig;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newslibrary.model.SectionTournament;
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem;
import dk.tv2.newsuilibrary.view.WebFragment;
import dk.tv2.newsuilibrary.view.section.SectionFragment;
import dk.tv2.sport.R;
import dk.tv2.sport.cyclingstagelist.StageListFragment;
import dk.tv2.sport.model.SectionIds;
import dk.tv2.sport.model.SportContentConfig;
import dk.tv2.sport.tvguide.TvEventFragment;
import dk.tv2.sport.view.sport.FrontPageTournamentListFragment;
import dk.tv2.sport.view.sport.ResultListFragment;
import dk.tv2.sport.view.sport.cycling.ClassificationFragment;
import dk.tv2.sport.view.sport.cycling.RaceListFragment;
import dk.tv2.sport.view.sport.formula.FormulaStandingsFragment;
import dk.tv2.sport.view.sport.formula.GrandPrixListFragment;
import dk.tv2.sport.view.sport.teamsport.MatchListFragment;
import dk.tv2.sport.view.sport.teamsport.StandingsFragment;
import dk.tv2.sport.view.sport.teamsport.TournamentListFragment;

import java.util.ArrayList;
import java.util.List;

public class SectionTabsFactory {

    //List of natively implemented url tabs. (If already implemented they should not be shown twice)
    private static String[] IMPLEMENTED_URL_TABS = new String[]{"tvplan", "sendeplan"};

    /**
     * Cycling and Formula One identifiers get fixed layouts; any other section with exactly one
     * tournament gets the event layout, and the rest get the default layout.
     */
    public static List<MainPagerAdapterItem> make(final Section section, final SportContentConfig contentConfig, final Context context) {
        // Base for all item ids in this section; the product is int arithmetic and wraps for large
        // hashes. Example: a hash of 7 gives 7000, so the news tab is 7001, the other fixed tabs
        // use 7002 to 7008, and URL tabs start at 7500.
        final int offset = section.getIdentifier().hashCode() * 1000;
        List<MainPagerAdapterItem> fragments;
        switch (section.getIdentifier()) {
            case SectionIds.CYCLING:
                fragments = makeCyclingSection(offset, section, context);
                break;
            case SectionIds.FORMULA_ONE:
                fragments = makeFormulaOneSection(offset, section, context);
                break;
            default:
                // This branch is reached only with one tournament, so get(0) is in range.
                if (section.getTournaments().size() == 1) {
                    fragments = makeEventSection(offset, section, context, contentConfig, section.getTournaments().get(0));
                } else {
                    fragments = makeDefaultSection(offset, section, contentConfig, context);
                }
                break;
        }
        // A section with exactly one tournament gets no URL tabs here: in the default branch
        // makeEventSection has already added them, and a one-tournament cycling or Formula One
        // section gets none. Otherwise the web tabs go in at position 1, right after the news tab.
        if (section.getTournaments().size() != 1) {
            appendUrlTabs(fragments, section, contentConfig.getSectionConfigs(), context, offset + 500, 1);
        }

        return fragments;
    }

    /**
     * Uses the first section config whose id equals the section identifier, drops its natively
     * implemented URL tabs, and inserts the rest as one run in config order starting at index;
     * with no matching config the list is left unchanged.
     */
    private static void appendUrlTabs(List<MainPagerAdapterItem> fragmentItems, Section
            section, List<BaseContentConfig.Section> contentConfig, Context context, int idValue, int index) {
        // Appending url tabs
        for (int i = 0; i < contentConfig.size(); i++) {
            BaseContentConfig.Section sectionConfig = contentConfig.get(i);
            if (sectionConfig.getSectionId().equals(section.getIdentifier())) {
                List<BaseContentConfig.UrlTab> s = sectionConfig.getUrlTabs();

                //Remove tabs from list if already implemented natively
                for (int g = s.size() - 1; g >= 0; g--) {
                    for (String tabs : IMPLEMENTED_URL_TABS) {
                        if (s.get(g).getNativeImplementation() != null && s.get(g).getNativeImplementation().contains(tabs)) {
                            s.remove(g);
                            break;
                        }
                    }
                }

                // Make sure index is not beyond fragmentItems.size
                if (index > fragmentItems.size()) {
                    index = fragmentItems.size();
                }

                // Add new element
                for (int f = 0; f < s.size(); f++) {
                    final BaseContentConfig.UrlTab tab = s.get(f);

                    // Id is idValue plus the tab's position plus the config's position i; e.g.
                    // idValue 7500, config at position 2 and its second tab give 7503.
                    MainPagerAdapterItem newItem = new MainPagerAdapterItem(context, idValue + f + i, WebFragment.class) {

                        @Override
                        public void updateArguments(@NonNull Bundle bundle) {
                            WebFragment.writeArguments(bundle, tab.getUrl(), false, "");
                        }

                        @Override
                        public String getTitle() {
                            return tab.getTitle();
                        }

                        @Override
                        public boolean showFabButton() {
                            return false;
                        }

                    };


                    // Adding at f + index places each tab right after the previous one, keeping
                    // config order.
                    fragmentItems.add(f + index, newItem);
                }
                // Only the first matching config is used.
                break;
            }


        }
    }

    /**
     * News tab shared by every layout; the section identifier goes into the arguments only when
     * updateArguments runs.
     */
    private static MainPagerAdapterItem makeNewsFragment(final Section section, final Context context, int idValue) {
        return new MainPagerAdapterItem(context, idValue, SectionFragment.class) {

            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                SectionFragment.writeArguments(bundle, section.getIdentifier());
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.tab_news);
            }

        };

    }

    /**
     * Layout for a section with one tournament, which make passes as sectionTournament: news at
     * +1, schedule at +2, standings at +3. The URL tabs are requested at index 4, which exceeds
     * the three items, so appendUrlTabs clamps it to 3 and they follow standings.
     */
    private static List<MainPagerAdapterItem> makeEventSection(final int idValue, final Section section, final Context context, SportContentConfig config, final SectionTournament sectionTournament) {
        final List<MainPagerAdapterItem> fragments = new ArrayList<>();
        // News
        fragments.add(makeNewsFragment(section, context, idValue + 1));

        //Tv plan
        fragments.add(new MainPagerAdapterItem(context, idValue + 2, TvEventFragment.class) {
            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                TvEventFragment.writeArguments(bundle, sectionTournament.getId(), sectionTournament
                        .getTitle(), sectionTournament.getSportId());
            }

            @Override
            public String getTitle() {
                // A fixed string, unlike the other tabs, which read string resources.
                return "Sendeplan";
            }

            @Override
            public boolean showFabButton() {
                return false;
            }

        });

        // Standings
        final SectionTournament tournament = section.getTournaments().get(0);
        // Same element as sectionTournament, since make calls this method only when the section
        // has exactly one tournament.
        fragments.add(new MainPagerAdapterItem(context, idValue + 3, StandingsFragment.class) {

            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                StandingsFragment.writeArguments(bundle, tournament.getSportId(), tournament.getId());
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.tab_standings);
            }

        });

        // Appending url tabs
        appendUrlTabs(fragments, section, config.getSectionConfigs(), context, idValue + 500, 4);

        return fragments;
    }

    /**
     * Layout for sections with zero or several tournaments that are neither cycling nor Formula
     * One: news, then result and tournament tabs for sport and topstory types, or sport-specific
     * tabs for the event type.
     */
    private static List<MainPagerAdapterItem> makeDefaultSection(final int idValue, final Section section, SportContentConfig contentConfig, final Context context) {
        final List<MainPagerAdapterItem> fragments = new ArrayList<>();
        // Read once so the section can be compared with the top story section id below.
        SectionsController sectionsController = NewsLibrary.getSectionsController();

        // News
        fragments.add(makeNewsFragment(section, context, idValue + 1));

        // Results and tournaments
        if (section.hasTournaments() && ("sport".equalsIgnoreCase(section.getType()) || "topstory".equalsIgnoreCase(section.getType()))) {

            //Results
            fragments.add(new MainPagerAdapterItem(context, idValue + 2, ResultListFragment.class) {

                @Override
                public void updateArguments(@NonNull Bundle bundle) {
                    // The flag passed is true only for topstory sections; sport sections pass
                    // false.
                    if ("topstory".equalsIgnoreCase(section.getType())) {
                        ResultListFragment.writeArguments(bundle, section, true);
                    } else {
                        ResultListFragment.writeArguments(bundle, section, false);
                    }

                }

                @Override
                public String getTitle() {
                    return context.getString(R.string.tab_results);
                }

                // Results and match list tabs turn this on, URL and schedule tabs turn it off, and
                // the other tabs keep the base item's value.
                @Override
                public boolean showFabButton() {
                    return true;
                }

            });
            // Tournaments
            if (section.getIdentifier().equals(sectionsController.getTopStorySectionId())) {
                // The top story section gets the front page tournament list at +3, which overrides
                // only getTitle; every other section gets TournamentListFragment at +4, so only
                // one of the two is ever added.
                fragments.add(new MainPagerAdapterItem(context, idValue + 3 ,FrontPageTournamentListFragment.class) {

                    @Override
                    public String getTitle() {
                        return context.getString(R.string.tab_tournament);
                    }

                });

            }
            else {
                fragments.add(new MainPagerAdapterItem(context, idValue + 4, TournamentListFragment.class) {

                    @Override
                    public void updateArguments(@NonNull Bundle bundle) {
                        TournamentListFragment.writeArguments(bundle, section);
                    }

                    @Override
                    public String getTitle() {
                        return context.getString(R.string.tab_tournament);
                    }

                });
            }


        }

        // Event
        if ("event".equalsIgnoreCase(section.getType()) && section.hasTournaments()) {
            // A type cannot equal both event and sport or topstory, so for event sections the list
            // holds only the news tab at this point.
            List<SectionTournament> sectionTournaments = section.getTournaments();
            final SectionTournament sectionTournament;
            // A null first tournament ends the build with just the news tab.
            if (sectionTournaments.get(0) != null) {
                sectionTournament = section.getTournaments().get(0);
            } else return fragments;

            // A sport id not listed below adds nothing beyond news.
            switch (sectionTournament.getSportId()) {
                case "cycling":
                    // Only news precedes this call, so index 4 is clamped to 1 and the URL tabs
                    // follow news; stages and classification are then appended after them.
                    appendUrlTabs(fragments, section, contentConfig.getSectionConfigs(), context, idValue + 500, 4);

                    fragments.add(new MainPagerAdapterItem(context, idValue + 7, StageListFragment.class) {

                        @Override
                        public void updateArguments(@NonNull Bundle bundle) {
                            StageListFragment.writeArguments(bundle, sectionTournament.getId(), sectionTournament.getTitle());
                        }

                        @Override
                        public String getTitle() {
                            return context.getString(R.string.stages);
                        }

                    });

                    fragments.add(new MainPagerAdapterItem(context, idValue + 8, ClassificationFragment.class) {

                        @Override
                        public String getTitle() {
                            return context.getString(R.string.tab_classification);
                        }

                        @Override
                        public void updateArguments(@NonNull Bundle bundle) {
                            ClassificationFragment.writeArguments(bundle, sectionTournament.getId(), null, sectionTournament.getTitle(), null);
                        }
                    });

                    break;
                // These sport ids share the match list plus standings layout.
                case "23":
                case "5":
                case "20":
                case "1":
                    //Match list
                    fragments.add(new MainPagerAdapterItem(context, idValue + 5, MatchListFragment.class) {
                        @Override
                        public void updateArguments(@NonNull Bundle bundle) {
                            MatchListFragment.writeArguments(bundle, sectionTournament.getId(), sectionTournament.getTitle(), sectionTournament.getSportId());
                        }

                        @Override
                        public String getTitle() {
                            return context.getString(R.string.tab_match);
                        }

                        @Override
                        public boolean showFabButton() {
                            return true;
                        }

                    });

                    //Standings
                    fragments.add(new MainPagerAdapterItem(context, idValue + 6, StandingsFragment.class) {

                        @Override
                        public void updateArguments(@NonNull Bundle bundle) {
                            StandingsFragment.writeArguments(bundle, sectionTournament.getSportId(), sectionTournament.getId());
                        }

                        @Override
                        public String getTitle() {
                            return context.getString(R.string.tab_standings);
                        }

                    });
                    break;
            }
        }
        return fragments;
    }

    /**
     * Cycling layout: news and a race list. The race list reads the first tournament only when its
     * arguments are written, so List.get throws at that point if the section has no tournaments.
     */
    private static List<MainPagerAdapterItem> makeCyclingSection(final int idValue, final Section section, Context context) {
        final List<MainPagerAdapterItem> fragments = new ArrayList<>();

        // News
        fragments.add(makeNewsFragment(section, context, idValue + 1));

        // Race
        fragments.add(new MainPagerAdapterItem(context, idValue + 2, RaceListFragment.class) {

            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                RaceListFragment.writeArguments(bundle, section.getTournaments().get(0));
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.tab_race);
            }

        });

        return fragments;
    }

    /**
     * Formula One layout: news, grand prix list and standings. Both of the latter read the first
     * tournament only when their arguments are written, so an empty tournament list makes List.get
     * throw at that point.
     */
    private static List<MainPagerAdapterItem> makeFormulaOneSection(final int idValue, final Section section, Context context) {
        final List<MainPagerAdapterItem> fragments = new ArrayList<>();

        // News
        fragments.add(makeNewsFragment(section, context, idValue + 1));

        // Grand prix
        fragments.add(new MainPagerAdapterItem(context, idValue + 2, GrandPrixListFragment.class) {

            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                GrandPrixListFragment.writeArguments(bundle, section.getTournaments().get(0));
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.tab_grand_prix);
            }

        });

        // Standings
        fragments.add(new MainPagerAdapterItem(context, idValue + 3, FormulaStandingsFragment.class) {

            @Override
            public void updateArguments(@NonNull Bundle bundle) {
                FormulaStandingsFragment.writeArguments(bundle, section.getTournaments().get(0).getId());
            }

            @Override
            public String getTitle() {
                return context.getString(R.string.tab_standings);
            }

        });

        return fragments;
    }
}
