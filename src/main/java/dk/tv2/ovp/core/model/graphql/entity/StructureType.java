/*
 * Presentation styles for a Structure; each constant is read from and written as its lowercase
 * @SerializedName string, such as TILE_VIEW as tileview.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum StructureType implements Serializable {
    @SerializedName("tileview")
    TILE_VIEW,
    @SerializedName("slidepanel")
    SLIDE_PANEL,
    @SerializedName("stackpanel")
    STACK_PANEL,
    @SerializedName("filterpanel")
    FILTER_PANEL,
    @SerializedName("searchpanel")
    SEARCH_PANEL
}
