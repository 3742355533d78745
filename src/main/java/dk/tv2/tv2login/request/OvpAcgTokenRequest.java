/*
 * Exchanges an access token, wrapped in RawIGToken, for an OvpAcgToken through the OVP service's
 * requestAcgToken call. A successful response passes its parsed body to the callback. An
 * unsuccessful status is mapped through ErrorHandler, and a transport error becomes Cancelled or
 * Failed. Both kinds of failure are logged under the OVP ACG token event.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.RequestLogger;
import dk.tv2.tv2login.api.OvpService;
import dk.tv2.tv2login.model.OvpAcgToken;
import dk.tv2.tv2login.model.RawIGToken;
import dk.tv2.tv2login.util.ErrorHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OvpAcgTokenRequest implements IRequestExecutor<OvpAcgToken>{
    private final String accessToken;
    private final OvpService ovpService;
    /**
     * Assigned in execute, so a cancel before execute does nothing. A second execute replaces the
     * call, after which cancel reaches only the latest one.
     */
    private Call<OvpAcgToken> call;

    public OvpAcgTokenRequest(@NonNull OvpService ovpService, @NonNull String accessToken) {
        this.accessToken = accessToken;
        this.ovpService = ovpService;
    }

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<OvpAcgToken> callback) {
        call = ovpService.requestAcgToken(new RawIGToken(accessToken));
        call.enqueue(new Callback<OvpAcgToken>() {
            @Override
            public void onResponse(@NonNull Call<OvpAcgToken> call, @NonNull Response<OvpAcgToken> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_OVP_ACG_TOKEN, call, response);
                    callback.onFailure(new ErrorHandler(response.code()).getError());
                }
            }

            @Override
            public void onFailure(@NonNull Call<OvpAcgToken> call, @NonNull Throwable t) {
                RequestLogger.INSTANCE.logRequestResponse(tag, RequestLogger.EventType.TYPE_EVENT_OVP_ACG_TOKEN, call, t);
                // Cancellation and network or parsing failures all arrive here; isCanceled tells a
                // cancel apart from the others.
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
