/*
 * Declares one Retrofit GET endpoint that returns the JSON AuthResource at sport/auth.
 */
package dk.tv2.sport.model.api;

import dk.tv2.sport.model.AuthResource;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface SportAuthApiService {

	/**
	 * Cache-Control no-cache requires any cache to revalidate with the server before reusing a
	 * stored response.
	 */
	@Headers({"Accept: application/json", "Cache-Control: no-cache"})
	@GET("sport/auth")
	Call<AuthResource> getResources();
}
