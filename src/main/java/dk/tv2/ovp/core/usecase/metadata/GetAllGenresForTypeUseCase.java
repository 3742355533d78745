/*
 * Fetches the paginated genres for one entity type from the metadata data source. The caller sets
 * the type with lookFor, then asks for the observable. The type lives in a field that both methods
 * share, so one instance serves one type at a time. The executors may be null and go to the
 * UseCase superclass as they are.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.entity.EntityType;
import dk.tv2.ovp.core.model.graphql.entity.Genre;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetAllGenresForTypeUseCase extends UseCase<Paginated<Genre>, Throwable> {
    /**
     * Null until lookFor runs. A later call to lookFor overwrites it.
     */
    EntityType entityType;

    MetadataDataSource metadataDataSource;

    public GetAllGenresForTypeUseCase(@Nullable ThreadExecutor threadExecutor,
                                      @Nullable PostExecutionThread postExecutionThread,
                                      MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetAllGenresForTypeUseCase lookFor(@NonNull EntityType entityType) {
        Preconditions.checkNotNull(entityType, "entityType");

        this.entityType = entityType;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Genre>, Throwable>> getRawObservable() {
        // Checked again here because the field is still null when lookFor was never called.
        // lookFor alone cannot guarantee a type is set.
        Preconditions.checkNotNull(entityType, "entityType");

        return metadataDataSource.getGenresForType(entityType);
    }
}
