/*
 * Trades an existing access token for an implicit-grant token for a provider's client through the
 * login service, and returns the new token with the scopes the server granted. The request carries
 * the access token as an access_token=... string, the client, the response type "token" and the
 * provider's scopes joined by spaces. execute keeps the call so cancel can abort it. Unsuccessful
 * statuses are logged and mapped through ErrorHandler, and transport failures become Cancelled or
 * Failed.
 */
package dk.tv2.tv2login.request;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.ExplicitGrantResponse;
import dk.tv2.tv2login.model.ImplicitGrantProvider;
import dk.tv2.tv2login.util.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImplicitGrantTokenRequest implements IRequestExecutor<ImplicitGrantTokenRequest.ImplicitToken>{
    /**
     * Pairs the returned token with its scopes. As a non-static inner class, each instance holds a
     * reference to the request that created it.
     */
    public class ImplicitToken {
        public final String token;
        public final String[] scope;

        public ImplicitToken(String token, String[] scope) {
            this.token = token;
            this.scope = scope;
        }
    }

    private final String accessToken;
    private final ImplicitGrantProvider provider;

    private Call<ExplicitGrantResponse> call;
    private final LoginService loginService;

    public ImplicitGrantTokenRequest(@NonNull LoginService loginService, @NonNull String accessToken, @NonNull ImplicitGrantProvider provider) {
        this.accessToken = accessToken;
        this.provider = provider;
        this.loginService = loginService;
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<ImplicitToken> callback) {
        // Uri.encode escapes reserved characters so the token survives inside the access_token=...
        // string. The scope list becomes one space-separated string; for example, [a, b] becomes
        // "a b".
        call = loginService.requestImplicitGrant("access_token=" + Uri.encode(accessToken), provider.getClient(), "token", TextUtils.join(" ", provider.getScope()));
        call.enqueue(new Callback<ExplicitGrantResponse>() {
            @Override
            public void onResponse(Call<ExplicitGrantResponse> call, Response<ExplicitGrantResponse> response) {
                if (response.isSuccessful()) {
                    String token = response.body().getAcessToken();
                    // TextUtils.split on " " reverses that join, so "a b" yields [a, b].
                    String[] scope = TextUtils.split(response.body().getScope(), " ");

                    callback.onSuccess(new ImplicitToken(token, scope));
                } else {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_IMPLICIT_GRANT_TOKEN, call, response);
                    callback.onFailure(new ErrorHandler(response.code()).getError());
                }
            }

            @Override
            public void onFailure(Call<ExplicitGrantResponse> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_IMPLICIT_GRANT_TOKEN, call, t);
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
