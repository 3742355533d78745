/*
 * Keeps the user's selected sports sections in step between the local sections controller and
 * remote account settings under "selectedSectionsIds". synchronize remembers the account and
 * fetches the remote settings. If that entry exists and is newer than the last local save, or was
 * saved by another user, its ids replace the local selection. If the entry is absent, the local
 * selection is uploaded. User-made selection changes are uploaded through the listener callback,
 * and each save stamps the time and user id that synchronize compares against.
 */
package dk.tv2.sport.data

import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.Section
import dk.tv2.tv2login.Tv2Account
import dk.tv2.tv2login.api.datasync.model.AppSettingsService
import dk.tv2.tv2login.api.datasync.model.SettingsEntry
import java.util.Date

object DataSyncHelper : SectionsController.ISectionsChangedListener {

	/**
	 * Set by each synchronize call and read by the listener callback; while null, selection
	 * changes are not uploaded.
	 */
	private var account: Tv2Account? = null

	fun synchronize(account: Tv2Account?) {

		this.account = account

		if (account == null) {
			return
		}

		val sharedPreferences = NewsLibrary.getSharedPreferences()
		val lastSaveTimestamp = sharedPreferences.getLong("last_save_timestamp_v1", 0L)
		val lastSaveUserId = sharedPreferences.getString("last_save_userid_v1", null)
		// A missing stored user id counts as a different user, so the remote selection wins.
		val isSameUser = lastSaveUserId?.let { it == account.identifier } ?: false

		val controller = NewsLibrary.getSectionsController()

		account.makeAppSync(AppSettingsService.SPORT).getAll { success, sections ->
			if (success && sections != null) {
				val selectedSection = sections.find { it.category == "selectedSectionsIds" }
				if (selectedSection != null) {
					// updatedTime is scaled by 1000 so it can be compared with the millisecond
					// timestamp from Date().time.
					if (!isSameUser || lastSaveTimestamp < selectedSection.updatedTime * 1000) {
						val selected = selectedSection.settingEntries.find { it.key == "ids" }
						if (selected != null) {
							val selectedIds = selected.value.split(",").filter { it.isNotEmpty() }
							val currentIds = controller.getSelectedSections().map { it.identifier!! }
							// An empty or unchanged remote list leaves the selection and the
							// stored timestamp untouched.
							if (selectedIds.isEmpty() || selectedIds == currentIds) {
								return@getAll
							}
							val selectedSections = selectedIds.map { controller.getSection(it) }
							if (selectedSections.isNotEmpty()) {
								controller.edit()
										.set(selectedIds)
										.save(true)
								// Stamping the save here means later syncs skip this remote entry
								// until its updatedTime advances.
								logSelectedChannelsUpdated()
							}
						}
					}
				} else {
					// With no remote entry yet, the current local selection is uploaded.
					persist(controller.getSelectedSections().map { it.identifier!! }, account)
				}
			}
		}
	}

	internal fun persist(sectionIds: List<String>, account: Tv2Account) {
		account.makeAppSync(AppSettingsService.SPORT).save(
				"selectedSectionsIds",
				listOf(
						SettingsEntry(
								"ids",
								sectionIds.joinToString(separator = ",")
						)
				)
		)
	}

	internal fun logSelectedChannelsUpdated() {
		NewsLibrary.getSharedPreferences()
				.edit()
				.putLong("last_save_timestamp_v1", Date().time)
				.putString("last_save_userid_v1", account?.identifier)
				.apply()
	}

	override fun selectedSectionsChanged(newSelectedSections: List<Section>, programmatically: Boolean) {
		// Only user-made changes are uploaded.
		if (programmatically) { return }
		account?.let { account ->
			val selectedIds = newSelectedSections.map { it.identifier!! }
					persist(selectedIds, account)
		}
		// Runs even without an account, and then stores a null user id.
		logSelectedChannelsUpdated()
	}
}
