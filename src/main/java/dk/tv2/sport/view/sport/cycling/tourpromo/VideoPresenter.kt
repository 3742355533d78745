/*
 * Handles a video play request by checking the user's login status. The video-playing flag is set
 * for logged-in users, and everyone else is sent to the login screen for the given activity. The
 * check is subscribed on the io scheduler and its result is handled on the main thread.
 * Subscriptions are kept until cleanup, and stopVideo only clears the flag.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import dk.tv2.sport.live.LoginInfoProvider
import dk.tv2.sport.util.loginhelper.showLoginScreen
import dk.tv2.tv2login.LoginHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class VideoPresenter(private val activity: Activity, private val loginInfoProvider: LoginInfoProvider) {

    private val disposables = CompositeDisposable()

    val videoIsPlayingLiveData = MutableLiveData<Boolean>(false)

    /**
     * Each call adds a new subscription. On error the stack trace is printed and the flag stays
     * unchanged.
     */
    fun startVideo() {
        disposables.add(loginInfoProvider.isUserLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it) {
                        videoIsPlayingLiveData.postValue(true)
                    } else {
                        showLoginScreen()
                    }
                }, Consumer {
                    it.printStackTrace()
                }))
    }

    private fun showLoginScreen() {
        LoginHelper.getInstance().showLoginScreen(activity)
    }

    /**
     * Once disposed, the CompositeDisposable disposes any later startVideo subscription as soon as
     * it is added.
     */
    fun cleanup() {
        disposables.dispose()
    }

    fun stopVideo() {
        videoIsPlayingLiveData.postValue(false)
    }
}
