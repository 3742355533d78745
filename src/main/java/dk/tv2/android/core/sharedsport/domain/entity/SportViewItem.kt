package dk.tv2.android.core.sharedsport.domain.entity

/**
 * One item of a sport page as the sport data service sends it. The service names the kind of each
 * item in its "type" field; viewType gives that kind back, so lists can be rendered by kind.
 */
interface SportViewItem {
    val viewType: SportViewItemType
    val uuid: String
}
