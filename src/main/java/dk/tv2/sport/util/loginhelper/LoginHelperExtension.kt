/*
 * Opens the account login flow and, once it succeeds, syncs the returned account's data; a failed
 * login is only logged at debug level.
 */
package dk.tv2.sport.util.loginhelper

import android.app.Activity

import dk.tv2.sport.data.DataSyncHelper
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.Tv2Account
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.util.LoginFlowMetaFactory

import timber.log.Timber

fun LoginHelper.showLoginScreen(activity: Activity?) {
    // A null activity makes this a no-op, so a caller can pass a detached fragment's activity.
    activity?.apply {
        openAccountLogin(this, LoginFlowMetaFactory.defaultLoginFlowMeta(this), createAccountCallback())
    }
}

private fun createAccountCallback(): IRequestCallback<Tv2Account> {
    return object : IRequestCallback<Tv2Account> {
        override fun onSuccess(tv2Account: Tv2Account?) {
            // The account arrives nullable and is handed to synchronize without a check.
            DataSyncHelper.synchronize(tv2Account)
        }

        override fun onFailure(requestError: RequestError) {
            Timber.d(requestError.makeString())
        }
    }
}
