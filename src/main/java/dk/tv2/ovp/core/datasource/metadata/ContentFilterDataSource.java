/*
 * Supplies a content filter as a stream of Result values, each holding either a ContentFilter or a
 * Throwable.
 */
package dk.tv2.ovp.core.datasource.metadata;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.graphql.arguments.ContentFilter;

import io.reactivex.Observable;

public interface ContentFilterDataSource {

    Observable<Result<ContentFilter, Throwable>> getFilter();
}
