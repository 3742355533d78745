/*
 * Ends a session by sending the access token to the logout call of the login service, which it
 * gets from the LoginLibrary singleton rather than receiving it. Any HTTP response counts as a
 * completed logout and reports success with true or false. Only transport failures reach
 * onFailure, as Cancelled or Failed.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.util.ErrorHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Logout implements IRequestExecutor<Boolean> {
    private final String accessToken;
    /**
     * Set by execute and read by cancel; a cancel before execute does nothing.
     */
    private Call<ResponseBody> call;

    public Logout(@NonNull String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<Boolean> callback) {

        call = LoginLibrary
                .getInstance()
                .getLoginService()
                .logoutUser("access_token=" + accessToken);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ErrorHandler handler = new ErrorHandler(response.code());

                // false means ErrorHandler mapped the status code to InvalidToken. Every other
                // code reports true, including error statuses.
                if (handler.getError() == RequestError.InvalidToken) {
                    callback.onSuccess(false);
                } else {
                    callback.onSuccess(true);
                }

                // Unsuccessful responses are still logged, after the callback has already run.
                if (!response.isSuccessful()) {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGOUT, call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGOUT, call, t);
                // Proxy errors back to the callback.
                if (call.isCanceled())
                    callback.onFailure(RequestError.Cancelled);
                else
                    callback.onFailure(RequestError.Failed);
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) call.cancel();
    }
}
