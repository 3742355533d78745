/*
 * Serves a user's viewing history, calling the network only when UserDataSource reports a
 * logged-in user. Each history call subscribes to isLoggedIn and flatMaps into a repository call;
 * when the login result is a failure, empty or false, a success with null or an empty list is
 * emitted instead, so login errors never surface as failures here. getEntitiesForHistory builds on
 * completeHistory: it collects the history items' reference GUIDs, fetches matching entities
 * through MetadataDataSource, and pairs each entity with its history item in a Paginated list
 * carrying the metadata query's page info.
 */
package dk.tv2.ovp.core.datasource.history;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.HistoryItem;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.model.graphql.entity.HistoryEntityContainer;
import dk.tv2.ovp.core.repository.history.NetworkHistoryRepository;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

import solid.collectors.ToList;
import solid.functions.Func1;
import solid.optional.Optional;
import solid.stream.Stream;

/**
 * Default implementation of the history data source network related operations
 */
public class DefaultHistoryDataSource implements HistoryDataSource {

    /**
     * Used only by getEntitiesForHistory to turn history GUIDs into entities.
     */
    final MetadataDataSource metadataDataSource;
    /**
     * Its isLoggedIn result gates every history call.
     */
    final UserDataSource userDataSource;
    NetworkHistoryRepository historyRepository;

