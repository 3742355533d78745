/*
 * Declares a single lookup that returns the current service messages as an Observable of Result
 * values.
 */
package dk.tv2.ovp.core.datasource.servicestatus;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.servicestatus.ServiceMessage;

import io.reactivex.Observable;

import java.util.List;

public interface ServiceStatusDataSource {
    Observable<Result<List<ServiceMessage>, Throwable>> listServiceMessages();
}
