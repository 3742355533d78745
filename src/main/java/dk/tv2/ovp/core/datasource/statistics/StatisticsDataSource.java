package dk.tv2.ovp.core.datasource.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.StatisticsItem;

import io.reactivex.Observable;

/**
 * Per the annotations, category is required and meta is optional. Implementations choose between
 * the user and the anonymous path themselves.
 */
public interface StatisticsDataSource {
    /**
     * Sends statistics to the statistics service
     *
     * @param category of the item
     * @param meta     of the item
     * @return Observable of the statistics item
     */
    Observable<Result<StatisticsItem, Throwable>> sendStatistics(@NonNull String category, @Nullable String meta);
}
