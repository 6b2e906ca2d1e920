// Stand-in for SQLCipher's net.sqlcipher.Cursor (its native libraries load on Android only):
// the android.database.Cursor interface under the name the app imports.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
