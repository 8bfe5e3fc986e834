// Stand-in for the app's Realm wrapper (app.video.editor.database.DatabaseHelper). It reads through
// the Realm stand-in and returns unmanaged copies, safe to use on any thread.
package app.video.editor.database;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

public class DatabaseHelper {
    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public <T> List<T> findAll(Class<T> clazz) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new ArrayList<>(realm.where(clazz).findAll());
        } finally {
            realm.close();
        }
    }

    public <T> List<T> findAllEqual(Class<T> clazz, String field, int value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new ArrayList<>(realm.where(clazz).equalTo(field, value).findAll());
        } finally {
            realm.close();
        }
    }

    public <T> List<T> findAllNotEqual(Class<T> clazz, String field, int value) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new ArrayList<>(realm.where(clazz).notEqualTo(field, value).findAll());
        } finally {
            realm.close();
        }
    }
}
