/*
 * Orders related teasers for a pager around the clicked one, putting it at index 0 if it was
 * first, else at index 1. Lists of up to eleven stay whole; longer ones are cut to a window that
 * wraps to the start.
 */
package dk.tv2.newsuilibrary.util.pager

import dk.tv2.newslibrary.model.SectionItem

import java.util.ArrayList

internal object AdjacentTeaserProvider {
    private const val NUMBER_OF_TEASERS_IN_VIEWPAGER = 10
    private const val RIGHT_SIDE_TEASER_NUMBER_WHEN_0 =
        NUMBER_OF_TEASERS_IN_VIEWPAGER - 1

    private const val RIGHT_SIDE_TEASER_NUMBER =
        NUMBER_OF_TEASERS_IN_VIEWPAGER - 2

    private const val FIRST_TEASER_CLICKED_INDEX = 0

    private const val INDEX_OTHER_TEASER_CLICKED = 1

    fun getAdjacentSectionItems(
        clickedTeaser: SectionItem,
        relatedItems: List<SectionItem>
    ): List<SectionItem> {
        var teasers: MutableList<SectionItem> = ArrayList(relatedItems)
        if (teasers.isNotEmpty()) {
            val clickIndex = teasers.indexOf(clickedTeaser)
            // Expects relatedItems to contain clickedTeaser; after removal, clickIndex points at
            // its former successor.
            teasers.removeAt(clickIndex)
            if (teasers.isEmpty()) {
                teasers.add(clickedTeaser)
            } else if (teasers.size <= NUMBER_OF_TEASERS_IN_VIEWPAGER) {
                if (clickIndex != FIRST_TEASER_CLICKED_INDEX) {
                    // Lands after the list's first item, not after its original neighbour.
                    teasers.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                } else {
                    teasers.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser)
                }
            } else if (teasers.size > NUMBER_OF_TEASERS_IN_VIEWPAGER) {
                if (clickIndex == FIRST_TEASER_CLICKED_INDEX) {
                    // Keeps nine following items, giving ten with the clicked one first.
                    teasers = teasers.subList(
                        0,
                        clickIndex + RIGHT_SIDE_TEASER_NUMBER_WHEN_0
                    ).toMutableList()
                    teasers.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser)
                } else {
                    if (teasers.size - clickIndex >= RIGHT_SIDE_TEASER_NUMBER) {
                        // E.g. 20 items, click at 5: indices 4..12 now hold originals 4 and 6..13,
                        // and inserting yields 4,5,6..13.
                        teasers = teasers.subList(
                            clickIndex - 1,
                            clickIndex + RIGHT_SIDE_TEASER_NUMBER
                        ).toMutableList()
                        teasers.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                    } else {
                        // Never negative, as fewer than eight items follow clickIndex. E.g. 12
                        // items, click at 10: 8-(11-10+1)=6 items from the front.
                        val numberOfItemsToTakeFromStart: Int = RIGHT_SIDE_TEASER_NUMBER -
                                (teasers.size - clickIndex + 1)
                        val itemsAtFront = ArrayList(
                            teasers.subList(0, numberOfItemsToTakeFromStart)
                        )
                        // Continuing: originals 9 and 11, then 0..5, clicked at index 1, nine
                        // items in all.
                        teasers = teasers.subList(clickIndex - 1, teasers.size).toMutableList()
                        teasers.addAll(itemsAtFront)
                        teasers.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                    }
                }
            }
        } else {
            teasers.add(clickedTeaser)
        }
        return teasers
    }
}
