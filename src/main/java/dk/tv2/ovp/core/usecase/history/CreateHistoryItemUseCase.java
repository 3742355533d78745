/*
 * Use case that records a history entry for an item through the history data source, emitting the
 * created HistoryItem or a Throwable. with(...) must be called first to set the item GUID, the
 * position and the duration in seconds; getRawObservable checks the GUID again and passes all
 * three values through.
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

public class CreateHistoryItemUseCase extends UseCase<HistoryItem, Throwable> {

    HistoryDataSource historyDataSource;
    String itemGuid;
    /**
     * Neither value is range-checked, so negative numbers or a position beyond the duration reach
     * createItem unchanged. Both stay 0 if with is never called, but the GUID check then rejects
     * the call first.
     */
    long positionInSec;
    long durationInSec;

    public CreateHistoryItemUseCase(@Nullable ThreadExecutor threadExecutor,
                                    @Nullable PostExecutionThread postExecutionThread,
                                    HistoryDataSource historyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.historyDataSource = historyDataSource;
    }

    public CreateHistoryItemUseCase with(@NonNull String itemGuid, long positionInSec, long durationInSec) {
        Preconditions.checkNotNullOrEmpty(itemGuid, "itemGuid");
        this.itemGuid = itemGuid;
        this.positionInSec = positionInSec;
        this.durationInSec = durationInSec;
        return this;
    }

    @Override
    public Observable<Result<HistoryItem, Throwable>> getRawObservable() {
        Preconditions.checkNotNullOrEmpty(itemGuid, "itemGuid");
        return historyDataSource.createItem(itemGuid, positionInSec, durationInSec);
    }
}
