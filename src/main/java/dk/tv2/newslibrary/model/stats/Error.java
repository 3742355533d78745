/*
 * Hands an exception and a reason to the error reporter registered with NewsLibrary, or logs an
 * error line when none is registered.
 */
package dk.tv2.newslibrary.model.stats;

import android.util.Log;

import dk.tv2.newslibrary.NewsLibrary;

public class Error {
    public static void rapport(Exception e, String reason) {
        IErrorReporter errorReporter = NewsLibrary.getErrorReporter();
        if (errorReporter != null) {
            errorReporter.onError(e, reason);
        } else {
            Log.e("Newslibrary", "Attempted to report error, but no IErrorReporter was supplied to library");
        }
    }
}
