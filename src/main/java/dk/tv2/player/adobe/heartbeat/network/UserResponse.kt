/*
 * Gson-parsed response carrying the user id, or null when the field is missing.
 */
package dk.tv2.player.adobe.heartbeat.network

import com.google.gson.annotations.SerializedName
import dk.tv2.player.core.utils.network.Response

class UserResponse : Response {
    @SerializedName("adobe-vid")
    var userId: String? = null
}
