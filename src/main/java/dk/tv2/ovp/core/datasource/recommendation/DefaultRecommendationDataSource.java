/*
 * Looks up recommendations for an algorithm id and can resolve them into full entities. The plain
 * lookup adapts the recommendation repository stream with OptionalObservableToResult. The entity
 * lookup builds on it: it turns each Result into a list of guids and then asks the metadata data
 * source for the matching entities. For each emitted item, the recommendation source is called
 * first and the metadata source second.
 */
package dk.tv2.ovp.core.datasource.recommendation;

import com.amatkivskiy.result.Result;
import com.amatkivskiy.result.Transformer;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.recommendation.Recommendation;
import dk.tv2.ovp.core.repository.recommendation.NetworkRecommendationRepository;
import dk.tv2.ovp.core.utils.rx.OptionalObservableToResult;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class DefaultRecommendationDataSource implements RecommendationDataSource {

    NetworkRecommendationRepository recommendationRepository;
    final MetadataDataSource metadataDataSource;

    public DefaultRecommendationDataSource(NetworkRecommendationRepository recommendationRepository, MetadataDataSource metadataDataSource) {
        this.recommendationRepository = recommendationRepository;
        this.metadataDataSource = metadataDataSource;
    }

    @Override
    public Observable<Result<Recommendation, Throwable>> getRecommendationsForAlgorithm(int algorithmId) {
        return recommendationRepository.getRecommendationsForAlgorithm(algorithmId).compose(new OptionalObservableToResult<>());
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRecommendationsEntitiesForAlgorithm(int algorithmId) {
        return getRecommendationsForAlgorithm(algorithmId)
                .map(new Function<Result<Recommendation, Throwable>, Result<List<String>, Throwable>>() {
                    @Override
                    public Result<List<String>, Throwable> apply(@NonNull Result<Recommendation, Throwable> result) throws Exception {
                        return result.map(new Transformer<Recommendation, List<String>>() {
                            @Override
                            public List<String> apply(Recommendation recommendation) {
                                // A successful Result may carry a null recommendation. Treating it
                                // as an empty guid list sends it down the no-entities branch
                                // below.
                                if (recommendation == null) {
                                    return Collections.emptyList();
                                }
                                return recommendation.guids;
                            }
                        });
                    }
                })
                .flatMap(new Function<Result<List<String>, Throwable>, Observable<Result<Paginated<Entity>, Throwable>>>() {
                    @Override
                    public Observable<Result<Paginated<Entity>, Throwable>> apply(@NonNull Result<List<String>, Throwable> result) throws Exception {
                        // A failure is rewrapped as a failure of the new type with the same error,
                        // and the metadata source is not called.
                        if (!result.isSuccess()) {
                            return Observable.just(Result.failure(result.error()));
                        }
                        // With no guids there is nothing to resolve. The result is a success with
                        // a null page instead of a metadata request, so subscribers must handle a
                        // null value.
                        if (result.value().isEmpty()) {
                            return Observable.just(Result.success(null));
                        }
                        // For example, a recommendation with two guids passes both on as one list
                        // in a single getEntitiesByGuids call, and that Observable's items become
                        // this method's output.
                        return metadataDataSource.getEntitiesByGuids(result.value());
                    }
                });
    }
}
