/*
 * Identifies an ad's vendor by id; the IMA controller rejects Dai ads.
 */
package dk.tv2.player.core.stream.ad

enum class Vendor(val id: String) {
    Dai("dfp-dai"),
    Unknown("unknown")
}
