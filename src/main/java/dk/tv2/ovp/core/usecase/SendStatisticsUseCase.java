/*
 * Use case that sends statistics for an item, and optionally for its series item, through
 * StatisticsDataSource. The item GUID is required, while the series GUID may be null. with stores
 * both values, and they are read when the observable is built.
 */
package dk.tv2.ovp.core.usecase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.statistics.StatisticsDataSource;
import dk.tv2.ovp.core.model.StatisticsItem;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class SendStatisticsUseCase extends UseCase<StatisticsItem, Throwable> {

    StatisticsDataSource statisticsDataSource;
    @Nullable String seriesItemGuid;
    String itemGuid;

    public SendStatisticsUseCase(@Nullable ThreadExecutor threadExecutor, @Nullable PostExecutionThread postExecutionThread, StatisticsDataSource statisticsDataSource) {
        super(threadExecutor, postExecutionThread);
        this.statisticsDataSource = statisticsDataSource;
    }

    public SendStatisticsUseCase with(@NonNull String itemGuid, @Nullable String seriesItemGuid) {
        // A null or empty itemGuid is rejected. seriesItemGuid is stored even when null, which
        // clears any value from an earlier with call.
        Preconditions.checkNotNullOrEmpty(itemGuid, "itemGuid");
        this.itemGuid = itemGuid;
        this.seriesItemGuid = seriesItemGuid;
        return this;
    }

    @Override
    public Observable<Result<StatisticsItem, Throwable>> getRawObservable() {
        // Checked again because itemGuid stays unset until with has been called.
        Preconditions.checkNotNullOrEmpty(itemGuid, "itemGuid");
        return statisticsDataSource.sendStatistics(itemGuid, seriesItemGuid);
    }
}
