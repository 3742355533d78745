/*
 * Resolves a tournament id to an app section: the tournament's configured URL names a section id,
 * which SectionsController turns into a Section passed to the listener.
 */
package dk.tv2.sport.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.newslibrary.NewsLibrary;
import dk.tv2.newslibrary.controller.SectionsController;
import dk.tv2.newslibrary.model.Section;
import dk.tv2.newsuilibrary.listener.ISectionListener;
import dk.tv2.sport.SportsApplication;
import dk.tv2.sport.model.SportContentConfig;

public class SectionTournamentUtils {

    /**
     * Returns true after opening the section of the first matching tournament that resolves; a
     * match whose section is not found is skipped and the search goes on, so false means nothing
     * was opened.
     */
    public static boolean tryOpenSectionForTournament(@NonNull final String tournamentId, @NonNull final ISectionListener sectionListener) {
        SportContentConfig sportContentConfig = SportsApplication.getInstance().getAppContentConfig();
        SectionsController sectionsController = NewsLibrary.getSectionsController();

        for (SportContentConfig.Tournament tournament : sportContentConfig.getTournamentConfigs()) {
            if (tournament.getTournamentId().equals(tournamentId)) {
                Uri uri = Uri.parse(tournament.getUrl());
                String sectionId = getSectionIdFromUri(uri);
                Section section = sectionsController.getSection(sectionId);

                if (section != null) {
                    sectionListener.onOpenSection(section);
                    return true;
                }
            }
        }

        return false;
    }


    @Nullable
    public static String getSectionIdFromUri(Uri uri) {
        if ("section".equals(uri.getHost())) {
            return uri.getQueryParameter("id");
        }

        return null;
    }

}
