/*
 * Plain int constants for recommendation algorithm ids; the class is final and holds no state, and
 * the values run from 0 to 10 without gaps.
 */
package dk.tv2.ovp.core.model.recommendation;

public final class RecommendationAlgorithms {

    /**
     * Because these are bare ints with no type of their own, each new constant needs a value not
     * already used here, or two algorithms become indistinguishable.
     */
    public static final int TYPE_UNKNOWN_ID =             0;
    public static final int TYPE_USER_METADATA_ID =       1;
    public static final int TYPE_PERSONAL_BASIC_ID =      2;
    public static final int TYPE_NEW_FAVORITE_EPISODE_ID= 3;
    public static final int TYPE_NEXT_FAVORITE_EPISODE_ID=4;
    public static final int TYPE_AGE_GENDER_ID =          5;
    public static final int TYPE_CATEGORY_POPULAR_ID=     6;
    public static final int TYPE_RELATED_FAVORITES_ERIES_ID  =7;
    public static final int TYPE_RELATED_SERIES_LAST_ID       =8;
    public static final int TYPE_RELATED_SERIES_FIRST_ID      =9;
    public static final int TYPE_RELATED_SERIES_BUY_ID        =10;

}
