/*
 * The top of a single request: an operation name, one Operation, its declared variables and its
 * fragments. QueryBuilder fills it, and both lists are empty when no variables or fragments were
 * added.
 */
package dk.tv2.ovp.core.graphql.scheme;

import java.util.List;

public class Query {
    public final String operationName;
    public final Operation operation;
    public final List<Variable> variables;
    public final List<Fragment> fragments;

    public Query(String operationName, Operation operation, List<Variable> variables, List<Fragment> fragments) {
        this.operationName = operationName;
        this.operation = operation;
        this.variables = variables;
        this.fragments = fragments;
    }

    /**
     * The nested objects print through their own toString, so the whole tree appears in one
     * string.
     */
    @Override
    public String toString() {
        return "Query{" +
                "operationName='" + operationName + '\'' +
                ", operation=" + operation +
                ", variables=" + variables +
                ", fragments=" + fragments +
                '}';
    }
}