    public DefaultHistoryDataSource(NetworkHistoryRepository historyRepository,
                                    MetadataDataSource metadataDataSource,
                                    UserDataSource userDataSource) {
        this.historyRepository = historyRepository;
        this.metadataDataSource = metadataDataSource;
        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<HistoryItem, Throwable>> getItemHistory(@NonNull final String guid) {
        return userDataSource.isLoggedIn()
                .flatMap(new Function<Result<Boolean, Throwable>, ObservableSource<Result<HistoryItem, Throwable>>>() {
                    @Override
                    public ObservableSource<Result<HistoryItem, Throwable>> apply(
                            Result<Boolean, Throwable> booleanThrowableResult
                    ) throws Exception {
                        // Only a successful, non-empty true result counts as logged in; anything
                        // else, including a failed login check, gives success(null) without a
                        // network call.
                        if (booleanThrowableResult.isSuccessfulNonEmpty() &&
                                booleanThrowableResult.value()) {
                            return historyRepository.itemHistory(guid).compose(new ObservableToResult<HistoryItem>());
                        } else {
                            return Observable.just(Result.<HistoryItem, Throwable>success(null));
                        }
                    }
                });
    }

    @Override
    public Observable<Result<List<HistoryItem>, Throwable>> completeHistory(@NonNull final PaginationOptions options) {
        return userDataSource.isLoggedIn()
                .flatMap(new Function<Result<Boolean, Throwable>, ObservableSource<Result<List<HistoryItem>, Throwable>>>() {
                    @Override
                    public ObservableSource<Result<List<HistoryItem>, Throwable>> apply(
                            Result<Boolean, Throwable> booleanThrowableResult
                    ) throws Exception {
                        if (booleanThrowableResult.isSuccessfulNonEmpty() &&
                                booleanThrowableResult.value()) {
                            return historyRepository
                                    .completeHistory(options)
                                    .compose(new ObservableToResult<List<HistoryItem>>());
                        } else {
                            // A logged-out user gets an empty list rather than null, which
                            // getEntitiesForHistory then turns into success(null).
                            return Observable.just(Result.<List<HistoryItem>, Throwable>success(Collections.<HistoryItem>emptyList()));
                        }
                    }
                });
    }

    @Override
    public Observable<Result<HistoryItem, Throwable>> createItem(
            @NonNull final String itemGuid, final long position, final long duration
    ) {
        return userDataSource.isLoggedIn()
                .flatMap(new Function<Result<Boolean, Throwable>, ObservableSource<Result<HistoryItem, Throwable>>>() {
                    @Override
                    public ObservableSource<Result<HistoryItem, Throwable>> apply(
                            Result<Boolean, Throwable> booleanThrowableResult
                    ) throws Exception {
                        if (booleanThrowableResult.isSuccessfulNonEmpty() &&
                                booleanThrowableResult.value()) {
                            // Position and duration are forwarded unchanged; no range or unit
                            // check is applied here.
                            return historyRepository.createItem(itemGuid, position, duration)
                                    .compose(new ObservableToResult<HistoryItem>());
                        } else {
                            // Without a login nothing is written, and success(null) is emitted in
                            // place of the created item.
                            return Observable.just(Result.<HistoryItem, Throwable>success(null));
                        }
                    }
                });
    }

    @Override
    public Observable<Result<Paginated<HistoryEntityContainer>, Throwable>> getEntitiesForHistory(
            @NonNull final PaginationOptions options
    ) {
        return completeHistory(options)
                .flatMap(
                        new Function<Result<List<HistoryItem>, Throwable>, Observable<Result<Paginated<HistoryEntityContainer>, Throwable>>>() {
                            @Override
                            public Observable<Result<Paginated<HistoryEntityContainer>, Throwable>> apply(
                                    @NonNull Result<List<HistoryItem>, Throwable> historyResults
                            ) throws Exception {

                                // A failed history lookup is passed on with its original error,
                                // retyped for the paginated result.
                                if (!historyResults.isSuccess()) {
                                    return Observable
                                            .just(Result
                                                    .<Paginated<HistoryEntityContainer>, Throwable>failure(historyResults.error()));
                                }

                                // An empty history short-circuits to success(null) without
                                // querying metadata, which also covers the logged-out case.
                                if (historyResults.value().isEmpty()) {
                                    return Observable.just(Result.<Paginated<HistoryEntityContainer>, Throwable>success(null));
                                }

                                final List<HistoryItem> itemList = historyResults.value();

                                // GUIDs follow history order and keep duplicates; the pairing
                                // below matches by GUID, so it does not depend on the order in
                                // which entities come back.
                                List<String> guids = extractGuidsFromResults(itemList);

                                return metadataDataSource.getEntitiesByGuids(guids)
                                        .map(createHistoryPaginatedEntities(itemList));
                            }
                        }
                );
    }

    @NonNull
    private Function<Result<Paginated<Entity>, Throwable>, Result<Paginated<HistoryEntityContainer>, Throwable>> createHistoryPaginatedEntities(
            final List<HistoryItem> itemList) {
        return new Function<Result<Paginated<Entity>, Throwable>, Result<Paginated<HistoryEntityContainer>, Throwable>>() {
            @Override
            public Result<Paginated<HistoryEntityContainer>, Throwable> apply(
                    @NonNull Result<Paginated<Entity>, Throwable> result
            ) throws Exception {
                // A failure passes its error through; an empty metadata result becomes
                // success(null), the same value used for an empty history.
                if (!result.isSuccess()) {
                    return Result.failure(result.error());
                }

                if (result.isEmpty()) {
                    return Result.<Paginated<HistoryEntityContainer>, Throwable>success(null);
                }

                return Result
                        .<Paginated<HistoryEntityContainer>, Throwable>success(getHistoryEntityPaginated(result,
                                                                                                         itemList));
            }
        };
    }

    @NonNull
    private Paginated<HistoryEntityContainer> getHistoryEntityPaginated(Result<Paginated<Entity>, Throwable> result,
                                                                        List<HistoryItem> itemList) {
        Paginated<Entity> paginated = result.value();
        List<HistoryEntityContainer> list = createHistoryList(paginated.nodes, itemList);
        // Page info comes from the entity query, not from the history request, so pagination
        // reflects what MetadataDataSource returned.
        return new Paginated<>(paginated.pageInfo, list);
    }

    private List<HistoryEntityContainer> createHistoryList(List<Entity> items, final List<HistoryItem> itemList) {
        // Output has one element per entity, in entity order; a null entity or one with no
        // matching history item becomes a null element instead of being dropped. For example,
        // entities [A, null, B] with history only for A give [container(A), null, null].
        return Stream.stream(items)
                .map(new Func1<Entity, HistoryEntityContainer>() {
                    @Override
                    public HistoryEntityContainer call(Entity entity) {
                        if (entity == null) {
                            return null;
                        }

                        Optional<HistoryItem> historyItem = findHistoryItemsByGuid(itemList, entity.guid);
                        if (historyItem.isPresent()) {
                            return new HistoryEntityContainer(historyItem.get(), entity);
                        }

                        return null;
                    }
                })
                .collect(ToList.toList());
    }

    /**
     * Linear scan returning the first item whose reference equals the GUID, or an empty Optional;
     * with duplicate references the earliest history entry wins, and pairing a page costs entities
     * times history items comparisons.
     */
    private Optional<HistoryItem> findHistoryItemsByGuid(List<HistoryItem> items, final String guid) {
        return Stream.stream(items).filter(new Func1<HistoryItem, Boolean>() {
            @Override
            public Boolean call(HistoryItem item) {
                return item.reference.equals(guid);
            }
        }).first();
    }

    /**
     * References are taken as they are, in history order, with duplicates kept.
     */
    private List<String> extractGuidsFromResults(List<HistoryItem> itemList) {
        return Stream.stream(itemList).map(new Func1<HistoryItem, String>() {
            @Override
            public String call(HistoryItem item) {
                return item.reference;
            }
        }).collect(ToList.toList());
    }
}
