/*
 * Callbacks for the start, each progress tick and the end of an ad animation.
 */
package dk.tv2.sport.listener;

public interface IAdAnimationNotifier {

    void adAnimationStarted();

    void adAnimationTick(float progress);

    void adAnimationEnded();
}
