/*
 * Asks the lead service for a user's enrollment record and returns it as a Lead, which works out
 * enrollment and expiry from its date strings with Joda-Time. A 200 body and a 404 error body are
 * both parsed into a Lead and reported as success, so a missing enrollment still produces a Lead.
 * Other statuses go through ErrorHandler. Transport failures become Cancelled or Failed and are
 * not logged.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.tv2.tv2login.RequestError;
import dk.tv2.tv2login.api.LeadService;
import dk.tv2.tv2login.util.ErrorHandler;

import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class MinReklameRequest implements IRequestExecutor<MinReklameRequest.Lead> {
    private final String userId;

    public MinReklameRequest(@NonNull LeadService leadService, @NonNull String userId) {
        this.leadService = leadService;
        this.userId = userId;
    }

    /**
     * Set by execute so cancel can abort the call in flight; a cancel before execute does nothing.
     */
    private Call<Lead> call;
    private LeadService leadService;

    @Override
    public void execute(final String tag, @NonNull final IRequestCallback<Lead> callback) {

        call = leadService.userEnrolledStatis(userId);
        call.enqueue(new Callback<Lead>() {
            @Override
            public void onResponse(Call<Lead> call, Response<Lead> response) {
                switch (response.code()) {
                    case 200:
                        callback.onSuccess(response.body());
                        break;
                    case 404:
                        // The 404 body is parsed here with Gson because Retrofit converts only
                        // successful bodies. A failure to read the body, or a missing error body,
                        // becomes Failed.
                        try {
                            Gson gson = new Gson();
                            Lead lead = gson.fromJson(response.errorBody().string(), Lead.class);
                            callback.onSuccess(lead);
                        } catch (IOException | NullPointerException e) {
                            callback.onFailure(RequestError.Failed);
                        }
                        break;
                    default:
                        callback.onFailure(new ErrorHandler(response.code()).getError());
                        break;
                }
            }

            @Override
            public void onFailure(Call<Lead> call, Throwable t) {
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

    public class Lead{
        private class Campaign {
            @SerializedName("id")
            @Expose
            private String id;

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("logo")
            @Expose
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * Dates are kept as raw strings and parsed again on each getter call. A null or empty
         * string counts as no date.
         */
        public final String traceId;
        public final String enrolledDate;
        public final String expiryDate;
        public final List<Campaign> campaigns;
        private final String unenrolledReason;

        public Lead(String traceId, String enrolledDate, String expiryDate, List<Campaign> campaigns, String unenrolledReason) {
            this.traceId = traceId;
            this.enrolledDate = enrolledDate;
            this.expiryDate = expiryDate;
            this.campaigns = campaigns;
            this.unenrolledReason = unenrolledReason;
        }

        public boolean isEnrolled() {
            // A Lead is enrolled only with no unenrolledReason and an expiry strictly after now.
            // For example, a null reason with an expiry of tomorrow is enrolled, but any reason
            // makes it not enrolled, even with a future expiry.
            return unenrolledReason == null && getExpiryDate() != null && getExpiryDate().isAfter(new DateTime());
        }

        @Nullable
        public DateTime getEnrolledDate() {
            if (enrolledDate == null || enrolledDate.isEmpty()) return null;
            // new DateTime(String) parses ISO-8601 text and throws IllegalArgumentException on any
            // other input.
            return new DateTime(enrolledDate);
        }

        @Nullable
        public DateTime getExpiryDate() {
            if (expiryDate == null || expiryDate.isEmpty()) return null;
            return new DateTime(expiryDate);
        }

        public boolean isExpired() {
            // A missing expiry counts as expired, so both isExpired and isEnrolled treat it as not
            // active. An expiry equal to now is neither before nor after, so that Lead is neither
            // expired nor enrolled.
            if (getExpiryDate() == null) return true;
            return getExpiryDate().isBefore(new DateTime());
        }
    }
}
