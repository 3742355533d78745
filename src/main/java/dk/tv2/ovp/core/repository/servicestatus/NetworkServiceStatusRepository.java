/*
 * Lists service messages for a platform from the service host and sorts them before they are
 * emitted. Each JSON array the API emits is parsed into a list of ServiceMessage by Gson, then
 * reordered with a comparator built from a severity comparator and a date comparator.
 */
package dk.tv2.ovp.core.repository.servicestatus;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;
import dk.tv2.ovp.core.network.OvpApi;
import dk.tv2.ovp.core.utils.servicestatus.ServiceMessageChainedComparator;
import dk.tv2.ovp.core.utils.servicestatus.ServiceMessageDateComparator;
import dk.tv2.ovp.core.utils.servicestatus.ServiceMessageSeverityComparator;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class NetworkServiceStatusRepository {

    OvpApi ovpApi;
    Gson gson;

    String serviceHost;

    public NetworkServiceStatusRepository(OvpApi ovpApi, String serviceHost, Gson gson) {
        this.ovpApi = ovpApi;
        this.gson = gson;
        this.serviceHost = serviceHost;
    }

    public Observable<List<ServiceMessage>> listServiceMessages(String platform) {
        return ovpApi.listServiceMessages(serviceHost, platform).map(new Function<JsonArray, List<ServiceMessage>>() {
            @Override
            public List<ServiceMessage> apply(@NonNull JsonArray messages) throws Exception {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds ServiceMessage items instead of generic maps.
                Type listOfServiceMessages = new TypeToken<List<ServiceMessage>>() {}.getType();
                List<ServiceMessage> serviceMessages = gson.fromJson(messages, listOfServiceMessages);
                // The sort works in place on the list Gson returned, so that same list object is
                // what the Observable emits; the severity comparator is passed first and the date
                // comparator second.
                Collections.sort(serviceMessages, new ServiceMessageChainedComparator(new ServiceMessageSeverityComparator(), new ServiceMessageDateComparator()));
                return serviceMessages;
            }
        });
    }
}
