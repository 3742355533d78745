/*
 * Holds six nullable vocabulary strings, all null until something assigns them.
 */
package dk.tv2.android.core.domain.network.response

class VocabularyResponse {
    var site: String? = null
    var program: String? = null
    var event: String? = null
    var section: String? = null
    var sport: String? = null
    var tema: String? = null
}
