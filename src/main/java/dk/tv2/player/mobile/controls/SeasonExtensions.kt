/*
 * Treats a season selector as empty whenever its title has no characters.
 */
package dk.tv2.player.mobile.controls

fun SeasonSelector.isEmpty() = (title.isEmpty())
