/*
 * Holds user tokens in a single field for the life of the instance, with nothing persisted. The
 * value is null until tokens are given or set, and setting null clears it.
 */
package dk.tv2.ovp.core.repository.token;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.response.UserTokens;

public class MemoryUserTokenRepository implements UserTokenRepository {

    UserTokens userTokens;

    public MemoryUserTokenRepository(@Nullable UserTokens tokens) {
        this.userTokens = tokens;
    }

    @Override
    @Nullable
    public UserTokens getUserTokens() {
        return userTokens;
    }

    @Override
    public void setUserTokens(@Nullable UserTokens tokens) {
        userTokens = tokens;
    }
}
