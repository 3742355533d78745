/*
 * Fetches the paginated navigation pages from the metadata data source, using pagination and
 * version options. The constructor fills both with defaults, so getRawObservable works without any
 * setter. The fluent setters replace those defaults before the request. Neither setter checks its
 * argument.
 */
package dk.tv2.ovp.core.usecase.metadata;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.arguments.VersionOptions;
import dk.tv2.ovp.core.model.graphql.entity.Page;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetNavigationPagesUseCase extends UseCase<Paginated<Page>, Throwable> {
    PaginationOptions paginationOptions;
    VersionOptions versionOptions;

    MetadataDataSource metadataDataSource;

    public GetNavigationPagesUseCase(ThreadExecutor threadExecutor,
                                     PostExecutionThread postExecutionThread,
                                     MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;

        // The defaults are set here rather than at the field declarations. Every instance
        // therefore starts with new PaginationOptions(0, 20) and new VersionOptions(1.0f).
        this.paginationOptions = new PaginationOptions(0, 20);
        this.versionOptions = new VersionOptions(1.0f);
    }

    public GetNavigationPagesUseCase withOptions(PaginationOptions paginationOptions) {
        // Stored without a null check. Passing null replaces the default, and that null then
        // reaches getNavigationPages.
        this.paginationOptions = paginationOptions;
        return this;
    }

    public GetNavigationPagesUseCase withVersion(VersionOptions versionOptions) {
        // Also unchecked. A null here replaces the version default of 1.0f, and the null is passed
        // on.
        this.versionOptions = versionOptions;
        return this;
    }

    @Override
    public Observable<Result<Paginated<Page>, Throwable>> getRawObservable() {
        // Reads both fields as they are at call time, so setters called after this point do not
        // affect the observable already returned.
        return metadataDataSource.getNavigationPages(paginationOptions, versionOptions);
    }
}
