/*
 * Wraps the device endpoints of OvpApi, passing the configured devicesHost with each call and
 * unwrapping JSON replies with Gson. getDevice, activateDevice and removeDevice return the API's
 * Observable unchanged. listDevices and registerDevice each read one named member of the reply.
 * Registration errors are passed through RegisterDeviceErrorMapper, which can replace an HTTP
 * error with a RegisterDeviceErrorException.
 */
package dk.tv2.ovp.core.repository.device;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import dk.tv2.ovp.core.model.Device;
import dk.tv2.ovp.core.model.graphql.DeviceInfo;
import dk.tv2.ovp.core.model.request.RegisterDeviceBody;
import dk.tv2.ovp.core.network.OvpApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.List;

public class NetworkDeviceRepository {
    OvpApi ovpApi;
    Gson gson;
    String devicesHost;

    public NetworkDeviceRepository(OvpApi ovpApi, String devicesHost, Gson gson) {
        this.ovpApi = ovpApi;
        this.devicesHost = devicesHost;
        this.gson = gson;
    }

    public Observable<Device> getDevice(String deviceId) {
        return ovpApi.getDevice(devicesHost, deviceId);
    }

    public Observable<List<Device>> listDevices() {
        return ovpApi.listDevices(devicesHost)
                .map(new Function<JsonObject, List<Device>>() {
                    @Override
                    public List<Device> apply(@NonNull JsonObject response) throws Exception {
                        // The anonymous TypeToken subclass keeps the generic List<Device> type
                        // that erasure would drop, so Gson builds Device elements.
                        Type deviceType = new TypeToken<List<Device>>() {
                        }.getType();

                        // Only the "userDevices" member is deserialized; other top-level members
                        // of the reply are ignored.
                        return gson.fromJson(response.get("userDevices"), deviceType);
                    }
                });
    }

    public Observable<Device> registerDevice(String registeredFrom, DeviceInfo deviceInfo) {
        // registeredFrom and deviceInfo are packed together into a single request body.
        return ovpApi.registerDevice(devicesHost, new RegisterDeviceBody(deviceInfo, registeredFrom))
                .map(new Function<JsonObject, Device>() {
                    @Override
                    public Device apply(@NonNull JsonObject object) {
                        return gson.fromJson(object.get("userDevice"), Device.class);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Device>>() {
                    @Override
                    public ObservableSource<? extends Device> apply(Throwable throwable) {
                        return Observable.error(RegisterDeviceErrorMapper.mapRegisterDeviceError(throwable));
                    }
                });
    }

    public Observable<Device> activateDevice(String deviceId) {
        return ovpApi.activateDevice(devicesHost, deviceId);
    }

    public Observable<Void> removeDevice(String deviceId) {
        return ovpApi.removeDevice(devicesHost, deviceId);
    }
}
