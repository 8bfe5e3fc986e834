// Stand-in for io.realm.ImportFlag; the code passes none.
package io.realm;

/**
 * Empty here, so no flag can be passed; Realm's ImportFlag has CHECK_SAME_VALUES_BEFORE_SET.
 */
public enum ImportFlag {
}
