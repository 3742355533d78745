/*
 * Builds Gson adapters for one base class. registerSubtype fills two mirror maps between labels
 * and classes. When Gson asks for exactly the base type, create fetches a delegate adapter per
 * registered subtype. Reading parses the whole object, removes the type field and hands the rest
 * to that label's delegate. Writing serializes with the runtime class's delegate and puts the
 * label first, and nullSafe reads and writes null as JSON null.
 */
package dk.tv2.newslibrary.util;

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
 * Lets Gson write and read a class hierarchy: each object of a registered subtype is written with
 * its label under the type field, and read back as the subtype that label names.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<?> mBaseType;
    private final String mTypeFieldName;
    /**
     * Kept in step with mSubtypeToLabel by registerSubtype, so each label maps to one class and
     * back; insertion order sets the order delegates are built in create.
     */
    private final Map<String, Class<?>> mLabelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> mSubtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        mBaseType = baseType;
        mTypeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    /**
     * The type field is named "type".
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType) {
        return new RuntimeTypeAdapterFactory<>(baseType, "type");
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Both maps are checked before either is written, so a repeated class or label throws
        // without leaving a half-registered entry.
        if (mSubtypeToLabel.containsKey(type) || mLabelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        mLabelToSubtype.put(label, type);
        mSubtypeToLabel.put(type, label);
        return this;
    }

    /**
     * The subtype's simple name is its label.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        return registerSubtype(type, type.getSimpleName());
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Compared by identity with the raw type, so a field declared as a subtype does not get
        // this adapter and falls to Gson's usual ones.
        if (type.getRawType() != mBaseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : mLabelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it, and a subtype equal to the base type does not come back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                // remove takes the label out of the parsed object, so the delegate never sees the
                // type field; a non-object element makes getAsJsonObject throw.
                JsonElement label = element.getAsJsonObject().remove(mTypeFieldName);
                if (label == null) {
                    throw new JsonParseException("cannot deserialize " + mBaseType + " because it does not define a field named " + mTypeFieldName);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + mBaseType + " subtype named " + label.getAsString() + "; did you forget to register a subtype?");
                }
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Lookup is by exact runtime class, so an instance of an unregistered subclass of
                // a registered type finds no delegate and throws below.
                Class<?> srcType = value.getClass();
                String label = mSubtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; did you forget to register a subtype?");
                }
                JsonObject source = delegate.toJsonTree(value).getAsJsonObject();
                // A subtype that serializes its own field of that name could not be told apart on
                // reading, so it is refused.
                if (source.has(mTypeFieldName)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + " because it already defines a field named " + mTypeFieldName);
                }
                // A new object is built so the type field comes first, e.g. label A and a title
                // field give {"type":"A","title":...}.
                JsonObject clone = new JsonObject();
                clone.add(mTypeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> e : source.entrySet()) {
                    clone.add(e.getKey(), e.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
