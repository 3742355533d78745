/*
 * Exchanges an access token, wrapped in RawMpx, for an MpxToken through the OVP service. A
 * successful response passes its parsed body to the callback unchanged, and that body may be null.
 * An unsuccessful status is logged under the MPX token event and mapped through ErrorHandler. A
 * transport failure is logged and reported as Cancelled if the call was cancelled, otherwise as
 * Failed.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.api.OvpService;
import dk.tv2.tv2login.model.MpxToken;
import dk.tv2.tv2login.model.RawMpx;
import dk.tv2.tv2login.util.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MpxTokenRequest implements IRequestExecutor<MpxToken>{
    private final String accessToken;
    /**
     * Null until execute runs, so a cancel before execute does nothing; a second execute replaces
     * it.
     */
    private Call<MpxToken> call;
    private final OvpService ovpService;

    public MpxTokenRequest(@NonNull OvpService ovpService, @NonNull String accessToken) {
        this.accessToken = accessToken;
        this.ovpService = ovpService;
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<MpxToken> callback) {
        call = ovpService.requestToken(new RawMpx(accessToken));
        call.enqueue(new Callback<MpxToken>() {
            @Override
            public void onResponse(Call<MpxToken> call, Response<MpxToken> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_MPX_TOKEN, call, response);
                    callback.onFailure(new ErrorHandler(response.code()).getError());
                }
            }

            @Override
            public void onFailure(Call<MpxToken> call, Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_MPX_TOKEN, call, t);
                if (call.isCanceled())
                    callback.onFailure(RequestError.Cancelled);
                else
                    callback.onFailure(RequestError.Failed);
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) call.cancel();

    }
}
