package dk.tv2.android.core.domain.entity

enum class TeaserCellType {
    Big,
    BigBigImage,
    NoImage,
    ListItem,
    Small,
    SmallWithTime,
    ImageTeaserSmall,
    ImageTeaserBig,
    /**
     * Unlike the other members, ovp and mpx are lower-case, so valueOf lookups must match that
     * case.
     */
    ovp,
    mpx,
    Message,
    Unknown
}
