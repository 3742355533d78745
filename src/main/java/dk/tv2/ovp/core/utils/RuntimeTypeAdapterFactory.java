/*
 * Subtypes are registered first, then Gson calls create for each requested type; create copies the
 * registrations into its own lookup maps, so a subtype registered after that call is missing from
 * the adapter it returned. Both directions go through a JsonElement tree: read picks a delegate by
 * label and parses the tree with it, and write serialises with the delegate chosen by runtime
 * class, then sets the label in the result.
 */
package dk.tv2.ovp.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON object into the subclass of the base type that its type field names, and writes the
 * field back from the object's class. The field stays in the object, so the classes can read it too.
 * An unknown or missing label is read as the base type.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> baseType;
    private final String typeFieldName;
    private final Map<String, Class<? extends T>> labelToSubtype = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * Labels must be unique, but one class may be registered under several labels; when writing,
     * the first label registered for it is used.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        if (labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("label " + label + " is already registered");
        }
        labelToSubtype.put(label, subtype);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Only the exact base class is handled; a request for a registered subtype itself gets
        // null, so Gson goes on to its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        // getDelegateAdapter skips this factory, so these adapters never come back into create.
        final TypeAdapter<T> baseAdapter = gson.getDelegateAdapter(this, TypeToken.get(baseType));
        final Map<String, TypeAdapter<? extends T>> labelToAdapter = new LinkedHashMap<>();
        final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : labelToSubtype.entrySet()) {
            labelToAdapter.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
            if (!subtypeToLabel.containsKey(entry.getValue())) {
                subtypeToLabel.put(entry.getValue(), entry.getKey());
            }
        }

        TypeAdapter<T> adapter = new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                if (!element.isJsonObject()) {
                    throw new JsonParseException("expected an object for " + baseType.getSimpleName());
                }
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                // An object, array or JSON null label gives no delegate; a number or boolean is
                // matched by its string form, e.g. 3 looks up "3".
                TypeAdapter<? extends T> delegate = label == null || !label.isJsonPrimitive()
                        ? null : labelToAdapter.get(label.getAsString());
                return delegate == null ? baseAdapter.fromJsonTree(element) : delegate.fromJsonTree(element);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact class, so an unregistered subclass of a registered
                // subtype is written by the base adapter with no label.
                String label = subtypeToLabel.get(value.getClass());
                TypeAdapter<T> delegate = label == null ? baseAdapter : (TypeAdapter<T>) labelToAdapter.get(label);
                JsonElement tree = delegate.toJsonTree(value);
                // The label is only added to an object result, and add replaces any type field the
                // class itself wrote.
                if (label != null && tree.isJsonObject()) {
                    JsonObject object = tree.getAsJsonObject();
                    object.add(typeFieldName, new JsonPrimitive(label));
                }
                Streams.write(tree, out);
            }
        };
        @SuppressWarnings("unchecked")
        TypeAdapter<R> result = (TypeAdapter<R>) adapter.nullSafe();
        return result;
    }
}
