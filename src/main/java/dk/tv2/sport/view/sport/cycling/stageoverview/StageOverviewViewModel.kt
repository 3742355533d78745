/*
 * Turns the countdown provider's remaining seconds into separate day, hour, minute and second
 * LiveData, plus a flag for whether the radio is live. onViewReady attaches two forever-observers
 * to the provider and starts its countdown from the radio's start. The observers write this
 * model's LiveData with postValue, so updates may arrive from any thread. onCleared detaches the
 * observers, since forever-observers are not tied to a lifecycle.
 */
package dk.tv2.sport.view.sport.cycling.stageoverview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import dk.tv2.sport.radio.RadioStream
import dk.tv2.sport.view.sport.cycling.tourpromo.CountdownProvider
import java.util.concurrent.TimeUnit

class StageOverviewViewModel(
  private val radioCountdownProvider: CountdownProvider
) : ViewModel() {

  /**
   * Each observer is created once, so onCleared can remove the exact instance that onViewReady
   * registered.
   */
  private val timeLeftObserver: Observer<Long> = getTimeLeftObserver()
  private val activeRadioObserver: Observer<Boolean> = getActiveRadioObserver()
  /**
   * Starts false, so the first onViewReady always registers both observers; the provider's
   * active-countdown stream then keeps it updated.
   */
  private var activeCountDown: Boolean = false

  private val countdownDaysLiveData: MutableLiveData<Int> = MutableLiveData(0)
  private val countdownHoursLiveData: MutableLiveData<Int> = MutableLiveData(0)
  private val countdownMinutesLiveData: MutableLiveData<Int> = MutableLiveData(0)
  private val countdownSecondsLiveData: MutableLiveData<Int> = MutableLiveData(0)
  private val radioIsLiveLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

  fun observeCountdownDaysLeft(): LiveData<Int> = countdownDaysLiveData

  fun observeCountdownHoursLeft(): LiveData<Int> = countdownHoursLiveData

  fun observeCountdownMinutesLeft(): LiveData<Int> = countdownMinutesLiveData

  fun observeCountdownSecondsLeft(): LiveData<Int> = countdownSecondsLiveData

  fun observeRadioIsLive(): LiveData<Boolean> = radioIsLiveLiveData

  fun onViewReady(radio: RadioStream.Radio) {
    if (!activeCountDown) {
      radioCountdownProvider.observeTimeLeft()
        .observeForever(timeLeftObserver)
    }
    if (!activeCountDown) {
      radioCountdownProvider.observeActiveCountdown()
        .observeForever(activeRadioObserver)
    }
    // Runs on every call, whether or not the observers were just registered.
    radioCountdownProvider.startCountdown(radio.start)
  }

  private fun getActiveRadioObserver(): Observer<Boolean> {
    return object : Observer<Boolean> {
      override fun onChanged(
        isActive: Boolean
      ) {
        activeCountDown = isActive
      }
    }
  }

  private fun getTimeLeftObserver(): Observer<Long> {
    return object : Observer<Long> {
      override fun onChanged(
        timeLeft: Long
      ) {
        when {
          // Zero or negative time left means the radio is live, so every unit shows zero.
          timeLeft <= 0 -> {
            countdownDaysLiveData.postValue(0)
            countdownHoursLiveData.postValue(0)
            countdownMinutesLiveData.postValue(0)
            countdownSecondsLiveData.postValue(0)
            radioIsLiveLiveData.postValue(true)
          }
          else -> {
            // Reads the last applied value, which can trail a postValue that has not yet reached
            // the main thread.
            if (radioIsLiveLiveData.value == true) {
              radioIsLiveLiveData.postValue(false)
            }
            // Each unit is the total in that unit minus the total in the next larger unit; for
            // 90061 seconds: days 1, hours 25-24=1, minutes 1501-1500=1, seconds 90061-90060=1.
            val countdownDays = TimeUnit.SECONDS.toDays(timeLeft).toInt()
            countdownDaysLiveData.postValue(countdownDays)
            val countdownHours = (TimeUnit.SECONDS.toHours(timeLeft) - (countdownDays * 24)).toInt()
            countdownHoursLiveData.postValue(countdownHours)
            val countdownMinutes =
              (TimeUnit.SECONDS.toMinutes(timeLeft) - TimeUnit.SECONDS.toHours(timeLeft) * 60).toInt()
            countdownMinutesLiveData.postValue(countdownMinutes)
            val countdownSeconds =
              (TimeUnit.SECONDS.toSeconds(timeLeft) - TimeUnit.SECONDS.toMinutes(timeLeft) * 60).toInt()
            countdownSecondsLiveData.postValue(countdownSeconds)
          }
        }
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    // This view model's observers are removed while the provider's LiveData still has them.
    if (radioCountdownProvider.secondsLeft
        .hasActiveObservers()
    ) {
      radioCountdownProvider.observeTimeLeft()
        .removeObserver(timeLeftObserver)
    }
    if (radioCountdownProvider.activeCountdown
        .hasActiveObservers()
    ) {
      radioCountdownProvider.observeActiveCountdown()
        .removeObserver(activeRadioObserver)
    }
  }
}
