// Stand-in for the velnodex server-side ad analytics SDK (com.velnodex.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.velnodex.android.hls.analytic.advert;

public class AdBreak {
}
