/*
 * Builds a Widevine DRMtoday configuration from a stream's DRM token. The token's payload is
 * Base64-decoded and parsed as JSON; its nested optData object supplies the user, session and
 * merchant ids, and the first crt entry supplies the asset id. create returns null when the token
 * is blank or when a NullPointerException is raised. When the stream has a license URL, the mobile
 * license endpoint is set to that URL.
 */
package dk.tv2.player.core.player.presto

import android.util.Base64

import com.castlabs.android.drm.Drm
import com.castlabs.android.drm.DrmTodayConfiguration

import dk.tv2.player.core.stream.video.VideoStream

import org.json.JSONArray
import org.json.JSONObject

internal object DrmConfigurationFactory {

    fun create(videoStream: VideoStream): DrmTodayConfiguration? {
        if (videoStream.drmToken.isBlank()) return null
        return try {
            val decodedJwt = getDecodedJwt(videoStream.drmToken)
            val jwt = JSONObject(decodedJwt)
            val opt = JSONObject(jwt.getString("optData"))
            val crt = JSONArray(jwt.getString("crt"))
            // crt is a JSON string holding an array, and only its first element is read, for the
            // asset id.
            val crt0 = JSONObject(crt[0].toString())
            val userId = opt.getString("userId")
            val sessionId = opt.getString("sessionId")
            val merchant = opt.getString("merchant")
            val assetId = crt0.getString("assetId")

            DrmTodayConfiguration
                .Builder("https://lic.drmtoday.com", userId, sessionId, merchant, assetId, Drm.Widevine)
                .authToken(videoStream.drmToken)
                .apply {
                    if (videoStream.licenseUrl.isNotBlank()) {
                        // The license URL is used as is, without the onboard path appended
                        DrmTodayConfiguration.DRMTODAY_ONBOARD_PATHS[Drm.Widevine] = ""
                        drmTodayMobile(true)
                        drmTodayMobileUrl(videoStream.licenseUrl)
                    }
                }
                .get()
        } catch (e: NullPointerException) {
            null
        }
    }

    // Returns the Base64-decoded payload (second part) of the token, or null if there is none
    private fun getDecodedJwt(jwt: String): String? {
        // For "h.p.s" this gives three parts and the payload is parts[1]. Trailing empty parts are
        // dropped, so "h.p." still gives two parts, while "h" gives one and the method returns
        // null.
        val parts = jwt.split("[.]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (parts.size >= 2) {
            val payload = parts[1]
            return Base64.decode(payload.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                .toString(Charsets.UTF_8)
        }
        return null
    }
}
