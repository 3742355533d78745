/*
 * Fetches a full day of EPG containers for a date from the metadata data source. It can be
 * narrowed to a list of GUIDs and takes optional pagination. The two lookFor overloads and
 * withOptions write shared fields, which getRawObservable reads when it is called. A date is
 * required, while guids defaults to an empty list and pagination to null.
 */
package dk.tv2.ovp.core.usecase.metadata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.metadata.MetadataDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.arguments.PaginationOptions;
import dk.tv2.ovp.core.model.graphql.entity.EpgContainer;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GetFullDayEpgsUseCase extends UseCase<Paginated<EpgContainer>, Throwable> {
    /**
     * A mutable empty list by default, so the data source always receives a list, never null. An
     * empty list is allowed here: lookFor checks only for null.
     */
    List<String> guids = new ArrayList<>();
    String date;
    /**
     * Stays null unless withOptions is called, and is then passed on as null.
     */
    PaginationOptions paginationOptions;

    MetadataDataSource metadataDataSource;

    public GetFullDayEpgsUseCase(@Nullable ThreadExecutor threadExecutor,
                                 @Nullable PostExecutionThread postExecutionThread,
                                 MetadataDataSource metadataDataSource) {
        super(threadExecutor, postExecutionThread);
        this.metadataDataSource = metadataDataSource;
    }

    /**
     * Both arguments are checked before either field is written. A failed check on the date
     * therefore leaves the GUIDs unchanged as well.
     */
    public GetFullDayEpgsUseCase lookFor(@NonNull List<String> guids, @NonNull String date) {
        Preconditions.checkNotNull(guids, "guids");
        Preconditions.checkNotNullOrEmpty(date, "date");

        this.guids = guids;
        this.date = date;
        return this;
    }

    /**
     * Sets only the date and leaves guids as it was. For example, lookFor(ids, "d1") followed by
     * lookFor("d2") sends ids with "d2".
     */
    public GetFullDayEpgsUseCase lookFor(@NonNull String date) {
        Preconditions.checkNotNullOrEmpty(date, "date");

        this.date = date;
        return this;
    }

    public GetFullDayEpgsUseCase withOptions(@NonNull PaginationOptions paginationOptions) {
        Preconditions.checkNotNull(paginationOptions, "options");

        this.paginationOptions = paginationOptions;
        return this;
    }

    @Override
    public Observable<Result<Paginated<EpgContainer>, Throwable>> getRawObservable() {
        // Only the date is required. guids may be empty, and paginationOptions may be null.
        Preconditions.checkNotNullOrEmpty(date, "date");

        return metadataDataSource.getFullDayEpgs(guids, date, paginationOptions);
    }
}
