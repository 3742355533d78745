/*
 * Loads radio stream details and drives a RadioController with them. init subscribes to
 * TourInfoProvider.getRadio on the io scheduler. On the main thread, it hands the URL to the
 * controller and stores the subtitle and start/end times in LiveData. playRadio and stopRadio post
 * the playing flag and pass the stored values to controlRadio. cleanUp disposes the subscription.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dk.tv2.sport.model.controller.RadioController
import dk.tv2.sport.model.controller.TourInfoProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

class RadioPresenter(
    private val context: Context,
    private val radioController: RadioController = RadioController(context),
    private val tourInfoProvider: TourInfoProvider = TourInfoProvider()
) {
    /**
     * Holds the getRadio subscription so cleanUp can end it.
     */
    private val disposables = CompositeDisposable()
    val radioIsPlaying = MutableLiveData<Boolean>(false)
    val radioSubtitle = MutableLiveData<String>("")
    val radioStreamStartTimeLiveData = MutableLiveData<DateTime>()
    val radioStreamEndTimeLiveData = MutableLiveData<DateTime>()

    fun observeOnradioStreamStartTimeLiveData(): LiveData<DateTime> = radioStreamStartTimeLiveData
    fun observeOnRadioStreamEndTimeLiveData(): LiveData<DateTime> = radioStreamEndTimeLiveData

    fun init() {
        disposables.add(
            tourInfoProvider.getRadio()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // An empty URL leaves the controller and all LiveData untouched: the
                        // subtitle stays empty and the times stay null.
                        if (it.radio.url.isNotEmpty()) {
                            radioController.setStreamUrl(it.radio.url)
                            radioSubtitle.postValue(it.radio.eventTitle)
                            // dateFrom and dateTo are epoch seconds; multiplying by 1000L gives
                            // the milliseconds DateTime expects, e.g. 1000 becomes 1000000 ms.
                            val start = DateTime(it.radio.dateFrom * 1000L)
                            val end = DateTime(it.radio.dateTo * 1000L)
                            // postValue is asynchronous, so the values read by playRadio appear
                            // only after the main loop runs.
                            radioStreamStartTimeLiveData.postValue(start)
                            radioStreamEndTimeLiveData.postValue(end)
                        }
                    },
                    {
                        // Errors are only printed, so the LiveData keep their defaults.
                        it.printStackTrace()
                    })
        )
    }

    fun playRadio() {
        radioIsPlaying.postValue(true)
        // A missing subtitle falls back to an empty string, and missing times fall back to the
        // current time.
        radioController.controlRadio(
            radioSubtitle.value ?: "",
            radioStreamStartTimeLiveData.value ?: DateTime.now(),
            radioStreamEndTimeLiveData.value ?: DateTime.now()
        )
    }

    fun stopRadio() {
        radioIsPlaying.postValue(false)
        radioController.controlRadio(
            radioSubtitle.value ?: "",
            radioStreamStartTimeLiveData.value ?: DateTime.now(),
            radioStreamEndTimeLiveData.value ?: DateTime.now()
        )
    }

    fun cleanUp() {
        // A disposed CompositeDisposable disposes anything added later, so calling init after this
        // delivers nothing.
        disposables.dispose()
    }
}
