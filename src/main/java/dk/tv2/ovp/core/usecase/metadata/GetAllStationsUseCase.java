/*
 * Fetches the paginated list of stations from the metadata data source, using an EPG date string
 * and pagination options. Both values come from fluent setters and are kept in fields.
 * getRawObservable reads those fields when it is called, so call the setters first. Neither value
 * has a default.
 */
package dk.tv2.ovp.core.usecase.metadata;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.entity.Station;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetAllStationsUseCase extends UseCase<Paginated<Station>, Throwable> {
    /**
     * Both stay null until their setters run. Nothing in this class gives them a default value.
     */
    String epgDate;
    PaginationOptions paginationOptions;

    MetadataDataSource metadataDataSource;

    public GetAllStationsUseCase(ThreadExecutor threadExecutor,
                                 PostExecutionThread postExecutionThread,
                                 MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetAllStationsUseCase withEpgDate(String epgDate) {
        Preconditions.checkNotNull(epgDate, "epgDate");
        this.epgDate = epgDate;
        return this;
    }

    public GetAllStationsUseCase withEpgOptions(PaginationOptions paginationOptions) {
        // The label passed to the check is "epgsOptions", not the field name. Any check message
        // will show that label.
        Preconditions.checkNotNull(paginationOptions, "epgsOptions");
        this.paginationOptions = paginationOptions;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Station>, Throwable>> getRawObservable() {
        // There is no check here. If either setter was skipped, null is passed straight to
        // getAllStations.
        return metadataDataSource.getAllStations(epgDate, paginationOptions);
    }
}
