/*
 * Lists service messages for the platform given at construction. It passes that platform to the
 * network service status repository and adapts the stream into Result-wrapped lists through
 * ObservableToResult. The platform is fixed per instance, so every call sends the same value.
 */
package dk.tv2.ovp.core.datasource.servicestatus;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;
import dk.tv2.ovp.core.repository.servicestatus.NetworkServiceStatusRepository;
import dk.tv2.ovp.core.utils.rx.ObservableToResult;

import io.reactivex.Observable;

import java.util.List;

public class DefaultServiceStatusDataSource implements ServiceStatusDataSource {

    String platform;
    NetworkServiceStatusRepository networkServiceStatusRepository;

    public DefaultServiceStatusDataSource(String platform, NetworkServiceStatusRepository networkServiceStatusRepository) {
        this.platform = platform;
        this.networkServiceStatusRepository = networkServiceStatusRepository;
    }

    @Override
    public Observable<Result<List<ServiceMessage>, Throwable>> listServiceMessages() {
        return networkServiceStatusRepository.listServiceMessages(platform)
                .compose(new ObservableToResult<>());
    }
}
