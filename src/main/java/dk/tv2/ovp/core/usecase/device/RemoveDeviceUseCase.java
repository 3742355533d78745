/*
 * Use case that removes a device through the device data source; its result type is Void, so a
 * success carries no value and only a failure's Throwable says anything. Unlike the other device
 * use cases, all three constructor arguments are marked non-null and the data source field is
 * final.
 */
package dk.tv2.ovp.core.usecase.device;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.device.DeviceDataSource;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class RemoveDeviceUseCase extends UseCase<Void, Throwable> {

    private final DeviceDataSource deviceDataSource;

    public RemoveDeviceUseCase(@NonNull ThreadExecutor threadExecutor,
                               @NonNull PostExecutionThread postExecutionThread,
                               @NonNull DeviceDataSource deviceDataSource) {
        super(threadExecutor, postExecutionThread);
        this.deviceDataSource = deviceDataSource;
    }

    @Override
    public Observable<Result<Void, Throwable>> getRawObservable() {
        return deviceDataSource.removeDevice();
    }
}
