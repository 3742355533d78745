/*
 * Answers device requests by delegating each to NetworkDeviceRepository and composing the reply
 * through ObservableToResult, with the device identity read from DeviceInfoRepository.
 */
package dk.tv2.ovp.core.datasource.device;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.Device;
import dk.tv2.ovp.core.repository.device.DeviceInfoRepository;
import dk.tv2.ovp.core.repository.device.NetworkDeviceRepository;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;

import java.util.List;

public class DefaultDeviceDataSource implements DeviceDataSource {

    /**
     * Used only by registerDevice.
     */
    String platform;
    DeviceInfoRepository deviceInfoRepository;
    NetworkDeviceRepository networkDeviceRepository;

    public DefaultDeviceDataSource(String platform, DeviceInfoRepository deviceInfoRepository, NetworkDeviceRepository networkDeviceRepository) {
        this.platform = platform;
        this.deviceInfoRepository = deviceInfoRepository;
        this.networkDeviceRepository = networkDeviceRepository;
    }

    @Override
    public Observable<Result<Device, Throwable>> getDevice() {
        // getDeviceInfo() runs when getDevice is called, not at subscription, so the UID reflects
        // device info at call time; activateDevice and removeDevice behave the same way.
        return networkDeviceRepository.getDevice(deviceInfoRepository.getDeviceInfo().deviceUid)
                .compose(new ObservableToResult<Device>());
    }

    @Override
    public Observable<Result<List<Device>, Throwable>> listDevices() {
        // Sends no device UID; the listing does not depend on this device's info.
        return networkDeviceRepository.listDevices()
                .compose(new ObservableToResult<List<Device>>());
    }

    @Override
    public Observable<Result<Device, Throwable>> registerDevice() {
        // Registration sends the configured platform string and the full device info, not just the
        // UID.
        return networkDeviceRepository.registerDevice(platform, deviceInfoRepository.getDeviceInfo())
                .compose(new ObservableToResult<Device>());
    }

    @Override
    public Observable<Result<Device, Throwable>> activateDevice() {
        return networkDeviceRepository.activateDevice(deviceInfoRepository.getDeviceInfo().deviceUid)
                .compose(new ObservableToResult<Device>());
    }

    @Override
    public Observable<Result<Void, Throwable>> removeDevice() {
        return networkDeviceRepository.removeDevice(deviceInfoRepository.getDeviceInfo().deviceUid)
                .compose(new ObservableToResult<Void>());
    }
}
