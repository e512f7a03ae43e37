// Stand-in for Firebase Realtime Database (not served): an in-memory tree that keeps what is written and answers reads from it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Listener {
        final List<String> path;
        final ValueEventListener listener;

        Listener(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
        // There is no server behind this stand-in, so the client is never connected to one.
        write(split(".info/connected"), false);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /**
     * Keys are not checked for the characters the library forbids, such as . # $ [ ], so this stub
     * accepts any path string.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) copy(value));
            }
        } else {
            Map<String, Object> node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                // An empty map is stored as it is, so a later read gives an empty map; the library
                // treats an empty node as absent and reads null.
                node.put(last, copy(value));
            }
        }
        // Listeners at, above or below the written path see the new value.
        for (Listener registered : listeners) {
            // In this stub, any write at, above or below a listened path posts an event, even when
            // the value there did not change. The library calls onDataChange only when the data
            // actually changes.
            if (isPrefix(registered.path, path) || isPrefix(path, registered.path)) {
                deliver(registered);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        Listener registered = new Listener(path, listener);
        listeners.add(registered);
        deliver(registered);
    }

    synchronized void unlisten(ValueEventListener listener) {
        listeners.removeIf(registered -> registered.listener == listener);
    }

    /** Events reach listeners on the main thread, as with the library. */
    private void deliver(Listener registered) {
        DataSnapshot snapshot = new DataSnapshot(copy(read(registered.path)));
        mainHandler.post(() -> registered.listener.onDataChange(snapshot));
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && prefix.equals(path.subList(0, prefix.size()));
    }

    /** Maps and lists are copied so later changes on either side stay apart. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(copy(item));
            }
            return copy;
        }
        return value;
    }
}
