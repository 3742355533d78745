/*
 * Fetches a paginated set of entities for a list of GUIDs from the metadata data source. lookFor
 * stores the list and returns this for chaining. getRawObservable then hands the stored list to
 * the data source. The list starts empty, not null, so one emptiness check at request time also
 * catches a lookFor that was never called.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.Entity;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class GetEntitiesByGuidsUseCase extends UseCase<Paginated<Entity>, Throwable> {
    /**
     * An empty default rather than null, so the checkNotEmpty in getRawObservable covers the case
     * where lookFor was skipped.
     */
    List<String> guids = Collections.emptyList();

    MetadataDataSource metadataDataSource;

    public GetEntitiesByGuidsUseCase(@Nullable ThreadExecutor threadExecutor,
                                     @Nullable PostExecutionThread postExecutionThread,
                                     MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetEntitiesByGuidsUseCase lookFor(@NonNull List<String> guids) {
        Preconditions.checkNotNull(guids, "guids");
        Preconditions.checkNotEmpty(guids, "guids");

        // The caller's list is stored as a reference, not copied. Changes the caller makes to the
        // list before the request are therefore sent with it.
        this.guids = guids;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Entity>, Throwable>> getRawObservable() {
        // Only emptiness is checked here. A null list can only come from this field, and lookFor
        // already refused one.
        Preconditions.checkNotEmpty(guids, "guids");

        return metadataDataSource.getEntitiesByGuids(guids);
    }
}
