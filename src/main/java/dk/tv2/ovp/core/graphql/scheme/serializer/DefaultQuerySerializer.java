/*
 * Turns a Query or a MultiQuery model into one GraphQL query string by appending to a single
 * StringBuilder. Each serialize method writes the header and its variable list, then the operation
 * with its arguments and nested field selections, closes the body, and ends with any fragment
 * definitions. The private helpers share no state beyond the builder passed in, and each writes
 * nothing for an empty list. For example, operation name Q, variable id of type ID, and operation
 * item(id: $id) selecting title give "query Q($id: ID) {item(id: $id) {title } }".
 */
package dk.tv2.ovp.core.graphql.scheme.serializer;

import dk.tv2.ovp.core.graphql.scheme.Argument;
import dk.tv2.ovp.core.graphql.scheme.Field;
import dk.tv2.ovp.core.graphql.scheme.Fragment;
import dk.tv2.ovp.core.graphql.scheme.MultiQuery;
import dk.tv2.ovp.core.graphql.scheme.Operation;
import dk.tv2.ovp.core.graphql.scheme.Query;
import dk.tv2.ovp.core.graphql.scheme.Variable;
import dk.tv2.ovp.core.utils.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so one instance can serve many calls; each call uses its own builder.
 */
public class DefaultQuerySerializer {

    public String serialize(Query query) {
        Preconditions.checkNotNull(query, "query");

        StringBuilder queryStringBuilder = new StringBuilder(100);
        queryStringBuilder.append("query ");
        queryStringBuilder.append(query.operationName);
        // Variables go right after the operation name with no space, giving "query Q($a: Int)"; an
        // empty list leaves just "query Q".
        appendVariablesToQuery(queryStringBuilder, query.variables);
        queryStringBuilder.append(" {");

        Operation operation = query.operation;
        // A non-null alias is written as "alias: " before the operation name, so the response key
        // becomes the alias.
        if (operation.alias != null) {
            queryStringBuilder.append(operation.alias);
            queryStringBuilder.append(": ");
        }
        queryStringBuilder.append(operation.name);
        appendArguments(queryStringBuilder, operation.arguments);
        appendFields(queryStringBuilder, operation.fields);
        queryStringBuilder.append('}');

        // Fragments go after the closing brace of the query body, because GraphQL defines them at
        // top level.
        appendFragments(queryStringBuilder, query.fragments);

        return queryStringBuilder.toString();
    }

    /**
     * Merges several queries into one request under a single header whose name is multiQuery.name.
     */
    public String serialize(MultiQuery multiQuery) {
        StringBuilder queryStringBuilder = new StringBuilder(100);
        queryStringBuilder.append("query ");
        queryStringBuilder.append(multiQuery.name);
        // Variables from all queries are concatenated in query order; a name declared by two
        // queries is written twice, with no merging.
        List<Variable> allVariables = new ArrayList<Variable>();
        for (Query query : multiQuery.queries) {
            allVariables.addAll(query.variables);
        }
        appendVariablesToQuery(queryStringBuilder, allVariables);
        queryStringBuilder.append(" {");

        // Operations are written back to back inside one body, separated only by the trailing
        // space that the argument or field helpers leave.
        for (Query query : multiQuery.queries) {
            Operation operation = query.operation;
            if (operation.alias != null) {
                queryStringBuilder.append(operation.alias);
                queryStringBuilder.append(": ");
            }
            queryStringBuilder.append(operation.name);
            appendArguments(queryStringBuilder, operation.arguments);
            appendFields(queryStringBuilder, operation.fields);
        }

        queryStringBuilder.append('}');

        // Each query's fragments are written in turn, so a fragment used by two queries appears
        // twice.
        for (Query query : multiQuery.queries) {
            appendFragments(queryStringBuilder, query.fragments);
        }

        return queryStringBuilder.toString();
    }

    /**
     * Writes a brace-wrapped selection set and recurses into each field's own fields. A field with
     * no subfields writes nothing after "name ", which is what makes it a leaf.
     */
    private void appendFields(StringBuilder queryStringBuilder, List<Field> fields) {
        if (fields.size() > 0) {
            queryStringBuilder.append('{');
            for (Field field : fields) {
                if (field.alias != null) {
                    queryStringBuilder.append(field.alias);
                    queryStringBuilder.append(": ");
                }
                queryStringBuilder.append(field.name);
                queryStringBuilder.append(' ');
                // Recursion depth equals the nesting depth of the field tree, so a field that
                // contains itself would never finish.
                appendFields(queryStringBuilder, field.fields);
            }
            // The trailing space keeps the next sibling, or the closing brace, apart from this
            // block.
            queryStringBuilder.append("} ");
        }
    }

    /**
     * Writes "fragment Name on Type " followed by that fragment's selection set, for each fragment
     * in list order.
     */
    private void appendFragments(StringBuilder queryStringBuilder, List<Fragment> fragments) {
        if (fragments.size() > 0) {
            queryStringBuilder.append(' ');
            for (Fragment fragment : fragments) {
                queryStringBuilder.append("fragment ");
                queryStringBuilder.append(fragment.name);
                queryStringBuilder.append(" on ");
                queryStringBuilder.append(fragment.type);
                queryStringBuilder.append(' ');
                appendFields(queryStringBuilder, fragment.fields);
            }
        }
    }

    /**
     * Writes "(a: 1, b: $v) "; the value is appended as it stands, with no quoting or escaping.
     */
    private void appendArguments(StringBuilder queryStringBuilder, List<Argument> arguments) {
        if (arguments.size() > 0) {
            queryStringBuilder.append('(');
            Iterator<Argument> iterator = arguments.iterator();
            while (iterator.hasNext()) {
                final Argument argument = iterator.next();
                queryStringBuilder.append(argument.name);
                queryStringBuilder.append(": ");
                // Only VARIABLE arguments get a "$" prefix; all other argument types are written
                // as literal text.
                if (argument.type == Argument.ArgumentType.VARIABLE) {
                    queryStringBuilder.append('$');
                }
                queryStringBuilder.append(argument.value);
                // The iterator look-ahead puts ", " only between items, so the list has no
                // trailing comma.
                if (iterator.hasNext()) {
                    queryStringBuilder.append(", ");
                }
            }
            queryStringBuilder.append(") ");
        }
    }

    /**
     * Writes the operation's variable definitions as "($name: Type, ...)"; the type string is
     * copied without change, so any "!" for non-null must already be in it.
     */
    private void appendVariablesToQuery(StringBuilder queryStringBuilder, List<Variable> variables) {
        if (variables.size() > 0) {
            Iterator<Variable> iterator = variables.iterator();
            queryStringBuilder.append('(');
            while (iterator.hasNext()) {
                final Variable variable = iterator.next();
                queryStringBuilder.append('$');
                queryStringBuilder.append(variable.name);
                queryStringBuilder.append(": ");
                queryStringBuilder.append(variable.type);
                if (iterator.hasNext()) {
                    queryStringBuilder.append(", ");
                }
            }
            queryStringBuilder.append(')');
        }
    }

}
