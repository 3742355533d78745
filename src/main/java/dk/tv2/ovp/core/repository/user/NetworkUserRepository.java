/*
 * Wraps OvpApi calls for login, the user profile, trace info, terms, Mpx token updates and the
 * user's region. Login, Mpx token and region requests go to the play-login host, while profile,
 * trace info and terms requests go to the user host. Request bodies are built as JSON strings and
 * sent with an application/json media type.
 */
package dk.tv2.ovp.core.repository.user;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.ConvivaTraceInfo;
import dk.tv2.ovp.core.model.UserRegion;
import dk.tv2.ovp.core.model.response.MpxTokenResponse;
import dk.tv2.ovp.core.model.response.UserResponse;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.model.terms.Terms;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.RequestUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class NetworkUserRepository {

    OvpApi ovpApi;

    String playLoginHost;
    String userHost;

    public NetworkUserRepository(OvpApi ovpApi, String playLoginHost, String userHost) {
        this.ovpApi = ovpApi;

        this.playLoginHost = playLoginHost;
        this.userHost = userHost;
    }

    /**
     * RequestUtils serializes the credentials, and the returned Observable emits whatever tokens
     * the login endpoint returns.
     */
    public Observable<UserTokens> login(String email, String password) {
        String jsonString = RequestUtils.createLoginRequestJson(email, password);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return ovpApi.login(playLoginHost, body);
    }

    public Observable<UserResponse> getUser(String ssoBearerToken) {
        return ovpApi.getUser(userHost, ssoBearerToken);
    }

    public Observable<ConvivaTraceInfo> getConvivaTraceInfo(String ssoBearerToken) {
        // The fixed "conviva-id" argument is sent along with the bearer token on every request.
        return ovpApi.getConvivaTraceInfo(userHost, ssoBearerToken, "conviva-id");
    }

    public Observable<Terms> getTerms(String ssoBearerToken) {
        // Each Terms reply passes through validateTerms, so subscribers always receive non-null
        // consentInfos and newTermInfos lists.
        return ovpApi.getUserTerms(userHost, ssoBearerToken).map(validateTerms());
    }

    public Observable<ResponseBody> acceptUserTerm(String ssoBearerToken, int termsId, String contextPlatform) {
        // The platform value is placed into the JSON text as given; for example, "android"
        // produces { "contextPlatform" : "android"}.
        String jsonString = String.format("{ \"contextPlatform\" : \"%s\"}", contextPlatform);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return ovpApi.acceptUserTerm(userHost, termsId, ssoBearerToken, body);
    }

    public Observable<MpxTokenResponse> updateMpxToken(String mpvAccessToken) {
        // The body has the form {"accessToken":"<token>"} and goes to the play-login host, not the
        // user host.
        String jsonString = String.format("{\"accessToken\":\"%s\"}", mpvAccessToken);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return ovpApi.updateMpx(playLoginHost, body);
    }

    public Observable<UserRegion> getUserRegion() {
        return ovpApi.getUserRegion(playLoginHost);
    }

    @NonNull
    private Function<Terms, Terms> validateTerms() {
        return new Function<Terms, Terms>() {
            @Override
            public Terms apply(Terms terms) {
                if (terms == null) {
                    return new Terms(Collections.emptyList(), Collections.emptyList());
                }
                List consentInfos = terms.consentInfos != null ? terms.consentInfos : Collections.emptyList();
                List newTermInfos = terms.newTermInfos != null ? terms.newTermInfos : Collections.emptyList();
                return new Terms(consentInfos, newTermInfos);
            }
        };
    }
}
