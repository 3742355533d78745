/*
 * Builds JSON request bodies as strings with Gson objects: login credentials, a viewing history
 * item, and playback statistics with device details.
 */
package dk.tv2.ovp.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import dk.tv2.ovp.core.model.graphql.DeviceInfo;

public class RequestUtils {

    /**
     * Produces {"credential":{"key":username,"secret":password}}; the JSON names differ from the
     * parameter names.
     */
    public static String createLoginRequestJson(@Nullable String username, @Nullable String password) {
        JsonObject loginJson = new JsonObject();
        JsonObject loginCredentialsJson = new JsonObject();
        loginCredentialsJson.addProperty("key", username);
        loginCredentialsJson.addProperty("secret", password);
        loginJson.add("credential", loginCredentialsJson);
        return loginJson.toString();
    }

    /**
     * position and duration are written as JSON numbers, next to the reference id as a string.
     */
    public static String createHistoryItemJson(@Nullable String referenceId, long position, long duration) {
        JsonObject historyJson = new JsonObject();
        historyJson.addProperty("referenceId", referenceId);
        historyJson.addProperty("position", position);
        historyJson.addProperty("duration", duration);

        return historyJson.toString();
    }

    public static String createSendStatisticsJson(
            @NonNull String applicationCode,
            @NonNull String referenceId,
            @Nullable String seriesReferenceId,
            @NonNull DeviceInfo deviceInfo) {

        JsonObject statisticsJson = new JsonObject();

        statisticsJson.addProperty("referenceId", referenceId);

        // The series reference is added only when StringUtils.isEmpty says it is not empty, so
        // standalone items send no seriesReferenceId key at all.
        if (!StringUtils.isEmpty(seriesReferenceId)) {
            statisticsJson.addProperty("seriesReferenceId", seriesReferenceId);
        }

        statisticsJson.addProperty("applicationCode", applicationCode);
        // The three device fields are copied from deviceInfo as they are, with no checks on their
        // values.
        statisticsJson.addProperty("deviceUid", deviceInfo.deviceUid);
        statisticsJson.addProperty("deviceName", deviceInfo.deviceName);
        statisticsJson.addProperty("deviceType", deviceInfo.deviceType);

        return statisticsJson.toString();
    }
}
