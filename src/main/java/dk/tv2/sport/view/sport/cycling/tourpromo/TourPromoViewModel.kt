/*
 * Runs the tour promo screen: a countdown to the radio broadcast, plus radio and video controls.
 * onViewReady attaches forever-observers to the countdown provider and the radio presenter. The
 * time-left observer splits the remaining seconds into day, hour, minute and second LiveData, and
 * marks the radio live once the count reaches zero. The stream start time restarts the countdown,
 * and the stream end time schedules a re-init of the radio presenter. Starting radio or video
 * first stops the other one, and onCleared detaches the observers and cleans up both presenters.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Seconds

class TourPromoViewModel(
        private val radioCountdownProvider: CountdownProvider,
        val radioPresenter: RadioPresenter,
        private val videoPresenter: VideoPresenter) : ViewModel() {

    /**
     * Decides which countdown stream onViewReady subscribes to. Only activeRadioObserver writes
     * it.
     */
    private var activeCountDown: Boolean = false
    private val timeLeftObserver = getTimeLeftObserver()
    private val activeRadioObserver = getActiveRadioObserver()
    /**
     * Start times that are now or in the past are ignored, so the countdown only restarts for a
     * future stream.
     */
    private val streamStartTimeObserver: Observer<DateTime> = object: Observer<DateTime> {
        override fun onChanged(time: DateTime) {
            if (time.isAfterNow) {
                radioCountdownProvider.startCountdown(time)
            }
        }
    }
    /**
     * The delay counts whole seconds only, because secondsBetween truncates: an end 90.7 s away
     * gives 90000 ms. An end time already passed gives a negative delay and schedules nothing.
     * Each non-null value creates its own Timer, and radioPresenter.init() then runs on that
     * Timer's thread rather than the main thread.
     */
    private val streamEndTimeObserver: Observer<DateTime?> = object: Observer<DateTime?> {
        override fun onChanged(time: DateTime?) {
            time?.let { endTime ->
                val ms = Seconds.secondsBetween(DateTime.now(), endTime).seconds * 1000L
                if (ms >= 0) {
                    Timer().schedule(object: TimerTask() {
                        override fun run() {
                            radioPresenter.init()
                        }
                    }, ms)
                }
            }
        }
    }
    /**
     * The countdown fields start at zero and are updated with postValue, so the observer may
     * deliver from any thread.
     */
    private val countdownDaysLiveData = MutableLiveData<Int>(0)
    private val countdownHoursLiveData = MutableLiveData<Int>(0)
    private val countdownMinutesLiveData = MutableLiveData<Int>(0)
    private val countdownSecondsLiveData = MutableLiveData<Int>(0)
    private val radioIsLiveLiveData = MutableLiveData<Boolean>(false)
    private val radioVideoSteamURLLiveData = MutableLiveData<String>("TV2")
    /**
     * Acts as a one-shot event. It starts null, and tv2PlayClicked posts Unit to it.
     */
    private val tv2PlayLiveData = MutableLiveData<Unit>(null)

    fun observeCountdownDaysLeft(): LiveData<Int> = countdownDaysLiveData

    fun observeCountdownHoursLeft(): LiveData<Int> = countdownHoursLiveData

    fun observeCountdownMinutesLeft(): LiveData<Int> = countdownMinutesLiveData

    fun observeCountdownSecondsLeft(): LiveData<Int> = countdownSecondsLiveData

    fun observeRadioIsLive(): LiveData<Boolean> = radioIsLiveLiveData

    /**
     * Returns the presenter's own LiveData, so its observers see the presenter's state directly.
     */
    fun observeRadioIsPlaying(): LiveData<Boolean> = radioPresenter.radioIsPlaying

    fun observeRadioSubtitle(): LiveData<String> = radioPresenter.radioSubtitle

    fun observeRadioVideoStream(): LiveData<String> = radioVideoSteamURLLiveData

    fun observeVideoIsPlaying(): LiveData<Boolean> = videoPresenter.videoIsPlayingLiveData

    fun observeTV2Play(): LiveData<Unit> = tv2PlayLiveData

    /**
     * Every call registers the same observeForever observers with the presenters and providers.
     */
    fun onViewReady() {
        if (!activeCountDown) {
            radioCountdownProvider.observeTimeLeft().observeForever(timeLeftObserver)
        } else {
            radioCountdownProvider.observeActiveCountdown().observeForever(activeRadioObserver)
        }
        radioPresenter.init()
        radioPresenter.observeOnradioStreamStartTimeLiveData().observeForever(streamStartTimeObserver)
        radioPresenter.observeOnRadioStreamEndTimeLiveData().observeForever(streamEndTimeObserver)
    }

    /**
     * Does nothing until the countdown has marked the radio live. Otherwise it toggles the radio
     * and stops any playing video before the radio starts. The reads use .value, which does not
     * yet reflect a postValue that is still pending.
     */
    fun onRadioPressed() {
        if (radioIsLiveLiveData.value == true) {
            if (observeRadioIsPlaying().value == true) {
                radioPresenter.stopRadio()
            } else {
                if (observeVideoIsPlaying().value == true) {
                    videoPresenter.stopVideo()
                }
                radioPresenter.playRadio()
            }
        }
    }

    /**
     * The radio is stopped before the video is requested. VideoPresenter may show the login screen
     * instead of marking the video as playing.
     */
    fun onVideoPlayRequested() {
        if (radioIsLiveLiveData.value == true) {
            if (observeRadioIsPlaying().value == true) {
                radioPresenter.stopRadio()
            }
            videoPresenter.startVideo()
        }
    }

    fun tv2PlayClicked() {
        tv2PlayLiveData.postValue(Unit)
    }

    private fun getActiveRadioObserver(): Observer<Boolean> {
        return object: Observer<Boolean> {
            override fun onChanged(activeCountdown: Boolean) {
                activeCountDown = activeCountdown!!
            }
        }
    }

    /**
     * Example: secondsLeft 93784 gives days 1, toHours 26 minus 24 = 2 hours, toMinutes 1563 minus
     * 26*60 = 3 minutes, and 93784 minus 1563*60 = 4 seconds.
     */
    private fun getTimeLeftObserver(): Observer<Long> {
        return object: Observer<Long> {
            override fun onChanged(secondsLeft: Long) {
                // Zero or negative values clamp every field to 0 and mark the radio as live.
                if (secondsLeft <= 0) {
                    countdownDaysLiveData.postValue(0)
                    countdownHoursLiveData.postValue(0)
                    countdownMinutesLiveData.postValue(0)
                    countdownSecondsLiveData.postValue(0)
                    radioIsLiveLiveData.postValue(true)
                } else {
                    // check if we need to deactivate radio
                    if (radioIsLiveLiveData.value == true) radioIsLiveLiveData.postValue(false)

                    val days = TimeUnit.SECONDS.toDays(secondsLeft).toInt()
                    countdownDaysLiveData.postValue(days)
                    val hoursLeftWithoutDays = TimeUnit.SECONDS
                            .toHours(secondsLeft) - (days * 24)
                    countdownHoursLiveData.postValue(hoursLeftWithoutDays.toInt())
                    val minutesTime = (TimeUnit.SECONDS
                            .toMinutes(secondsLeft) - TimeUnit.SECONDS
                            .toHours(secondsLeft) * 60).toInt()
                    countdownMinutesLiveData.postValue(minutesTime)
                    val secondsTime = (TimeUnit.SECONDS
                            .toSeconds(secondsLeft) - TimeUnit.SECONDS
                            .toMinutes(secondsLeft) * 60).toInt()
                    countdownSecondsLiveData.postValue(secondsTime)
                }
            }
        }
    }

    /**
     * The stream observers are removed before the presenters are cleaned up. The countdown
     * observers are removed only when the provider's LiveData reports active observers;
     * forever-observers always count as active.
     */
    override fun onCleared() {
        super.onCleared()
        radioPresenter.observeOnradioStreamStartTimeLiveData().removeObserver(streamStartTimeObserver)
        radioPresenter.observeOnRadioStreamEndTimeLiveData().removeObserver(streamEndTimeObserver)
        radioPresenter.cleanUp()
        videoPresenter.cleanup()
        if (radioCountdownProvider.secondsLeft.hasActiveObservers()) {
            radioCountdownProvider.observeTimeLeft().removeObserver(timeLeftObserver)
        }
        if (radioCountdownProvider.activeCountdown.hasActiveObservers()) {
            radioCountdownProvider.observeActiveCountdown().removeObserver(activeRadioObserver)
        }
    }
}
