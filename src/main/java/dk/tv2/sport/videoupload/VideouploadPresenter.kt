/*
 * Chains the two model calls so that the upload starts only after the token request succeeds,
 * using the upload token from the token response. A failure in either call leads to showError.
 */
package dk.tv2.sport.videoupload

import dk.tv2.sport.util.presenter.BasePresenterImpl
import dk.tv2.sport.videoupload.service.OauthParams

import io.reactivex.Scheduler

class VideouploadPresenter(private val model: VideouploadContract.Model, private val scheduler: Scheduler) : BasePresenterImpl<VideouploadContract.View>(), VideouploadContract.Presenter {
    override fun uploadVideo(videoPath: String, params: OauthParams) {
        model.getToken(params)
            .flatMap { videoResponse ->
                model.uploadVideo(videoPath, videoResponse.uploadtoken.upload_token)
            }
            .observeOn(scheduler)
            .subscribe({
                onView {
                    showData()
                }
            },
                {
                    onView {
                        showError()
                    }
                })
    }


}
