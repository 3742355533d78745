package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.HistoryItem;

/**
 * Combined history and entity object,
 * this allows to associate history item and entity
 */
public class HistoryEntityContainer {
    public final HistoryItem historyItem;
    public final Entity entity;

    /**
     * Both parts are stored as given; nothing checks that the history item and the entity describe
     * the same content.
     */
    public HistoryEntityContainer(HistoryItem historyItem, Entity entity) {
        this.historyItem = historyItem;
        this.entity = entity;
    }
}
