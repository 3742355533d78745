/*
 * Reports statistics for an item. The request goes to the user endpoint or the anonymous endpoint
 * of the network statistics repository, depending on whether user tokens are stored. The platform
 * and the device info from the device info repository go with every request, and the resulting
 * stream is adapted into Result values through ObservableToResult.
 */
package dk.tv2.ovp.core.datasource.statistics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.StatisticsItem;
import dk.tv2.ovp.core.model.graphql.DeviceInfo;
import dk.tv2.ovp.core.repository.device.DeviceInfoRepository;
import dk.tv2.ovp.core.repository.statistics.NetworkStatisticsRepository;
import dk.tv2.ovp.core.repository.token.UserTokenRepository;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;

public class DefaultStatisticsDataSource implements StatisticsDataSource {

    String platform;
    NetworkStatisticsRepository statisticsRepository;
    UserTokenRepository tokenRepository;
    DeviceInfoRepository deviceInfoRepository;

    public DefaultStatisticsDataSource(String platform, NetworkStatisticsRepository statisticsRepository, UserTokenRepository tokenRepository, DeviceInfoRepository deviceInfoRepository) {
        this.statisticsRepository = statisticsRepository;
        this.tokenRepository = tokenRepository;
        this.deviceInfoRepository = deviceInfoRepository;
        this.platform = platform;
    }

    @Override
    public Observable<Result<StatisticsItem, Throwable>> sendStatistics(@NonNull String itemGuid, @Nullable String seriesItemGuid) {
        // The device info and the token check are both read when the method is called, not on
        // subscription.
        DeviceInfo deviceInfo = deviceInfoRepository.getDeviceInfo();
        Observable<StatisticsItem> statisticsObservable;
        // Only the presence of tokens is checked; the tokens themselves are not passed to the user
        // endpoint.
        if (tokenRepository.getUserTokens() != null) {
            statisticsObservable = statisticsRepository.sendUserStatistics(platform, itemGuid, seriesItemGuid, deviceInfo);
        } else {
            statisticsObservable = statisticsRepository.sendAnonymousStatistics(platform, itemGuid, seriesItemGuid, deviceInfo);
        }
        return statisticsObservable.compose(new ObservableToResult<>());
    }
}
