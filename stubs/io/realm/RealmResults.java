// Stand-in for io.realm.RealmResults. The elements are copies of the matched rows;
// deleteAllFromRealm removes those rows from the store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Object> storedRows;
    private final List<E> copies = new ArrayList<>();

    RealmResults(Realm realm, Class<E> clazz, List<Object> storedRows) {
        this.realm = realm;
        this.clazz = clazz;
        this.storedRows = storedRows;
        for (Object row : storedRows) {
            // Snapshot copies taken once here; real RealmResults are live and reflect later
            // changes to the store.
            copies.add(clazz.cast(Realm.copy(row)));
        }
    }

    @Override
    public E get(int index) {
        return copies.get(index);
    }

    @Override
    public int size() {
        return copies.size();
    }

    public boolean deleteAllFromRealm() {
        if (storedRows.isEmpty()) return false;
        realm.delete(clazz, storedRows);
        storedRows.clear();
        copies.clear();
        return true;
    }
}
