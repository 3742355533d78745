/*
 * Fetches the Recommendation for one algorithm id from RecommendationDataSource. It uses the same
 * set-then-build order as the entities variant: lookFor stores the id, and getRawObservable
 * refuses to run while the id is still the -1 default.
 */
package dk.tv2.ovp.core.usecase.recommendation;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.recommendation.RecommendationDataSource;
import dk.tv2.ovp.core.model.recommendation.Recommendation;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetRecommendationsForAlgorithmUseCase extends UseCase<Recommendation, Throwable> {

    RecommendationDataSource recommendationDataSource;
    /**
     * -1 is the "unset" marker checked in getRawObservable; passing -1 to lookFor therefore counts
     * as not setting it.
     */
    int algorithmId = -1;

    public GetRecommendationsForAlgorithmUseCase(@Nullable ThreadExecutor threadExecutor, @Nullable PostExecutionThread postExecutionThread, RecommendationDataSource recommendationDataSource) {
        super(threadExecutor, postExecutionThread);
        this.recommendationDataSource = recommendationDataSource;
    }

    public GetRecommendationsForAlgorithmUseCase lookFor(int algorithmId) {
        this.algorithmId = algorithmId;
        return this;
    }

    @Override
    public Observable<Result<Recommendation, Throwable>> getRawObservable() {
        // The check happens when the observable is built, so the failure surfaces as a thrown
        // exception, not as an error Result.
        if (algorithmId == -1) {
            throw new IllegalStateException("'algorithmId' should be specified.");
        }

        return recommendationDataSource.getRecommendationsForAlgorithm(algorithmId);
    }
}
