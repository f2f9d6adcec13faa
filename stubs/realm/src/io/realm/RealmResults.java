/*
 * Stand-in for Realm Java's io.realm.RealmResults: the rows that a query of the Realm stand-in
 * found, as they were when it ran.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmModel> extends ArrayList<E> {
    private final transient Realm realm;

    RealmResults(Realm realm) {
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        synchronized (realm.store) {
            for (E row : this) {
                realm.rows(row.getClass()).removeIf(stored -> stored == row);
            }
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
