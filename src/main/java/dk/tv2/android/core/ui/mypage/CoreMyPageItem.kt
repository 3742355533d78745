/*
 * The My Page rows with their Danish titles. Declaration order is the display order for every app
 * but SPORT, which gets a four-row subset.
 */
package dk.tv2.android.core.ui.mypage

/**
 * The rows My Page can show, with their titles.
 */
enum class CoreMyPageItem(val title: String) {
    Notification("Notifikationer"),
    LatestNews("Seneste nyt"),
    DarkMode("Mørk tilstand"),
    Location("Lokation"),
    LocalNews("Lokale nyheder"),
    WaterTemperature("Vandtemperatur"),
    Photo("Send et billede"),
    Feedback("Giv feedback"),
    CustomerService("Kundeservice"),
    PrivacyPolicy("Privatlivspolitik"),
    OneTrust("Privatlivsindstillinger"),
    Developer("Udvikler-mode"),
}
