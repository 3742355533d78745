/*
 * Three string references for an entity, a guid plus web and whatson values, attached to Entity
 * through its references field.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

/**
 * OVP API - References
 *
 * Represents OVP API references
 */
public class References implements Serializable {
    public final String guid;
    public final String web;
    public final String whatson;

    public References(String guid, String web, String whatson) {
        this.guid = guid;
        this.web = web;
        this.whatson = whatson;
    }
}
