/*
 * Use case that lists devices through the device data source, emitting a List of Device or a
 * Throwable. Unlike the history use cases it takes no paging or filter input; getRawObservable
 * delegates straight to listDevices, and the executors go unchanged to the UseCase superclass.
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

import java.util.List;

public class ListDevicesUseCase extends UseCase<List<Device>, Throwable> {
    DeviceDataSource deviceDataSource;

    public ListDevicesUseCase(@Nullable ThreadExecutor threadExecutor,
                              @Nullable PostExecutionThread postExecutionThread,
                              DeviceDataSource deviceDataSource) {
        super(threadExecutor, postExecutionThread);
        this.deviceDataSource = deviceDataSource;
    }

    @Override
    public Observable<Result<List<Device>, Throwable>> getRawObservable() {
        return deviceDataSource.listDevices();
    }
}
