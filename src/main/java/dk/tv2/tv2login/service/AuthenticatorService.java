/*
 * Bound service that gives AccountManager the binder of an Authenticator. Each onBind creates a
 * new Authenticator.
 */
package dk.tv2.tv2login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        Authenticator authenticator = new Authenticator(this);
        return authenticator.getIBinder();
    }
}
