/*
 * Interface that supplies the current time as a string.
 */
package dk.tv2.ovp.core.repository.token;

public interface CurrentTimeProvider {

    String currentIso8061Time();
}
