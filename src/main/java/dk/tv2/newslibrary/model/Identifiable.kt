/*
 * Contract for models that expose a nullable identifier and title.
 */
package dk.tv2.newslibrary.model

open interface Identifiable {
    val identifier: String?
    val title: String?
}
