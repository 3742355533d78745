/*
 * Implementers hand over the CoordinatorLayout used as the message box.
 */
package dk.tv2.newsuilibrary.listener

import androidx.coordinatorlayout.widget.CoordinatorLayout

interface MsgBoxSupplier {
    fun getMsgBox(): CoordinatorLayout
}
