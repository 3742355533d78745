/*
 * Immutable pair of a client ID and its requested scopes, returned as given, with the array shared
 * rather than copied.
 */
package dk.tv2.tv2login.model;

import androidx.annotation.NonNull;

public class ImplicitGrantProvider {
    private final String[] mScope;
    private final String mClient;

    public ImplicitGrantProvider(String[] scope, String client){
        mScope = scope;
        mClient = client;
    }

    @NonNull
    public String[] getScope() {
        return mScope;
    }

    @NonNull
    public String getClient() {
        return mClient;
    }
}
