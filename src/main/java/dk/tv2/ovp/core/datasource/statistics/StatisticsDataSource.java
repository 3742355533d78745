package dk.tv2.ovp.core.datasource.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.StatisticsItem;

import io.reactivex.Observable;

/**
 * Per the annotations, itemGuid is required and seriesItemGuid is optional. Implementations choose
 * between the user and the anonymous path themselves.
 */
public interface StatisticsDataSource {
    /**
     * Sends statistics to the statistics service
     *
     * @param itemGuid       guid of the item
     * @param seriesItemGuid guid of the item's series
     * @return Observable of the statistics item
     */
    Observable<Result<StatisticsItem, Throwable>> sendStatistics(@NonNull String itemGuid, @Nullable String seriesItemGuid);
}
