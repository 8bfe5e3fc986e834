// Stand-in for io.realm.RealmQuery. Each condition narrows this query, which is returned for
// chaining.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(row -> Realm.sameValue(Realm.read(field, row), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(row -> !Realm.sameValue(Realm.read(field, row), value));
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, matches());
    }

    /**
     * A copy of the first matching row, or null when none matches.
     */
    public E findFirst() {
        List<Object> rows = matches();
        // Real Realm returns a managed object tied to the stored row; this stub returns a detached
        // copy, so edits to it do not change that row.
        return rows.isEmpty() ? null : clazz.cast(Realm.copy(rows.get(0)));
    }

    private List<Object> matches() {
        List<Object> result = new ArrayList<>();
        for (Object row : realm.rows(clazz)) {
            boolean all = true;
            for (Predicate<Object> condition : conditions) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) result.add(row);
        }
        return result;
    }
}
