/*
 * Immutable GraphQL request body; Gson writes its fields under the keys query, variables and
 * operationName.
 */
package dk.tv2.ovp.core.model.request;

import com.google.gson.annotations.SerializedName;

public class GraphQlBody {
    @SerializedName("query")
    public final String queryString;
    /**
     * Variables are held as one String, so Gson emits them as a JSON string value, not as a nested
     * object.
     */
    @SerializedName("variables")
    public final String variablesString;
    @SerializedName("operationName")
    public final String operationName;

    public GraphQlBody(final String queryString, final String variablesString, final String operationName) {
        this.queryString = queryString;
        this.variablesString = variablesString;
        this.operationName = operationName;
    }
}
