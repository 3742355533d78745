/*
 * Wraps one page of a result list together with its PageInfo counts; entities, art, strings, epg
 * entries and pages all reuse this generic holder.
 */
package dk.tv2.ovp.core.model.graphql;

import java.io.Serializable;
import java.util.List;

public class Paginated<T> implements Serializable {
    public final PageInfo pageInfo;
    public final List<T> nodes;

    public Paginated(PageInfo pageInfo, List<T> nodes) {
        this.pageInfo = pageInfo;
        this.nodes = nodes;
    }

    public static class PageInfo implements Serializable {
        public final int count;
        public final int totalCount;

        public PageInfo(int count, int totalCount) {
            this.count = count;
            this.totalCount = totalCount;
        }
    }
}
