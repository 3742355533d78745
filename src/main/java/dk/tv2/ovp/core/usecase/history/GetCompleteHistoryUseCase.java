/*
 * Use case that fetches a page of the complete history as a list of HistoryItem, or a Throwable.
 * Paging starts at offset 0 with limit 15 and can be replaced through withOptions, which rejects
 * null. Unlike the single-item history use cases, getRawObservable needs no setup and checks
 * nothing before calling completeHistory.
 */
package dk.tv2.ovp.core.usecase.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.history.HistoryDataSource;
import dk.tv2.ovp.core.model.HistoryItem;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

import java.util.List;

public class GetCompleteHistoryUseCase extends UseCase<List<HistoryItem>, Throwable> {

    public static final int DEFAULT_OFFSET = 0;
    /**
     * Passed to PaginationOptions.of as offset and limit. GetHistoryEntitiesUseCase uses the same
     * two defaults.
     */
    public static final int DEFAULT_LIMIT = 15;

    HistoryDataSource historyDataSource;
    /**
     * Replaced wholesale by withOptions; the last call wins, and the value persists across
     * getRawObservable calls, so a reused instance keeps requesting the last page it was given.
     */
    private PaginationOptions options = PaginationOptions.of(DEFAULT_OFFSET, DEFAULT_LIMIT);

    public GetCompleteHistoryUseCase(@Nullable ThreadExecutor threadExecutor,
                                     @Nullable PostExecutionThread postExecutionThread,
                                     HistoryDataSource historyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.historyDataSource = historyDataSource;
    }

    public GetCompleteHistoryUseCase withOptions(@NonNull PaginationOptions options) {
        Preconditions.checkNotNull(options, "options");
        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<List<HistoryItem>, Throwable>> getRawObservable() {
        return historyDataSource.completeHistory(options);
    }
}
