/*
 * Use case that fetches history entries as a Paginated set of HistoryEntityContainer from the
 * history data source, or a Throwable. Paging defaults to the constants of
 * GetCompleteHistoryUseCase, so changing those constants changes both use cases at once.
 * withOptions swaps in other options and returns this for chaining, and getRawObservable needs no
 * prior setup.
 */
package dk.tv2.ovp.core.usecase.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.history.HistoryDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.entity.HistoryEntityContainer;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetHistoryEntitiesUseCase extends UseCase<Paginated<HistoryEntityContainer>, Throwable> {

    HistoryDataSource historyDataSource;
    /**
     * The same defaults as GetCompleteHistoryUseCase.
     */
    private PaginationOptions options = PaginationOptions.of(GetCompleteHistoryUseCase.DEFAULT_OFFSET, GetCompleteHistoryUseCase.DEFAULT_LIMIT);

    public GetHistoryEntitiesUseCase(@Nullable ThreadExecutor threadExecutor,
                                     @Nullable PostExecutionThread postExecutionThread,
                                     HistoryDataSource historyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.historyDataSource = historyDataSource;
    }

    /**
     * Rejecting null keeps options non-null whenever getEntitiesForHistory is called; the options
     * then stay in place for later calls on the same instance.
     */
    public GetHistoryEntitiesUseCase withOptions(@NonNull PaginationOptions options) {
        Preconditions.checkNotNull(options, "options");
        this.options = options;
        return this;
    }

    @Override
    public Observable<Result<Paginated<HistoryEntityContainer>, Throwable>> getRawObservable() {
        return historyDataSource.getEntitiesForHistory(options);
    }
}
