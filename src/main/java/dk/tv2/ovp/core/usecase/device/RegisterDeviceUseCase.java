/*
 * Use case that registers a device through the device data source, emitting the resulting Device
 * or a Throwable. It needs no setup call or arguments, so getRawObservable simply returns
 * registerDevice's observable, and the executor and post-execution thread are passed unchanged to
 * the UseCase superclass.
 */
package dk.tv2.ovp.core.usecase.device;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.device.DeviceDataSource;
import dk.tv2.ovp.core.model.Device;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class RegisterDeviceUseCase extends UseCase<Device, Throwable> {
    DeviceDataSource deviceDataSource;

    public RegisterDeviceUseCase(@Nullable ThreadExecutor threadExecutor,
                                 @Nullable PostExecutionThread postExecutionThread,
                                 DeviceDataSource deviceDataSource) {
        super(threadExecutor, postExecutionThread);
        this.deviceDataSource = deviceDataSource;
    }

    @Override
    public Observable<Result<Device, Throwable>> getRawObservable() {
        return deviceDataSource.registerDevice();
    }
}
