/*
 * Reports whether a login account is selected, checked again each time the returned Single is
 * subscribed.
 */
package dk.tv2.sport.live

import android.content.Context
import dk.tv2.tv2login.LoginHelper
import io.reactivex.Single

class LoginInfoProvider(private val loginHelper: LoginHelper, private val context: Context) {

    fun isUserLoggedIn(): Single<Boolean> {
        return Single.fromCallable { loginHelper.getSelectedAccount(context) != null }
    }
}
