/*
 * Top builder that ties an operation builder, variable builders and fragment builders into one
 * Query. Nothing is built until build. Build checks the operation name and that an operation is
 * set, then builds fragments, then variables, and finally the operation, so one call creates the
 * whole nested tree.
 */
package dk.tv2.ovp.core.graphql.scheme.builder;

import dk.tv2.ovp.core.graphql.scheme.Fragment;
import dk.tv2.ovp.core.graphql.scheme.Operation;
import dk.tv2.ovp.core.graphql.scheme.Query;
import dk.tv2.ovp.core.graphql.scheme.Variable;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.collectors.ToList;
import solid.functions.Func1;
import solid.stream.Stream;

public class QueryBuilder {

    private String operationName;
    /**
     * Holds the builder rather than a built Operation, so changes made to it before build still
     * count.
     */
    private OperationBuilder operationBuilder;
    /**
     * Variables and fragments may stay empty; the Query then carries empty lists.
     */
    private List<VariableBuilder> variableBuilders = new ArrayList<>();
    private List<FragmentBuilder> fragmentBuilders = new ArrayList<>();

    private QueryBuilder() {
    }

    public static QueryBuilder newQuery() {
        return new QueryBuilder();
    }

    public QueryBuilder operationName(String operationName) {
        this.operationName = operationName;
        return this;
    }

    /**
     * One operation per query; a later call replaces the earlier builder.
     */
    public QueryBuilder operation(OperationBuilder operationBuilder) {
        this.operationBuilder = operationBuilder;
        return this;
    }

    public QueryBuilder variables(VariableBuilder... variableBuilders) {
        this.variableBuilders.addAll(Arrays.asList(variableBuilders));
        return this;
    }

    public QueryBuilder fragments(FragmentBuilder... fragmentBuilders) {
        this.fragmentBuilders.addAll(Arrays.asList(fragmentBuilders));
        return this;
    }

    /**
     * The name and operation presence are checked first, then fragments, variables and the
     * operation are built in that order. An invalid fragment is therefore met before any variable
     * or operation problem. Each call produces new objects, so the builder can be reused after
     * further changes.
     */
    public Query build() {
        Preconditions.checkNotNullOrEmpty(operationName, "operationName");
        Preconditions.checkNotNull(operationBuilder, "operation");
        List<Fragment> fragments = Stream.stream(fragmentBuilders).map(new Func1<FragmentBuilder, Fragment>() {
            public Fragment call(FragmentBuilder fragmentBuilder) {
                return fragmentBuilder.build();
            }
        }).collect(ToList.<Fragment>toList());
        List<Variable> variables = Stream.stream(variableBuilders).map(new Func1<VariableBuilder, Variable>() {
            public Variable call(VariableBuilder variableBuilder) {
                return variableBuilder.build();
            }
        }).collect(ToList.<Variable>toList());
        Operation operation = operationBuilder.build();
        return new Query(operationName, operation, variables, fragments);
    }

}
