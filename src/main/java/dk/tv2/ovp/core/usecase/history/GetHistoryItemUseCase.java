/*
 * Use case that looks up the history entry for one item GUID, emitting a HistoryItem or a
 * Throwable. The GUID is set with lookFor, which must run before getRawObservable, and each call
 * to lookFor replaces the previous GUID.
 */
package dk.tv2.ovp.core.usecase.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.history.HistoryDataSource;
import dk.tv2.ovp.core.model.HistoryItem;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetHistoryItemUseCase extends UseCase<HistoryItem, Throwable> {

    HistoryDataSource historyDataSource;
    String itemGuid;

    public GetHistoryItemUseCase(@Nullable ThreadExecutor threadExecutor,
                                 @Nullable PostExecutionThread postExecutionThread,
                                 HistoryDataSource historyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.historyDataSource = historyDataSource;
    }

    public GetHistoryItemUseCase lookFor(@NonNull String item) {
        Preconditions.checkNotNullOrEmpty(item, "guid");
        this.itemGuid = item;
        return this;
    }

    @Override
    public Observable<Result<HistoryItem, Throwable>> getRawObservable() {
        // Checked again in case lookFor was never called; empty strings are rejected as well as
        // null, reported here under the name itemGuid, while lookFor reports guid.
        Preconditions.checkNotNullOrEmpty(itemGuid, "itemGuid");
        return historyDataSource.getItemHistory(this.itemGuid);
    }
}
