/*
 * Stand-in for Realm Java's io.realm.RealmModel: marks a class whose objects the Realm stand-in stores.
 */
package io.realm;

public interface RealmModel {
}
