/*
 * Exchanges a username and password for an access token by sending them to the login service and
 * reading the token from the response headers. execute stores the Retrofit call so cancel can
 * abort it, and the outcome reaches the callback as the token string or as a RequestError. An
 * unsuccessful status is logged and mapped through ErrorHandler. A transport failure is logged and
 * becomes Cancelled if the call was cancelled, otherwise Failed.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.RawLoginUser;
import dk.tv2.tv2login.util.ErrorHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccessTokenRequest implements IRequestExecutor<String> {
    private final String username;
    private final String password;
    private Call<ResponseBody> call;
    private ProfileFetch profileFetch;
    private LoginService loginService;

    AccessTokenRequest(@NonNull LoginService loginService, @NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
        this.loginService = loginService;
    }

    @Override
    public void cancel() {
        if (call != null) call.cancel();
        if (profileFetch != null) profileFetch.cancel();
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<String> callback) {
        // The call is stored before it is enqueued so that a later cancel reaches it; calling
        // cancel before execute finds no call and does nothing.
        call = loginService.requestToken(new RawLoginUser(username, password));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String accessToken = null;
                    // Only a plain 200 is searched for a token. Any other 2xx, such as 204, leaves
                    // accessToken null and ends as InternalError, and so does a 200 whose headers
                    // hold no token.
                    if (response.code() == 200)
                        accessToken = RequestUtil.getAccessTokenFromHeaders(response.headers().toMultimap());

                    if (accessToken == null) callback.onFailure(RequestError.InternalError);
                    else callback.onSuccess(accessToken);

                } else {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGIN_NO_TOKEN, call, response);
                    callback.onFailure(new ErrorHandler(response.code()).getError());

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_LOGIN_NO_TOKEN, call, t);
                if (call.isCanceled())
                    callback.onFailure(RequestError.Cancelled);
                else
                    callback.onFailure(RequestError.Failed);
            }
        });
    }
}
