/*
 * Turns a registration failure into RegisterDeviceErrorException when the HTTP error body parses
 * as an Error whose code equals TO_MANNY_REGISTER_DEVICES_CODE. The new exception carries the HTTP
 * status message, not the body. Every other throwable is returned as it was given.
 */
package dk.tv2.ovp.core.repository.device;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import retrofit2.HttpException;

public class RegisterDeviceErrorMapper {

    private static final int TO_MANNY_REGISTER_DEVICES_CODE = 40301;

    public static Throwable mapRegisterDeviceError(Throwable throwable) {
        if (throwable instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) throwable;
                String json = httpException.response().errorBody().string();
                dk.tv2.ovp.core.model.Error error = new Gson().fromJson(json, dk.tv2.ovp.core.model.Error.class);
                if (error != null && error.code == TO_MANNY_REGISTER_DEVICES_CODE) {
                    return new RegisterDeviceErrorException(httpException.message());
                }
            } catch (IOException | JsonSyntaxException ignored) {

            }
        }
        return throwable;
    }
}
