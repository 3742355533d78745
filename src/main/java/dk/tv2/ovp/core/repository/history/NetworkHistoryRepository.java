/*
 * Reads and writes watch history through OvpApi against the configured historyHost, deserializing
 * a named member of each JSON reply with Gson. itemHistory and createItem both read the "history"
 * member into a single HistoryItem. completeHistory reads "historyEntries" as a list for one page
 * chosen by offset and limit. createItem gets its JSON text from RequestUtils and posts it.
 */
package dk.tv2.ovp.core.repository.history;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import dk.tv2.ovp.core.model.HistoryItem;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.RequestUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkHistoryRepository {
    OvpApi ovpApi;
    String historyHost;
    Gson gson;

    public NetworkHistoryRepository(OvpApi ovpApi, String historyHost, Gson gson) {
        this.ovpApi = ovpApi;
        this.historyHost = historyHost;
        this.gson = gson;
    }

    public Observable<HistoryItem> itemHistory(String id) {
        return ovpApi.itemHistory(historyHost, id)
                .map(new Function<JsonObject, HistoryItem>() {
                    @Override
                    public HistoryItem apply(@NonNull JsonObject jsonObject) throws Exception {
                        return gson.fromJson(jsonObject.get("history"), HistoryItem.class);
                    }
                });
    }

    public Observable<List<HistoryItem>> completeHistory(PaginationOptions paginationOptions) {
        // paginationOptions must not be null; its offset and limit are passed to the API as they
        // are, with no range checks here.
        return ovpApi.completeHistory(historyHost, paginationOptions.offset, paginationOptions.limit)
                .map(new Function<JsonObject, List<HistoryItem>>() {
                    @Override
                    public List<HistoryItem> apply(@NonNull JsonObject jsonObject) throws Exception {
                        // The TypeToken subclass preserves List<HistoryItem> past erasure, so Gson
                        // builds HistoryItem elements.
                        Type listType = new TypeToken<List<HistoryItem>>() {
                        }.getType();
                        return gson.fromJson(jsonObject.get("historyEntries"), listType);
                    }
                });
    }

    /**
     * Saves history item on the server and returns it.
     *
     * @param id       item id
     * @param time     time
     * @param duration full duration
     * @return item that was saved online.
     */
    public Observable<HistoryItem> createItem(String id, long time, long duration) {
        // The field layout of the request JSON is decided entirely by RequestUtils; this class
        // only wraps the resulting string.
        String json = RequestUtils.createHistoryItemJson(id, time, duration);
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        return ovpApi.createHistoryItem(historyHost, body)
                .map(new Function<JsonObject, HistoryItem>() {
                    @Override
                    public HistoryItem apply(@NonNull JsonObject jsonObject) throws Exception {
                        // The saved item is read back from the server's reply, not rebuilt from
                        // the arguments, so server-side values are what callers receive.
                        return gson.fromJson(jsonObject.get("history"), HistoryItem.class);
                    }
                });
    }
}
