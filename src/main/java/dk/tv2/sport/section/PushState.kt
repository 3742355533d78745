/*
 * Holds a push toggle's label, on state and availability.
 */
package dk.tv2.sport.section

class PushState(val title: String, val isEnabled: Boolean, val isAvailable: Boolean)
