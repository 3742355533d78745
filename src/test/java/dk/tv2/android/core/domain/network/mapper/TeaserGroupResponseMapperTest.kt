package dk.tv2.android.core.domain.network.mapper

import dk.tv2.android.core.domain.network.response.LayoutResponse
import dk.tv2.android.core.domain.network.response.TeaserLayoutResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The front page's teaser groups: a layout that doesn't match its content still maps. */
class TeaserGroupResponseMapperTest {

    @Test
    fun aLayoutWithMoreOrEmptyRowsThanTeasersStillMaps() {
        val layout = LayoutResponse().apply { narrow = arrayOf(arrayOf(TeaserLayoutResponse().apply { cellType = "big" }), emptyArray()) }
        assertEquals("big", getLayouts(emptyList(), layout)!!.narrow!![0][0].cellType)
    }
}
