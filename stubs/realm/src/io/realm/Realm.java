/*
 * Stand-in for Realm Java's io.realm.Realm, whose native library does not load on the JVM: a small
 * in-memory store. Each configuration name has one store, kept for the life of the process and
 * shared by every Realm opened on that configuration, so what one instance commits the next one
 * finds. Objects in the store are the managed objects; the copies going in and out
 * (copyToRealm, insertOrUpdate, copyFromRealm) are made by Java serialization.
 */
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<Object>> store;

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.name, name -> new HashMap<>());
        }
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        try {
            return add(clazz.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return add(copy(object));
    }

    public void insertOrUpdate(RealmModel object) {
        synchronized (store) {
            if (!rows(object.getClass()).contains(object)) {
                add(copy(object));
            }
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copy(realmObject);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The store outlives its instances, so there is nothing to release.
     */
    @Override
    public void close() {
    }

    List<Object> rows(Class<?> clazz) {
        return store.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private <E> E add(E object) {
        synchronized (store) {
            rows(object.getClass()).add(object);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
