package dk.tv2.sport.listener;

/**
 * Interface for listening on the status of a countdown timer
 *
 */

public interface CountdownListener {

    /**
     * This method is invoked once every tick of the countdown timer
     * @param secondsLeft Number of seconds until the event starts
     */
    void onUpdateCountdown(int secondsLeft);

    /**
     * This method is invoked when the countdown reaches 0 seconds
     */
    void onFinishCountdown();
}
