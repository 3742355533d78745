/*
 * Wraps token requests for one access token and hands each result back through the caller's
 * IRequestCallback after unwrapping it. getMpx and getImplicitGrant each run a single request and
 * pass on the token string. getOvpAcgToken chains two requests, and the second starts only from
 * the first one's success callback. A failure at any step goes straight to the caller's onFailure
 * without a retry. cancel() reaches whichever of the four stored requests have been created so
 * far.
 */
package dk.tv2.tv2login.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.api.LoginService;
import dk.tv2.tv2login.api.OvpService;
import dk.tv2.tv2login.model.ImplicitGrantProvider;
import dk.tv2.tv2login.model.MpxToken;
import dk.tv2.tv2login.model.OvpAcgToken;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.ImplicitGrantTokenRequest;
import dk.tv2.tv2login.request.MpxTokenRequest;
import dk.tv2.tv2login.request.OvpAcgTokenRequest;
import dk.tv2.tv2login.service.Authenticator;

/**
 * Starts token requests for one access token. Each request is kept in a field so cancel() can reach
 * it, but a field holds only the latest one: calling the same method again replaces it, and
 * cancel() then stops only that newest request.
 */
public class AuthTokenHandler {

    /**
     * Both services are fetched once in the constructor and shared by every request built here,
     * except the ACG step, which gets its own OVP service.
     */
    private final OvpService ovpService;
    private final String accessToken;
    private final LoginService loginService;

    private MpxTokenRequest mpxTokenRequest;
    private ImplicitGrantTokenRequest implicitGrantRequest;
    /**
     * This is kept apart from implicitGrantRequest so that getOvpAcgToken and getImplicitGrant can
     * run side by side, and cancel() can still reach both.
     */
    private ImplicitGrantTokenRequest ovpImplicitGrantRequest;
    private OvpAcgTokenRequest ovpAcgTokenRequest;

    /**
     * Each handler asks LoginLibrary for its own service instances, so two handlers do not share
     * them.
     */
    public AuthTokenHandler(@NonNull String accessToken) {
        this.ovpService = LoginLibrary.getNewOvpService();
        this.loginService = LoginLibrary.getNewLoginService();
        this.accessToken = accessToken;
    }

    /**
     * The caller receives only the string taken from the MpxToken, not the whole token object.
     */
    public void getMpx(String origin, @NonNull IRequestCallback<String> callback) {
        mpxTokenRequest = new MpxTokenRequest(ovpService, accessToken);
        mpxTokenRequest.execute(origin, new IRequestCallback<MpxToken>() {
            @Override
            public void onSuccess(@NonNull MpxToken result) {
                callback.onSuccess(result.getMpxToken());
            }

            @Override
            public void onFailure(@NonNull RequestError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * The first step always uses the provider from Authenticator.makePlayImplicitProvider, never a
     * caller-chosen one. ovpAcgTokenRequest is assigned only after that step succeeds, so an
     * earlier cancel() cannot stop the ACG request.
     */
    public void getOvpAcgToken(String origin, @NonNull IRequestCallback<OvpAcgToken> callback) {
        ovpImplicitGrantRequest = new ImplicitGrantTokenRequest(loginService, accessToken, Authenticator.makePlayImplicitProvider());
        ovpImplicitGrantRequest.execute(origin, new IRequestCallback<ImplicitGrantTokenRequest.ImplicitToken>() {
            @Override
            public void onSuccess(@NonNull ImplicitGrantTokenRequest.ImplicitToken result) {
                // The implicit token from the first step is handed to the ACG request, built on a
                // new OVP service rather than the ovpService field. The same origin is passed to
                // execute again.
                ovpAcgTokenRequest = new OvpAcgTokenRequest(LoginLibrary.getNewOvpService(), result.token);
                // This inner onSuccess declares its result @Nullable and forwards it unchanged, so
                // the caller's callback may receive null.
                ovpAcgTokenRequest.execute(origin, new IRequestCallback<OvpAcgToken>() {
                    @Override
                    public void onSuccess(@Nullable OvpAcgToken result) { callback.onSuccess(result); }

                    @Override
                    public void onFailure(@NonNull RequestError error) { callback.onFailure(error); }
                });
            }

            @Override
            public void onFailure(@NonNull RequestError error) { callback.onFailure(error); }
        });
    }

    /**
     * Unlike getOvpAcgToken, the provider here comes from the caller, and only the token string of
     * the ImplicitToken is passed on.
     */
    public void getImplicitGrant(String origin, @NonNull ImplicitGrantProvider provider, @NonNull IRequestCallback<String> callback) {
        implicitGrantRequest = new ImplicitGrantTokenRequest(loginService, accessToken, provider);
        implicitGrantRequest.execute(origin, new IRequestCallback<ImplicitGrantTokenRequest.ImplicitToken>() {

            @Override
            public void onSuccess(@NonNull ImplicitGrantTokenRequest.ImplicitToken result) {
                callback.onSuccess(result.token);
            }

            @Override
            public void onFailure(@NonNull RequestError error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Each field stays null until its method first runs, and ovpAcgTokenRequest stays null until
     * an implicit-grant step has succeeded, so every cancel call is guarded.
     */
    public void cancel() {
        if (mpxTokenRequest != null) {
            mpxTokenRequest.cancel();
        }
        if (implicitGrantRequest != null) {
            implicitGrantRequest.cancel();
        }
        if (ovpImplicitGrantRequest != null) {
            ovpImplicitGrantRequest.cancel();
        }
        if (ovpAcgTokenRequest != null) {
            ovpAcgTokenRequest.cancel();
        }
    }
}
