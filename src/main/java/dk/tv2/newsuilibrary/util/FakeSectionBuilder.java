/*
 * Builds lists of placeholder SectionItem objects filled with fixed demo values, for showcase
 * screens that need content without a backend. makeFakeSectionsList calls the private factories
 * once per item. As a result every item has the same content but its own Statistics, Vocabulary
 * and author list objects.
 */
package dk.tv2.newsuilibrary.util;

import androidx.annotation.NonNull;

import dk.tv2.newslibrary.model.SectionItem;
import dk.tv2.newslibrary.model.Vocabulary;
import dk.tv2.newslibrary.model.stats.Chartbeat;
import dk.tv2.newslibrary.model.stats.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FakeSectionBuilder {
    private static final String IMAGE_URL =
            "https://placeholdit.imgix.net/~text?txtsize=33&";

    /**
     * This method creates a list of SectionItems with hard-coded values for building showcase.
     *
     * @param size amount of SectionItems in the list
     * @return new list of SectionItems
     */
    public static List<SectionItem> makeFakeSectionsList(int size) {
        List<SectionItem> items = new ArrayList<>();

        // A size of zero or less yields an empty list.
        for (int i = 0; i < size; ++i) {
            SectionItem item = createSectionItem(createStatistics(), createVocabulary(), createAuthors());
            items.add(item);
        }

        return items;
    }

    @NonNull
    private static SectionItem createSectionItem(Statistics statistics, Vocabulary vocabulary, List<SectionItem.Author> authors) {
        // The constructor arguments are positional, so their meaning depends on the parameter
        // order of the SectionItem constructor; keep this call in step with it. The three image
        // URLs differ only in their text and size query parameters.
        return new SectionItem("Danske kvinder tager børn med til Islamisk Stat", "Tophistorier", "Samfund",
                "Se her", "nyheder", 1453354542L, "https://news.example/node/55142/chromeless", new ArrayList<>(), "30b4d757569148949e118c26e86dc56bd937f100",
                new ArrayList<>(), "d11f1f", IMAGE_URL + "txt=small_square_teaser&w=350&h=350",
                IMAGE_URL + "txt=small_teaser&w=350&h=200",
                IMAGE_URL + "txt=teaser&w=500&h=300",
                "http://news.example/samfund/2016-01-21-danske-kvinder-tager-boern-med-til-islamisk-stat"
                , true, true, true, true, true, "ksalOlieudslip070917", "article", "En masse text om artiklen", 12032007L, "Svend", "Bent", "Svend"
                , statistics, vocabulary,"Samfund", false
        );
    }

    @NonNull
    private static List<SectionItem.Author> createAuthors() {
        List<SectionItem.Author> authors = new ArrayList<>();
        // Creates a single author whose last three arguments are null.
        SectionItem.Author author = new SectionItem.Author("Svend", false, null, null, null);
        authors.add(author);
        return authors;
    }

    @NonNull
    private static Vocabulary createVocabulary() {
        return new Vocabulary("nyheder", "samfund", null, null, null, null);
    }

    @NonNull
    private static Statistics createStatistics() {
        // Wraps one Chartbeat entry whose URL and title repeat those of the fake item, with two
        // section tags and one author name.
        return new Statistics(
                new Chartbeat("http://news.example/node/55142", "Danske kvinder tager børn med til Islamisk Stat",
                        Arrays.asList("nyheder", "samfund"), Arrays.asList("Morten Skov Larsen")));
    }
}
