/*
 * Declares reactive device operations, each emitting a Result: fetch, list, register, activate and
 * remove, the last carrying no value.
 */
package dk.tv2.ovp.core.datasource.device;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.Device;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceDataSource {

    Observable<Result<Device, Throwable>> getDevice();

    Observable<Result<List<Device>, Throwable>> listDevices();

    Observable<Result<Device, Throwable>> registerDevice();

    Observable<Result<Device, Throwable>> activateDevice();

    Observable<Result<Void, Throwable>> removeDevice();
}
