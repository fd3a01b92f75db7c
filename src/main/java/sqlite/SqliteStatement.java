/*
 * Forwards binds and executes to a SupportSQLiteStatement, and keeps the wrapped statement public
 * so it can be handed back on release.
 */
package sqlite;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled statement, with the binding order the DAOs use.
 */
public final class SqliteStatement {
    public final SupportSQLiteStatement statement;

    public SqliteStatement(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    // The value comes first, as the callers pass it.
    public void bindString(String value, int index) {
        statement.bindString(index, value);
    }

    /**
     * Here the index comes first, unlike bindString; SQLite indexes start at 1.
     */
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /**
     * Returns the number of rows changed.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
