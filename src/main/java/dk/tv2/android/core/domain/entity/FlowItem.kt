/*
 * Open, memberless base class so that varied items can share one FlowItem type.
 */
package dk.tv2.android.core.domain.entity

open class FlowItem
