/*
 * Defines the three roles of the video upload screen: the model fetches an upload token and then
 * sends the file, the view reports success or failure, and the presenter drives the model for the
 * view.
 */
package dk.tv2.sport.videoupload

import dk.tv2.sport.util.presenter.BasePresenter
import dk.tv2.sport.videoupload.entity.VideoResponse
import dk.tv2.sport.videoupload.service.OauthParams

import io.reactivex.Single

import okhttp3.ResponseBody

interface VideouploadContract {
    interface Model {
        fun getToken(params: OauthParams): Single<VideoResponse>
        fun uploadVideo(videoPath: String, token: String): Single<ResponseBody>
    }

    interface View {
        fun showData()
        fun showError()
    }

    interface Presenter : BasePresenter<View> {
        fun uploadVideo(videoPath: String, params: OauthParams)
    }
}
