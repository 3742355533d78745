package dk.tv2.sport.videoupload.service

import dk.tv2.sport.videoupload.entity.VideoResponse

import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The video site's upload API: a signed token request, then the file upload that redeems the
 * token.
 */
interface VideouploadService {

    @POST("api/photo/get-upload-token")
    fun getToken(@Body params: OauthParams): Single<VideoResponse>

    @Multipart
    @POST("api/photo/redeem-upload-token")
    fun uploadVideo(@Part file: MultipartBody.Part, @Part uploadToken: MultipartBody.Part): Single<ResponseBody>
}
