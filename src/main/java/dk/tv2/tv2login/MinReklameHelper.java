package dk.tv2.tv2login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.adId.AccountAdIdHandler;
import dk.tv2.tv2login.request.IRequestCallback;
import dk.tv2.tv2login.request.MinReklameRequest;

/**
 * Asks the lead service whether the account's user is enrolled in MinReklame (ad-free). The user
 * is identified by the account's "adobe-vid" ad ID, the trace id that a Lead carries; the ad IDs
 * are loaded first when the account has none.
 */
public class MinReklameHelper {

    public interface IEnrolledListener {
        void onResponse(@NonNull MinReklameRequest.Lead lead);

        void onRequestFail(@NonNull RequestError error);
    }

    private final Tv2Account account;

    public MinReklameHelper(@NonNull Tv2Account account) {
        this.account = account;
    }

    public void isEnrolled(@NonNull IEnrolledListener listener) {
        account.refreshAdId(loaded -> requestLead(listener), false);
    }

    private void requestLead(IEnrolledListener listener) {
        String userId = new AccountAdIdHandler(account).retrieve("adobe-vid");
        if (userId == null) {
            listener.onRequestFail(RequestError.Failed);
            return;
        }
        new MinReklameRequest(LoginLibrary.getNewLeadService(), userId).execute(LoginHelper.getOrigin(), new IRequestCallback<MinReklameRequest.Lead>() {
            @Override
            public void onSuccess(@Nullable MinReklameRequest.Lead lead) {
                if (lead != null) {
                    listener.onResponse(lead);
                } else {
                    listener.onRequestFail(RequestError.InternalError);
                }
            }

            @Override
            public void onFailure(@NonNull RequestError error) {
                listener.onRequestFail(error);
            }
        });
    }
}
