/*
 * Ad subtype that carries an ad id and a list of integer size pairs.
 */
package dk.tv2.android.core.domain.entity.ad

class FallBackAd(val adId: String, val adSizes: List<Pair<Int, Int>>): Ad()
