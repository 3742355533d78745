/*
 * Implements the model on top of two service instances. Token requests go through the
 * OAuth-configured one, and the upload goes through the other as a multipart form carrying the
 * video file and the token.
 */
package dk.tv2.sport.videoupload

import dk.tv2.sport.videoupload.entity.VideoResponse
import dk.tv2.sport.videoupload.service.OauthParams
import dk.tv2.sport.videoupload.service.VideouploadService

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class VideouploadModel(private val service: VideouploadService, private val oauthService: VideouploadService) : VideouploadContract.Model  {
    override fun getToken(params: OauthParams): Single<VideoResponse> {
        return oauthService.getToken(params)
    }
    override fun uploadVideo(videoPath: String, token: String): Single<ResponseBody> {
        val file = File(videoPath)
        val requestBody = RequestBody.create(MediaType.parse("video/*"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // The token is sent as its own form field, named upload_token, beside the part named file.
        val uploadTokenFormData = MultipartBody.Part.createFormData("upload_token", token)

        return service.uploadVideo(body, uploadTokenFormData)
    }


}
