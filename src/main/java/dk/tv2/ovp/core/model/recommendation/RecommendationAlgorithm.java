/*
 * Plain immutable description of one recommendation algorithm: a numeric id, a record key, a
 * display name and a description, all set once in the constructor.
 */
package dk.tv2.ovp.core.model.recommendation;

public class RecommendationAlgorithm {
    public final int id;
    public final String recordKey;
    public final String name;
    public final String description;

    public RecommendationAlgorithm(int id, String recordKey, String name, String description) {
        this.id = id;
        this.recordKey = recordKey;
        this.name = name;
        this.description = description;
    }
}
