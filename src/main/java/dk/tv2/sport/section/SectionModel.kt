/*
 * Keeps the currently selected Section in mutable state that every other method reads, so one of
 * the two setters has to complete before screens, push state or the section itself are requested.
 * Controllers are only touched once the returned Single or Completable is subscribed, and the
 * section is read at that moment, not when the method is called.
 */
package dk.tv2.sport.section

import dk.tv2.newslibrary.controller.PushController
import dk.tv2.newslibrary.controller.SectionsController
import dk.tv2.newslibrary.model.Section
import dk.tv2.newsuilibrary.adapter.MainPagerAdapterItem
import dk.tv2.sport.section.exceptions.UnKnownSectionException
import io.reactivex.Completable
import io.reactivex.Single

class SectionModel(
        private val sectionsController: SectionsController,
        private val sectionScreensProvider: SectionScreensProvider,
        private val pushController: PushController)
    : SectionContract.Model {

    override fun setSelectedSection(section: Section): Completable =
            Completable.fromAction {
                this.section = section
            }

    /**
     * defer moves the null check to subscription, so a section set after this call but before
     * subscribing is still returned. The error names the last id given to setSelectedSectionById.
     */
    override fun getSelectedSection(): Single<Section> =
            Single.defer {
                if (section != null) {
                    Single.fromCallable { section!! }
                } else {
                    Single.error(UnKnownSectionException("SectionDoes not exist: $sectionId"))
                }
            }

    override fun setSelectedSectionById(sectionId: String): Completable {
        // The id is stored at call time, while the section itself is fetched only when the
        // Completable runs.
        this.sectionId = sectionId
        return Completable.fromAction {
            section = sectionsController.getSection(sectionId)
        }
    }

    override fun getScreenItems(): Single<List<MainPagerAdapterItem>> =
            Single.fromCallable {
                // The section is passed as it is, including null when nothing has been selected.
                sectionScreensProvider.getScreenForSection(section)
            }

    override fun setPushState(isEnabled: Boolean): Completable =
            Completable.fromCallable {
                pushController.setPushState(section?.identifier, isEnabled)
            }

    override fun getPushState(): Single<PushState> =
            Single.fromCallable {
                val state = pushController.getPushState(section?.identifier)
                val sectionTitle = section?.title ?: ""
                // Any state other than not found counts as available, and only subscribed counts
                // as enabled. Without a section the state is unavailable and the title is empty.
                if (section != null && state != PushController.PUSH_STATE_NOT_FOUND) {
                    PushState(
                            sectionTitle,
                            state == PushController.PUSH_STATE_SUBSCRIBED,
                            true
                    )
                } else {
                    PushState(sectionTitle, false, false)
                }
            }

    var sectionId: String = "-1"
    internal var section: Section? = null
}
