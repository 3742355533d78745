/*
 * Supplies a content filter that never varies: one successful Result holding a default-constructed
 * ContentFilter, then completion, with no error path.
 */
package dk.tv2.player.ovp.meta

import com.amatkivskiy.result.Result
import dk.tv2.ovp.core.datasource.metadata.ContentFilterDataSource
import dk.tv2.ovp.core.model.graphql.arguments.ContentFilter
import io.reactivex.Observable

/**
 * DataSource that Exposes empty [ContentFilter] object
 */
internal class NoContentFilterDataSource : ContentFilterDataSource {
    /**
     * The ContentFilter is built when getFilter is called, so every subscriber to one returned
     * Observable gets the same instance.
     */
    override fun getFilter(): Observable<Result<ContentFilter, Throwable>> {
        return Observable.just(Result.success(ContentFilter()))
    }
}
