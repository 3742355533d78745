/*
 * Image fit modes that ImageUrlBuilder writes, in lowercase, as the "fit" query parameter.
 */
package dk.tv2.ovp.core.image;

public enum FitType {
    CLAMP,
    CLIP,
    CROP,
    FACE_AREA,
    FILL,
    FILL_MAX,
    MAX,
    MIN,
    SCALE;


}
