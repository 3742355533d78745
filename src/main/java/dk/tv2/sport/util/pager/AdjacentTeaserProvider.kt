package dk.tv2.sport.util.pager

import dk.tv2.android.core.domain.entity.Teaser
import dk.tv2.newslibrary.model.SectionItem

/**
 * This class provides functions responsible for populating the viewpager with a suitable number of
 * adjacent teasers and setting the correct index to be viewed. These functions handle all cases which
 * include when the clicked teaser is the first in a list, last in a list etc, and when there are less
 * than 10 teasers to show.
 */
object AdjacentTeaserProvider {
    private const val NUMBER_OF_TEASERS_IN_VIEWPAGER = 10
    private const val RIGHT_SIDE_TEASER_NUMBER = 8
    private const val RIGHT_SIDE_TEASER_NUMBER_WHEN_0 = NUMBER_OF_TEASERS_IN_VIEWPAGER - 1 // 9 because we subtract the clicked teaser
    private const val FIRST_TEASER_CLICKED_INDEX = 0
    private const val INDEX_OTHER_TEASER_CLICKED = 1

    /**
     * This function is responsible for finding the index and populating the viewpager with 10 (or
     * fewer if there isn't enough teasers) teasers around the clicked teaser.
     */
    fun getAdjacentTeasers(clickedTeaser: Teaser, relatedItems: MutableList<Teaser>): MutableList<Teaser> {
        var relatedItems = relatedItems
        if (!relatedItems.isEmpty()) {
            val index = relatedItems.indexOf(clickedTeaser)
            relatedItems.removeAt(index)
            when {
                relatedItems.isEmpty() -> {
                    relatedItems.add(clickedTeaser) //Only one teaser
                }
                // Small lists keep every item. The clicked teaser goes back at 0 if it was first,
                // otherwise at 1, right after the original first item.
                relatedItems.size <= NUMBER_OF_TEASERS_IN_VIEWPAGER -> {
                    when {
                        index != FIRST_TEASER_CLICKED_INDEX -> relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        else -> relatedItems.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser)
                    }
                }
                relatedItems.size > NUMBER_OF_TEASERS_IN_VIEWPAGER -> {
                    when {
                        // Example: 15 items left after removal and index 0 gives subList(0, 9),
                        // which is 9 items plus the clicked one, for 10 in total.
                        index == 0 -> {  //First teaser is clicked
                            relatedItems = relatedItems.subList(0, RIGHT_SIDE_TEASER_NUMBER_WHEN_0)
                            relatedItems.add(0, clickedTeaser)
                        }

                        // Example: 15 items and index 3 gives 15 - 3 = 12 >= 8, so subList(2, 11)
                        // keeps 9 items. The clicked teaser is inserted at 1, with one neighbour
                        // before it, for 10 in total.
                        relatedItems.size - index >= RIGHT_SIDE_TEASER_NUMBER -> {
                            relatedItems = relatedItems.subList(index - 1, index + RIGHT_SIDE_TEASER_NUMBER)
                            relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        }

                        else -> {
                            // Near the end the list wraps around to the start. Example: 15 items
                            // and index 10 gives 8 - (15 - 10 + 1) = 2, so 2 items come from the
                            // start and 6 come from index 9 onward. With the clicked teaser that
                            // makes 9.
                            val rightSideTeaserNumberWithoutClickedTeaser = RIGHT_SIDE_TEASER_NUMBER - (relatedItems.size - index + 1)
                            val listFromStart = relatedItems.subList(0, rightSideTeaserNumberWithoutClickedTeaser)
                            relatedItems = relatedItems.subList(index - 1, relatedItems.size)
                            // listFromStart is a view of the same list, so it is copied before
                            // addAll modifies that list structurally.
                            relatedItems.addAll(ArrayList(listFromStart))
                            relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        }
                    }
                }
            }
        } else {
            relatedItems.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser) //No related items
        }
        return relatedItems
    }

    /**
     * This function is responsible for finding the index and populating the viewpager with 10 (or
     * fewer if there isn't enough teasers) teasers around the clicked sectionitem.
     */
    fun getAdjacentSectionItems(clickedTeaser: SectionItem, relatedItems: MutableList<SectionItem>): MutableList<SectionItem> {
        var relatedItems = relatedItems
        if (!relatedItems.isEmpty()) {
            val index = relatedItems.indexOf(clickedTeaser)
            relatedItems.removeAt(index)
            when {
                relatedItems.isEmpty() -> {
                    relatedItems.add(clickedTeaser) //Only one teaser
                }
                relatedItems.size <= NUMBER_OF_TEASERS_IN_VIEWPAGER -> {
                    when {
                        index != FIRST_TEASER_CLICKED_INDEX -> relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        else -> relatedItems.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser)
                    }
                }
                relatedItems.size > NUMBER_OF_TEASERS_IN_VIEWPAGER -> {
                    when {
                        index == 0 -> {  //First teaser is clicked
                            relatedItems = relatedItems.subList(0, RIGHT_SIDE_TEASER_NUMBER_WHEN_0)
                            relatedItems.add(0, clickedTeaser)
                        }

                        relatedItems.size - index >= RIGHT_SIDE_TEASER_NUMBER -> {
                            relatedItems = relatedItems.subList(index - 1, index + RIGHT_SIDE_TEASER_NUMBER)
                            relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        }

                        else -> {
                            val rightSideTeaserNumberWithoutClickedTeaser = RIGHT_SIDE_TEASER_NUMBER - (relatedItems.size - index + 1)
                            val listFromStart = relatedItems.subList(0, rightSideTeaserNumberWithoutClickedTeaser)
                            relatedItems = relatedItems.subList(index - 1, relatedItems.size)
                            relatedItems.addAll(ArrayList(listFromStart))
                            relatedItems.add(INDEX_OTHER_TEASER_CLICKED, clickedTeaser)
                        }
                    }
                }
            }
        } else {
            relatedItems.add(FIRST_TEASER_CLICKED_INDEX, clickedTeaser) //No related items
        }
        return relatedItems
    }
}
