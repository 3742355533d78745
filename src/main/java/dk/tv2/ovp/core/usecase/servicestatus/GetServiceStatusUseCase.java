/*
 * Gets the current list of service messages from ServiceStatusDataSource. The use case has no
 * configuration or stored state apart from the data source. Every getRawObservable call delegates
 * directly to listServiceMessages and returns its Observable of Result without changing it.
 */
package dk.tv2.ovp.core.usecase.servicestatus;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.servicestatus.ServiceStatusDataSource;
import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

import java.util.List;

/**
 * Because it has no setters, instances can be reused freely; each call simply asks the data source
 * again.
 */
public class GetServiceStatusUseCase extends UseCase<List<ServiceMessage>, Throwable> {
    ServiceStatusDataSource serviceStatusDataSource;

    public GetServiceStatusUseCase(@Nullable ThreadExecutor threadExecutor,
                                  @Nullable PostExecutionThread postExecutionThread,
                                  ServiceStatusDataSource serviceStatusDataSource) {
        super(threadExecutor, postExecutionThread);
        this.serviceStatusDataSource = serviceStatusDataSource;
    }

    @Override
    public Observable<Result<List<ServiceMessage>, Throwable>> getRawObservable() {
        return this.serviceStatusDataSource.listServiceMessages();
    }
}
