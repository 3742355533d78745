/*
 * Asks the server to extend an access token's lifetime and reports only whether the token still
 * counts as valid. execute gets a service from LoginLibrary.getNewLoginService and enqueues the
 * call, keeping it for cancel. Only an HTTP response that ErrorHandler maps to InvalidToken yields
 * false. Every other response yields true. Transport failures give Cancelled or Failed.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.util.ErrorHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenExtend implements IRequestExecutor<Boolean> {

    private final String accessToken;
    /**
     * Null until execute runs. A repeat execute replaces it.
     */
    private Call<ResponseBody> pendingCall;

    public TokenExtend(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    public void execute(String tag, @NonNull final IRequestCallback<Boolean> callback) {
        pendingCall = LoginLibrary.getNewLoginService().extendToken("access_token="+accessToken);
        pendingCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the InvalidToken case counts as rejection. A 2xx status, or any status that
                // ErrorHandler maps to another error, still reports true. Callers therefore can't
                // tell a real extension from other server errors.
                ErrorHandler errorHandler = new ErrorHandler(response.code());
                if (errorHandler.getError() == RequestError.InvalidToken) {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_TOKEN_EXTEND, call, response);
                    callback.onSuccess(false);
                } else {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancel also arrives here, so it is logged the same way as a network error
                // before the two cases are told apart.
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_TOKEN_EXTEND, call, t);
                if (call.isCanceled()) {
                    callback.onFailure(RequestError.Cancelled);
                } else {
                    callback.onFailure(RequestError.Failed);
                }
            }
        });
    }
}
