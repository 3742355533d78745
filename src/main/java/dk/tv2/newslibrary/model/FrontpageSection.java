/*
 * Result of loading one front page section: a success flag, the section identifier and its list of
 * article items.
 */
package dk.tv2.newslibrary.model;

import java.util.ArrayList;
import java.util.List;

public class FrontpageSection {

    private boolean success;
    /**
     * Starts as an empty list, so it is never null unless deserialization assigns null to it.
     */
    private List<SectionItem> articles = new ArrayList<>();
    private String section_identifier;

    public FrontpageSection() {
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SectionItem> getArticles() {
        return articles;
    }

    public String getSectionIdentifier() {
        return this.section_identifier;
    }

}
