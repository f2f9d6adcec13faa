/*
 * Stand-in for Realm Java's io.realm.RealmList: a plain list field of a model, stored with the model.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
