/*
 * Opens the older SettingsActivity after SplashScreenActivity has loaded content. It is opened
 * first as the plain entry list, then on its notifications page through newIntent. The push test
 * flips the sport_fodbold switch and reads the Airship channel tags after the activity has been
 * paused.
 */
package dk.tv2.sport.old

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.urbanairship.UAirship
import dk.tv2.sport.SettingsActivity
import dk.tv2.sport.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The old settings: the entries, and the push tags' switches. */
class SettingsTest : OldApp() {

    @Test
    fun settingsShowLoginNotificationsAndSections() {
        start(SplashScreenActivity::class.java)
        val settings = start(SettingsActivity::class.java)
        assertTrue(texts(settings).toString(), shows(settings, "Notifikationer"))
        assertTrue(texts(settings).containsAll(listOf("Log ind", "Sektioner")))
    }

    @Test
    fun pushTagSwitchesSubscribeWhenLeavingTheScreen() {
        start(SplashScreenActivity::class.java)
        val controller = org.robolectric.Robolectric.buildActivity(SettingsActivity::class.java,
            SettingsActivity.newIntent(app, "notifications", "Notifikationer")).setup()
        settle()
        val screen = controller.get()
        assertTrue(texts(screen).toString(), shows(screen, "Vigtige nyheder"))
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().first()
        val football = fragment.findPreference<SwitchPreferenceCompat>("sport_fodbold")!!
        // The switch must start in step with the channel tag, whatever state it has.
        val subscribed = football.isChecked
        assertEquals(subscribed, "sport_fodbold" in UAirship.shared().channel.tags)
        football.isChecked = !subscribed
        // Leaving the screen by pausing it is what applies the flipped switch to the channel tags.
        controller.pause()
        assertEquals(UAirship.shared().channel.tags.toString(), !subscribed, "sport_fodbold" in UAirship.shared().channel.tags)
    }
}
