/*
 * OkHttp interceptor that, when user tokens are stored, adds an Authorization header built by
 * HeaderUtils from the access token, the current time and the device uid. Otherwise it forwards
 * the request unchanged.
 */
package dk.tv2.ovp.core.network;

import dk.tv2.ovp.core.repository.token.CurrentTimeProvider;
import dk.tv2.ovp.core.repository.token.UserTokenRepository;
import dk.tv2.ovp.core.utils.HeaderUtils;
import dk.tv2.ovp.core.utils.Preconditions;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthRequestInterceptor implements Interceptor {

    /**
     * These fields are package-private and not final, and intercept checks the two collaborators
     * for null on every request.
     */
    UserTokenRepository tokenRepository;
    CurrentTimeProvider currentTimeProvider;
    String deviceUid;

    public AuthRequestInterceptor(final UserTokenRepository tokenRepository, CurrentTimeProvider currentTimeProvider,
            String deviceUid) {
        this.tokenRepository = tokenRepository;
        this.currentTimeProvider = currentTimeProvider;
        this.deviceUid = deviceUid;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Preconditions.checkNotNull(tokenRepository, "tokenRepository");
        Preconditions.checkNotNull(currentTimeProvider, "currentTimeProvider");

        Request request;
        // When no tokens are stored, the request goes out without an Authorization header instead
        // of failing.
        if (tokenRepository.getUserTokens() != null) {
            final String ovpAuthHeaderValue = HeaderUtils
                    .createAuthOVPHeaderValue(tokenRepository.getUserTokens().accessToken,
                            currentTimeProvider.currentIso8061Time(), deviceUid);

            // addHeader appends rather than replaces, so a request that already has an
            // Authorization header ends up with two values.
            request = chain.request()
                    .newBuilder()
                    .addHeader("Authorization", ovpAuthHeaderValue)
                    .build();
        } else {
            request = chain.request();

        }
        // Hands the request to the rest of the chain and returns its response; an IOException
        // propagates to the caller.
        return chain.proceed(request);
    }
}
