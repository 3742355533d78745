/*
 * Builds the jersey image URL for a team short name.
 */
package dk.tv2.sport.util.jersey

object JerseyUrlFactory {
    private const val URL_JERSEY = "http://gfx.sportapp.example/images/app/sport/jerseys/%s.png"

    @JvmStatic
    fun create(shortName: String) = String.format(URL_JERSEY, shortName.lowercase())
}
