/*
 * Model whose requests come straight from the shared ScrollToTopBus.
 */
package dk.tv2.sport.section.fragment

import dk.tv2.sport.main.ScrollToTopBus

class SportSectionModel : SportSectionContract.Model {
    override fun observeScrollToTopRequest() = ScrollToTopBus.observeScrollToTopRequests()
}
