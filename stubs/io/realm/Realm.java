// Stand-in for io.realm.Realm. Realm needs native code and a bytecode plug-in, so this is a small
// store kept in memory for the process. Rows are stored as copies and handed out as copies (Gson
// round trip), so every object a caller gets is unmanaged. A write transaction works on its own
// copy of the rows and publishes it on commit; one write transaction runs at a time, as in Realm.
package io.realm;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static final Map<Class<?>, List<Object>> committed = new HashMap<>();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final Gson gson = new Gson();

    // The rows as this instance's open write transaction sees them; null outside a transaction.
    private Map<Class<?>, List<Object>> working;

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        writeLock.lock();
        Map<Class<?>, List<Object>> copy = new HashMap<>();
        synchronized (committed) {
            for (Map.Entry<Class<?>, List<Object>> e : committed.entrySet()) {
                copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
        working = copy;
    }

    public void commitTransaction() {
        requireTransaction();
        synchronized (committed) {
            committed.clear();
            committed.putAll(working);
        }
        working = null;
        writeLock.unlock();
    }

    /**
     * An open transaction is dropped, as Realm cancels it.
     */
    public void close() {
        if (working != null) {
            working = null;
            writeLock.unlock();
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Adds each object, replacing the stored row with the same primary key if there is one.
     */
    public <E> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        requireTransaction();
        List<E> result = new ArrayList<>();
        for (E object : objects) {
            Object stored = copy(object);
            List<Object> rows = working.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
            Field key = primaryKey(object.getClass());
            int at = -1;
            // A class without a primary key is simply appended here; Realm's copyToRealmOrUpdate
            // throws for such a class.
            if (key != null) {
                Object id = read(key, stored);
                for (int i = 0; i < rows.size() && at < 0; i++) {
                    if (sameValue(read(key, rows.get(i)), id)) at = i;
                }
            }
            if (at >= 0) rows.set(at, stored); else rows.add(stored);
            // The returned objects are unmanaged copies; Realm returns managed objects.
            result.add(copy(object));
        }
        return result;
    }

    public <E> E copyFromRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        // Any non-null object is copied here; Realm throws for an object it does not manage.
        return copy(object);
    }

    // ---- used by RealmQuery / RealmResults ----

    List<Object> rows(Class<?> clazz) {
        if (working != null) {
            List<Object> rows = working.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
        synchronized (committed) {
            List<Object> rows = committed.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }
    }

    void delete(Class<?> clazz, List<Object> storedRows) {
        requireTransaction();
        List<Object> rows = working.get(clazz);
        if (rows == null) return;
        // Stored rows are matched by identity: they are the very objects the query read.
        for (Object row : storedRows) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        return (E) gson.fromJson(gson.toJson(object), object.getClass());
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private void requireTransaction() {
        if (working == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
