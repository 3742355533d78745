/*
 * Use case that exposes the configuration from MetadataDataSource as a stream of Result values.
 * The executor and the post-execution thread are handed straight to the UseCase base class and may
 * be null here.
 */
package dk.tv2.ovp.core.usecase;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.Configuration;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetConfigurationUseCase extends UseCase<Configuration, Throwable> {

    MetadataDataSource metadataDataSource;

    public GetConfigurationUseCase(@Nullable ThreadExecutor threadExecutor,
                                   @Nullable PostExecutionThread postExecutionThread,
                                   MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    @Override
    public Observable<Result<Configuration, Throwable>> getRawObservable() {
        // Every call asks the data source again, because this class keeps no cached configuration.
        return metadataDataSource.getConfig();
    }
}
