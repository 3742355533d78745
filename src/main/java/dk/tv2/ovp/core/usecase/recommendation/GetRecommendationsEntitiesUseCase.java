/*
 * Fetches the recommended entities for one recommendation algorithm through
 * RecommendationDataSource. The algorithm id must be set with lookFor before getRawObservable. The
 * default of -1 marks it as not yet set.
 */
package dk.tv2.ovp.core.usecase.recommendation;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.recommendation.RecommendationDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetRecommendationsEntitiesUseCase extends UseCase<Paginated<Entity>, Throwable> {

    RecommendationDataSource recommendationDataSource;
    /**
     * -1 means "not set", so lookFor(-1) leaves the use case unconfigured. Any other int, negative
     * ones included, is accepted.
     */
    int algorithmId = -1;

    public GetRecommendationsEntitiesUseCase(@Nullable ThreadExecutor threadExecutor, @Nullable PostExecutionThread postExecutionThread, RecommendationDataSource recommendationDataSource) {
        super(threadExecutor, postExecutionThread);
        this.recommendationDataSource = recommendationDataSource;
    }

    public GetRecommendationsEntitiesUseCase lookFor(int algorithmId) {
        this.algorithmId = algorithmId;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRawObservable() {
        // Thrown directly from getRawObservable rather than emitted through the Observable, so the
        // caller that builds the observable gets the exception.
        if (algorithmId == -1) {
            throw new IllegalStateException("'algorithmId' should be specified.");
        }
        return recommendationDataSource.getRecommendationsEntitiesForAlgorithm(algorithmId);
    }

}
