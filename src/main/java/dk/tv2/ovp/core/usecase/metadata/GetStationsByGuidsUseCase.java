/*
 * Collects station ids, an EPG date and EPG pagination options, then passes them unchanged to
 * MetadataDataSource.getStationsByGuids. None of the configuration is required before
 * getRawObservable. By default it sends an empty id list and null for both EPG values.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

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

import java.util.ArrayList;
import java.util.List;

public class GetStationsByGuidsUseCase extends UseCase<Paginated<Station>, Throwable> {
    MetadataDataSource metadataDataSource;
    /**
     * Starts as an empty list, so a query built without lookFor sends no ids rather than null.
     */
    List<String> guids = new ArrayList<>();
    String epgDate;
    PaginationOptions epgPaginationOptions;

    public GetStationsByGuidsUseCase(ThreadExecutor threadExecutor,
                           PostExecutionThread postExecutionThread, MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetStationsByGuidsUseCase lookFor(@NonNull List<String> guids) {
        Preconditions.checkNotNull(guids, "guids");

        // Stores the caller's own list, not a copy, so changing that list later changes the ids in
        // the next request.
        this.guids = guids;

        return this;
    }

    /**
     * Not checked here, so null or any string passes straight through to the data source.
     */
    public GetStationsByGuidsUseCase withEpgDate(String epgDate) {
        this.epgDate = epgDate;

        return this;
    }

    public GetStationsByGuidsUseCase withEpgOptions(PaginationOptions epgPaginationOptions) {
        this.epgPaginationOptions = epgPaginationOptions;

        return this;
    }

    @Override
    public Observable<Result<Paginated<Station>, Throwable>> getRawObservable() {
        // No checks happen here, so whatever the setters stored, including nulls, goes to the data
        // source as it is.
        return this.metadataDataSource.getStationsByGuids(
                this.guids,
                this.epgDate,
                this.epgPaginationOptions);
    }
}
