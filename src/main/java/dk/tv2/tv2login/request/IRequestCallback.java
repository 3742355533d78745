/*
 * Receives the outcome of an IRequestExecutor: a value on success, which may be null, or a
 * non-null RequestError on failure.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.RequestError;

public interface IRequestCallback<T> {
    void onSuccess(@Nullable T value);

    void onFailure(@NonNull RequestError requestError);
}
