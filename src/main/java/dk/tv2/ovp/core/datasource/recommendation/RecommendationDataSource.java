/*
 * Declares recommendation lookups by algorithm id: either the raw recommendation or the
 * recommended items resolved into a paginated list of entities, both as Observables of Result
 * values.
 */
package dk.tv2.ovp.core.datasource.recommendation;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.recommendation.Recommendation;

import io.reactivex.Observable;

public interface RecommendationDataSource {
    Observable<Result<Recommendation, Throwable>> getRecommendationsForAlgorithm(int algorithmId);

    Observable<Result<Paginated<Entity>, Throwable>> getRecommendationsEntitiesForAlgorithm(int algorithmId);
}
