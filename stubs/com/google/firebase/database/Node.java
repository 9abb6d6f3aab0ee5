package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One row of the stand-in's tree: a leaf value or named children (part of the database stand-in). */
final class Node {
    private final Map<String, Node> children = new LinkedHashMap<>();
    private Object value;

    static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts.toArray(new String[0]);
    }

    /** Writes a value (a map becomes children, null deletes) and drops rows left empty. */
    @SuppressWarnings("unchecked")
    boolean put(String[] path, int index, Object newValue) {
        if (index == path.length) {
            children.clear();
            value = null;
            if (newValue instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) newValue).entrySet()) {
                    Node child = new Node();
                    if (!child.put(new String[0], 0, e.getValue())) children.put(e.getKey(), child);
                }
            } else {
                value = newValue;
            }
        } else {
            Node child = children.computeIfAbsent(path[index], k -> new Node());
            if (child.put(path, index + 1, newValue)) children.remove(path[index]);
        }
        return value == null && children.isEmpty();
    }

    /** The value at the path as plain data (leaf value, map of children or null). */
    Object copy(String[] path) {
        Node node = this;
        for (String part : path) {
            node = node.children.get(part);
            if (node == null) return null;
        }
        return node.copy();
    }

    private Object copy() {
        if (children.isEmpty()) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        children.forEach((key, child) -> map.put(key, child.copy()));
        return map;
    }
}
