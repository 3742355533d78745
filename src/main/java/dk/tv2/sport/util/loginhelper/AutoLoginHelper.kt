/*
 * Brings the ad-free state in AdfreeUtil up to date. With the ad-free flag on and an account
 * selected, it auto-logs that account in, syncs its data, then asks MinReklameHelper whether the
 * account is enrolled and stores the token and result. With the flag off it clears the token and
 * turns ad-free off. Either path that writes also sets isRefresh to true; with the flag on but no
 * selected account, AdfreeUtil is left as it was.
 */
package dk.tv2.sport.util.loginhelper

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import dk.tv2.newsuilibrary.controller.FlagsController
import dk.tv2.newsuilibrary.util.AdfreeUtil
import dk.tv2.sport.data.DataSyncHelper
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.MinReklameHelper
import dk.tv2.tv2login.RequestError
import dk.tv2.tv2login.request.IRequestCallback
import dk.tv2.tv2login.request.MinReklameRequest

object AutoLoginHelper {
    fun initAutologin(view: View, activity: Activity) {
        when {
            FlagsController.isAdfreeActivated(activity.applicationContext) -> {
                val loginHelper = LoginHelper.getInstance()
                val selectedAccount = loginHelper.getSelectedAccount(activity)
                if (selectedAccount != null) {
                    // The activity must be an AppCompatActivity, or this cast throws.
                    loginHelper.autoLogin(view, activity as AppCompatActivity, object : IRequestCallback<Boolean> {
                        override fun onSuccess(item: Boolean?) {
                            // The result is a nullable Boolean, so only an explicit true
                            // continues; false or null stop here.
                            if (item == true) {
                                DataSyncHelper.synchronize(selectedAccount)
                                val minReklameHelper = MinReklameHelper(selectedAccount)
                                // The token is read before the enrollment request, so the value
                                // stored later is the one current at this point.
                                val accessToken = selectedAccount.getAccountAccessToken(selectedAccount.getAccount())
                                minReklameHelper.isEnrolled(object : MinReklameHelper.IEnrolledListener {
                                    override fun onResponse(lead: MinReklameRequest.Lead) {
                                        AdfreeUtil.accessToken = accessToken
                                        // Ad-free follows the lead's enrollment flag, so a
                                        // logged-in account that is not enrolled ends up not
                                        // ad-free.
                                        AdfreeUtil.setIsAdFree(lead.isEnrolled)
                                        AdfreeUtil.isRefresh = true
                                    }

                                    override fun onRequestFail(error: RequestError) {
                                    }
                                })
                            }
                        }

                        override fun onFailure(error: RequestError) {
                        }
                    })
                }
            }
            else -> {
                // With the flag off, the state is reset to no token and no ad-free, whatever an
                // earlier login stored.
                AdfreeUtil.accessToken = null
                AdfreeUtil.setIsAdFree(false)
                AdfreeUtil.isRefresh = true
            }
        }
    }
}
