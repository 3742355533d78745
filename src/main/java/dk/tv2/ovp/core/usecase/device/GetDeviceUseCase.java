/*
 * Use case that fetches a Device from the device data source, emitting it or a Throwable. It holds
 * no parameters, so its only state is the constructor's data source, and getRawObservable returns
 * whatever getDevice yields; the two executor arguments pass unchanged to the UseCase superclass.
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

public class GetDeviceUseCase extends UseCase<Device, Throwable> {
    DeviceDataSource deviceDataSource;

    public GetDeviceUseCase(@Nullable ThreadExecutor threadExecutor,
                            @Nullable PostExecutionThread postExecutionThread,
                            DeviceDataSource deviceDataSource) {
        super(threadExecutor, postExecutionThread);
        this.deviceDataSource = deviceDataSource;
    }

    @Override
    public Observable<Result<Device, Throwable>> getRawObservable() {
        return deviceDataSource.getDevice();
    }
}
