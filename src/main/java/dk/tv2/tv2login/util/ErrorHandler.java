/*
 * Maps an HTTP status code to a RequestError. Only four codes get their own value; every other
 * code becomes Failed.
 */
package dk.tv2.tv2login.util;

import androidx.annotation.IntRange;

import dk.tv2.tv2login.RequestError;

public class ErrorHandler {

    private final int code;

    public ErrorHandler(@IntRange(from = 300, to = 600) int code) {
        this.code = code;
    }

    public RequestError getError() {
        // A code with no case of its own, such as 404 or 502, returns Failed.
        switch (code) {
            case 200:
                return RequestError.NoError;
            case 401:
                return RequestError.WrongCredentials;
            case 403:
                return RequestError.InvalidToken;
            case 500:
                return RequestError.InternalError;
            default:
                return RequestError.Failed;
        }
    }

    public int getCode() {
        return code;
    }
}
