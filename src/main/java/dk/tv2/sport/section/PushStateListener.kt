/*
 * Callback a view uses to ask for push notifications to be enabled.
 */
package dk.tv2.sport.section

interface PushStateListener {

    fun onEnablePushRequested()

}
