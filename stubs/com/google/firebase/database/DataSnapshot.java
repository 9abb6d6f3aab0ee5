package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rows read at a path of the database stand-in (see FirebaseDatabase). */
public class DataSnapshot {
    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return reference.getKey();
    }

    public DatabaseReference getRef() {
        return reference;
    }

    /** The leaf value as the class asked for (String gives its text form); null if absent. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (valueType == String.class) return valueType.cast(String.valueOf(value));
        return valueType.cast(value);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                list.add(new DataSnapshot(reference.child((String) e.getKey()), e.getValue()));
            }
        }
        return list;
    }
}
