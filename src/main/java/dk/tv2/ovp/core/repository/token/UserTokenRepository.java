/*
 * Contract for reading and replacing the stored user tokens; both the getter and the setter allow
 * null.
 */
package dk.tv2.ovp.core.repository.token;

import androidx.annotation.Nullable;

import dk.tv2.ovp.core.model.response.UserTokens;

public interface UserTokenRepository {

    @Nullable
    UserTokens getUserTokens();

    void setUserTokens(@Nullable UserTokens userTokens);
}
