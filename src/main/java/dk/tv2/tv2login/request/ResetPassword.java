/*
 * Asks the login service to send a password reset for an email address, and reports through an
 * IRequestCallback<Boolean>. Any HTTP response reaches onSuccess, with true for a 2xx status and
 * false otherwise. Only transport failures and cancellation reach onFailure.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.model.RawResetPassword;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassword implements IRequestExecutor<Boolean> {

    /**
     * Null until execute runs. cancel only acts on the most recently enqueued call.
     */
    private Call<ResponseBody> pendingCall;
    private final String email;

    public ResetPassword(@NonNull String email) {
        this.email = email;
    }

    @Override
    public void execute(String tag, @NonNull final IRequestCallback<Boolean> callback) {
        // The service is looked up on the LoginLibrary singleton when execute runs, not when the
        // object is built. The body pairs the email with a fixed URL string, and the first
        // argument is the literal "true".
        pendingCall = LoginLibrary.getInstance().getLoginService().resetPassword("true", new RawResetPassword(email, "http://media.example/"));
        pendingCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The caller is told first, so a failing status is logged after the callback has
                // already received false.
                callback.onSuccess(response.isSuccessful());

                if (!response.isSuccessful()) {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_PASSWORD_RESET, call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_PASSWORD_RESET, call, t);
                if (call.isCanceled()) {
                    callback.onFailure(RequestError.Cancelled);
                } else {
                    callback.onFailure(RequestError.Failed);
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }
}
