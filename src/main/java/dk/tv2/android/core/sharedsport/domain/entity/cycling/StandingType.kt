package dk.tv2.android.core.sharedsport.domain.entity.cycling

/**
 * The kind of a cycling classification (the general, points or mountain classification) as the
 * sport data service names it; classifications of one kind share it.
 */
typealias StandingType = String
