/*
 * Counts down to a given DateTime and publishes the progress as LiveData. startCountdown works out
 * the whole seconds left, marks the countdown active and starts an Android CountDownTimer. Its
 * ticks post the remaining seconds, and its finish resets both values. While a countdown is
 * active, further starts are ignored.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.joda.time.DateTime
import org.joda.time.Seconds

class CountdownProvider {
    val activeCountdown = MutableLiveData<Boolean>(false)
    private lateinit var countDownTimer: CountDownTimer
    val secondsLeft = MutableLiveData<Long>(0)

    fun observeActiveCountdown(): LiveData<Boolean> {
        return activeCountdown
    }

    fun observeTimeLeft(): LiveData<Long> {
        return secondsLeft
    }

    fun startCountdown(dateTime: DateTime) {
        // Only one timer runs at a time; the flag turns false again only in onFinish.
        if (activeCountdown.value == false) {
            val seconds = Seconds.secondsBetween(DateTime.now(), dateTime)
            val totalSeconds = seconds.seconds.toLong()
            secondsLeft.postValue(totalSeconds)

            // This is set synchronously rather than posted, so an immediate second call sees true;
            // setting value requires the main thread.
            activeCountdown.value = true

            // A target 90 seconds ahead gives a 90000 ms timer ticking every 1000 ms.
            countDownTimer = object : CountDownTimer(totalSeconds * 1000, 1000) {
                override fun onFinish() {
                    activeCountdown.postValue(false)
                    secondsLeft.postValue(0)
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 89950 ms posts 89.
                    secondsLeft.postValue(millisUntilFinished / 1000)
                }

            }

            countDownTimer.start()
        }
    }

    init {
        activeCountdown.value = false
    }
}
