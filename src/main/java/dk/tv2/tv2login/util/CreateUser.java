/*
 * Sends one create-user request built from the email, the password, a fixed site value and today's
 * date. Retrofit runs it asynchronously, and the outcome is reported through ICreateResult. The
 * listener is optional; when it is null, the request still runs but nobody is told the result.
 */
package dk.tv2.tv2login.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.tv2.tv2login.LoginLibrary;
import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.model.RawCreateUser;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateUser {

    /**
     * Each completed call to execute leads to exactly one of these two methods, and only when a
     * listener was given.
     */
    public interface ICreateResult{

        void createCompleted();

        void createFailed(RequestError error);
    }

    private final ICreateResult createResultListener;

    private final String email;
    private final String password;

    /**
     * Each execute overwrites this with the newest call.
     */
    private Call<ResponseBody> call;

    public CreateUser(@NonNull String email, @NonNull String password, @NonNull Context context, @Nullable ICreateResult resultListener) {
        this.email = email;
        this.password = password;
        this.createResultListener = resultListener;
    }

    public void execute() {
        // The pattern gives a zero-padded year-month-day string, formatted in the device's default
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        call = LoginLibrary.getInstance().getLoginService().createUser(new RawCreateUser(email, password, "http://www.broadcaster.example/", dateFormat.format(new Date())));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    if (createResultListener != null) { createResultListener.createCompleted(); }
                } else {
                    // Any non-success status starts as Failed. Then 409 becomes EmailAlreadyInUse
                    // and 400 becomes InternalError, while any other code, such as 500, stays
                    // Failed.
                    RequestError error = RequestError.Failed;
                    if (response.code() == 409) { error = RequestError.EmailAlreadyInUse; }
                    else if (response.code() == 400) { error = RequestError.InternalError; }
                    if (createResultListener != null) { createResultListener.createFailed(error); }

                }
            }

            // A request that gets no HTTP response at all is reported as Failed.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (createResultListener != null) { createResultListener.createFailed(RequestError.Failed); }
            }
        });
    }
}
