// Stand-in for io.realm.ImportFlag (obfuscated in the tree as h.a.j_2); the code passes none.
package io.realm;

public enum ImportFlag {
}
