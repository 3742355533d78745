/*
 * Logs a user in by chaining two requests. AccessTokenRequest turns the username and password into
 * an access token, then ProfileFetch uses that token to load the user's profile. The callback
 * receives LoginData, holding the token and the UserInfo, only when both steps succeed. The first
 * failure from either step is passed straight through. Each step is stored in a field as it
 * starts, so cancel reaches whichever one is in flight.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.model.UserInfo;

public class LoginRequest implements IRequestExecutor<LoginRequest.LoginData> {
    private LoginService loginService;
    private final String username;
    private final String password;

    private AccessTokenRequest accessTokenRequest;
    private ProfileFetch profileFetch;

    public LoginRequest(@NonNull LoginService loginService, @NonNull String username, @NonNull String password) {
        this.username = username;
        this.password = password;
        this.loginService = loginService;
    }

    @Override
    public void cancel() {
        if (accessTokenRequest != null) accessTokenRequest.cancel();
        if (profileFetch != null) profileFetch.cancel();
    }

    public class LoginData {
        public final String token;
        public final UserInfo userInfo;

        public LoginData(String token, UserInfo userInfo) {
            this.token = token;
            this.userInfo = userInfo;
        }
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<LoginRequest.LoginData> callback) {
        // The token step is built with a service from LoginLibrary.getNewLoginService(), while the
        // profile step uses the service passed to the constructor.
        accessTokenRequest =new AccessTokenRequest(LoginLibrary.getNewLoginService(), username, password);
        accessTokenRequest.execute(tag, new IRequestCallback<String>() {
            @Override
            public void onSuccess(@Nullable final String accessToken) {
                // ProfileFetch is created only once a token exists, so a cancel issued before this
                // point reaches only accessTokenRequest.
                profileFetch = new ProfileFetch(loginService, accessToken);
                profileFetch.execute(tag, new IRequestCallback<UserInfo>() {

                    @Override
                    public void onSuccess(@Nullable UserInfo userInfo) {
                        // A successful profile fetch that yields null is reported as
                        // InternalError, so LoginData always carries a user.
                        if (userInfo == null) callback.onFailure(RequestError.InternalError);
                        else callback.onSuccess(new LoginData(accessToken, userInfo));
                    }

                    @Override
                    public void onFailure(@NonNull RequestError requestError) {
                        callback.onFailure(requestError);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull RequestError requestError) {
                callback.onFailure(requestError);
            }
        });


    }
}
