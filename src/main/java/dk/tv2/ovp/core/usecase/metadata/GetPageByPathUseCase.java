/*
 * Fetches an extended page by its path from the metadata data source. lookFor validates and stores
 * the path, and getRawObservable validates it again before delegating. Calling it without a path
 * fails the check instead of querying with null.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.entity.PageExtended;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class GetPageByPathUseCase extends UseCase<PageExtended, Throwable> {
    /**
     * Null until lookFor runs, and overwritten by each later call.
     */
    String path;

    MetadataDataSource metadataDataSource;

    public GetPageByPathUseCase(ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread,
                                MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    public GetPageByPathUseCase lookFor(@NonNull String path) {
        Preconditions.checkNotNullOrEmpty(path, "path");

        this.path = path;
        return this;
    }

    @Override
    public Observable<Result<PageExtended, Throwable>> getRawObservable() {
        // Needed because the field has no default, so a skipped lookFor leaves it null.
        Preconditions.checkNotNullOrEmpty(path, "path");

        return metadataDataSource.getPageByPath(path);
    }
}
