/*
 * Fetches the user's profile for an access token over Retrofit and reports the outcome to an
 * IRequestCallback. execute builds and enqueues the call and keeps it in pendingCall so cancel can
 * abort it. A non-2xx status is logged and turned into a RequestError by ErrorHandler from the
 * status code. A transport failure becomes Cancelled or Failed, depending on whether the call was
 * cancelled.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.UserInfo;
import dk.tv2.tv2login.util.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFetch implements IRequestExecutor<UserInfo> {

    private LoginService loginService;
    /**
     * Set by execute, so it stays null until then, which is why cancel checks it. A second execute
     * replaces it, so cancel reaches only the latest call.
     */
    private Call<UserInfo> pendingCall;
    private final String accessToken;

    public ProfileFetch(@NonNull LoginService loginService, @NonNull String accessToken) {
        this.accessToken = accessToken;
        this.loginService =  loginService;
    }

    @Override
    public void execute(String tag, @NonNull final IRequestCallback<UserInfo> callback) {
        // The token is sent as "access_token=<token>". The tag argument to execute only tags log
        // entries.
        pendingCall = loginService.fetchProfile("access_token="+accessToken);
        pendingCall.enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGIN_TOKEN_WITHOUT_PROFILE, call, response);
                    // The response is logged before the caller hears of the failure. The error is
                    // chosen from the status code alone, and the body is not read.
                    callback.onFailure(new ErrorHandler(response.code()).getError());
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGIN_TOKEN_WITHOUT_PROFILE, call, t);

                // Retrofit reports a cancel() through onFailure too, so isCanceled separates a
                // caller's cancel from network or parsing errors.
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
