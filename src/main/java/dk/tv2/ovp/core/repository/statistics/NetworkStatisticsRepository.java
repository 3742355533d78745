/*
 * Posts playback statistics to the statistics host, either anonymously or for the signed-in user.
 * Both methods build the same JSON body with RequestUtils and send it as application/json; they
 * differ only in which OvpApi endpoint receives it.
 */
package dk.tv2.ovp.core.repository.statistics;

import dk.tv2.ovp.core.model.StatisticsItem;
import dk.tv2.ovp.core.model.graphql.DeviceInfo;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.RequestUtils;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkStatisticsRepository {

    OvpApi ovpApi;
    String statisticsHost;

    public NetworkStatisticsRepository(OvpApi ovpApi, String statisticsHost) {
        this.ovpApi = ovpApi;
        this.statisticsHost = statisticsHost;
    }

    public Observable<StatisticsItem> sendAnonymousStatistics(String applicationCode, String itemGuid, String seriesItemGuid, DeviceInfo deviceInfo) {
        // The JSON text is built when this method is called, before anyone subscribes, so the
        // arguments are read at call time rather than at subscription time.
        String jsonString = RequestUtils.createSendStatisticsJson(applicationCode, itemGuid, seriesItemGuid, deviceInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return ovpApi.sendAnonymousStatistics(statisticsHost, body);
    }

    public Observable<StatisticsItem> sendUserStatistics(String applicationCode, String itemGuid, String seriesItemGuid, DeviceInfo deviceInfo) {
        // Same body as the anonymous call; only the endpoint differs.
        String jsonString = RequestUtils.createSendStatisticsJson(applicationCode, itemGuid, seriesItemGuid, deviceInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonString);
        return ovpApi.sendUserStatistics(statisticsHost, body);
    }
}
