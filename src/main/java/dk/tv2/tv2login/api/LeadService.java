package dk.tv2.tv2login.api;

import dk.tv2.tv2login.request.MinReklameRequest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Retrofit interface of the lead (MinReklame ad-free enrollment) service. A user with no
 * enrollment gets 404 with a Lead body that MinReklameRequest reads.
 */
public interface LeadService {

    @GET("api/lead/v1/leads/{userId}")
    @Headers({"Accept: application/json", "Cache-Control: no-cache, no-store, must-revalidate"})
    Call<MinReklameRequest.Lead> userEnrolledStatis(@Path("userId") String userId);
}
