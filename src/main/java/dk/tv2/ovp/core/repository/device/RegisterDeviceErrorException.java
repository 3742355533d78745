/*
 * A checked exception for a refused device registration; it keeps the text in its own public field
 * rather than passing it to Exception.
 */
package dk.tv2.ovp.core.repository.device;

public class RegisterDeviceErrorException extends Exception {

    public final String message;

    public RegisterDeviceErrorException(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "RegisterDeviceErrorException{" +
                "title=" + message +
                '}';
    }
}
