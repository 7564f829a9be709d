/*
 * Stand-in for net.sqlcipher.SQLException, which the served android-database-sqlcipher 4.5.4 no
 * longer has: the error of a failed SQL statement (the app names it only in throws clauses).
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {

    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }
}
