package dk.tv2.ovp.core.model.graphql.entity;

import dk.tv2.ovp.core.model.graphql.playback.PlaybackMeta;

/**
 * OVP API - Represents entity and its playback meta
 *
 * EntityPlaybackMeta encapsulates entity and playback meta
 */
public class EntityPlaybackMeta {

    /**
     * Pairs an entity with its playback meta; unlike Entity, this class is not Serializable.
     */
    public final Entity entity;
    public final PlaybackMeta meta;

    public EntityPlaybackMeta(Entity entity, PlaybackMeta meta) {
        this.entity = entity;
        this.meta = meta;
    }
}
