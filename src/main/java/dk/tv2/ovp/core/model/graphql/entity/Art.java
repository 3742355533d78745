package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

/**
 * One image of an entity, with the fields the art selection of the queries asks for.
 */
public class Art implements Serializable {
    public final String url;
    public final int height;
    public final int width;
    public final String type;
    public final ArtRatioType ratio;

    public Art(String url, int height, int width, String type, ArtRatioType ratio) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.type = type;
        this.ratio = ratio;
    }
}
