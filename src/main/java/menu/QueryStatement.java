/*
 * Wraps Room's SharedSQLiteStatement so a subclass only has to supply its SQL; callers acquire the
 * compiled statement, bind and run it, then release it.
 */
package menu;

import androidx.room.SharedSQLiteStatement;

import sqlite.SqliteStatement;
import storage.Database;

/**
 * A shared compiled statement with fixed SQL, bound and run by its caller.
 */
public abstract class QueryStatement {
    private final SharedSQLiteStatement shared;

    public QueryStatement(Database database) {
        // createQuery runs when acquire first compiles the statement, not here, so getSql may read
        // subclass fields set after this constructor.
        this.shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return getSql();
            }
        };
    }

    public abstract String getSql();

    public final SqliteStatement acquire() {
        return new SqliteStatement(shared.acquire());
    }

    public final void release(SqliteStatement statement) {
        shared.release(statement.statement);
    }
}
