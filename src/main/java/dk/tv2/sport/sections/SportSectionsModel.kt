/*
 * Model that passes through ScrollToTopBus's scroll-to-top request stream.
 */
package dk.tv2.sport.sections

import dk.tv2.sport.main.ScrollToTopBus

class SportSectionsModel : SportSectionsContract.Model {
    override fun observeScrollToTopRequest() = ScrollToTopBus.observeScrollToTopRequests()
}
