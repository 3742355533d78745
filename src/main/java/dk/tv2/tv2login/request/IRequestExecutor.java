/*
 * Contract for one asynchronous request: execute starts it under a tag and reports through the
 * callback, and cancel aborts it.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

public interface IRequestExecutor<T> {

    void execute(final String tag, @NonNull IRequestCallback<T> callback);

    void cancel();
}
