/*
 * Declares reactive access to viewing history: one item by GUID, a paginated list, recording a
 * position and duration for an item, and history items paired with their entities in a paginated
 * result. Every operation emits a Result holding either a value or a Throwable.
 */
package dk.tv2.ovp.core.datasource.history;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.HistoryItem;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.entity.HistoryEntityContainer;

import io.reactivex.Observable;

import java.util.List;

public interface HistoryDataSource {

    Observable<Result<HistoryItem, Throwable>> getItemHistory(@NonNull String guid);

    Observable<Result<List<HistoryItem>, Throwable>> completeHistory(PaginationOptions options);

    Observable<Result<HistoryItem, Throwable>> createItem(@NonNull String itemGuid, long position,
                                                         long duration);

    Observable<Result<Paginated<HistoryEntityContainer>, Throwable>> getEntitiesForHistory(@NonNull final PaginationOptions options);
}
