/*
 * Fetches a recommendation from the recommendation host through OvpApi and turns the JSON reply
 * into a Recommendation. The host and the Gson instance are set once at construction and reused by
 * every call.
 */
package dk.tv2.ovp.core.repository.recommendation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import dk.tv2.ovp.core.model.recommendation.Recommendation;
import dk.tv2.ovp.core.network.OvpApi;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import solid.optional.Optional;

public class NetworkRecommendationRepository {

    OvpApi ovpApi;
    Gson gson;

    String recommendationHost;

    public NetworkRecommendationRepository(OvpApi ovpApi, String recommendationHost, Gson gson) {
        this.ovpApi = ovpApi;
        this.gson = gson;
        this.recommendationHost = recommendationHost;
    }

    /**
     * The returned Observable emits one Optional for each JSON object the API emits, and Gson
     * parses only the "recommendation" member of that object, so any other members of the reply
     * are ignored.
     */
    public Observable<Optional<Recommendation>> getRecommendationsForAlgorithm(int algorithmId) {
        return ovpApi.getRecommendationForAlgorithm(recommendationHost).map(
                new Function<JsonObject, Optional<Recommendation>>() {
                    @Override
                    public Optional<Recommendation> apply(@NonNull JsonObject jsonObject) throws Exception {
                        return Optional.of(
                                gson.fromJson(jsonObject.get("recommendation"), Recommendation.class));
                    }
                }
                );
    }
}
