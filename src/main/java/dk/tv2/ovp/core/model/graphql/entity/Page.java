/*
 * Navigation page with an id, title and path and an optional paged list of child pages; the list
 * element type is Page itself, so pages can nest further.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dk.tv2.ovp.core.model.graphql.Paginated;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Page implements Serializable {

    public final String id;
    public final String title;
    public final String path;
    /**
     * The JSON key is the lowercase subpages.
     */
    @SerializedName("subpages")
    @Nullable
    public final Paginated<Page> subPages;

    public Page(String id, String title, String path, @Nullable Paginated<Page> subPages) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.subPages = subPages;
    }
}
