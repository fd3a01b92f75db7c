/*
 * Writes one entity through a shared compiled statement. A subclass gives the SQL and binds the
 * entity's fields, and handle runs acquire, bind, execute and release in that order.
 */
package storage;

import androidx.room.SharedSQLiteStatement;

import sqlite.SqliteStatement;

/**
 * Writes one entity through a shared compiled statement: kind 1 inserts, kind 0 updates or
 * deletes.
 */
public abstract class EntityStatement {
    private final int kind;
    private final SharedSQLiteStatement shared;

    public EntityStatement(Database database, int kind) {
        this.kind = kind;
        this.shared = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // Qualified with EntityStatement.this because a bare createQuery here would call
                // this anonymous method itself and recurse.
                return EntityStatement.this.createQuery();
            }
        };
    }

    public abstract String createQuery();

    public abstract void bind(SqliteStatement statement, Object entity);

    public final SqliteStatement acquire() {
        return new SqliteStatement(shared.acquire());
    }

    public final void release(SqliteStatement statement) {
        shared.release(statement.statement);
    }

    public final void handle(Object entity) {
        SqliteStatement statement = acquire();
        try {
            bind(statement, entity);
            // Any kind other than 1 runs executeUpdateDelete.
            if (kind == 1) {
                statement.executeInsert();
            } else {
                statement.executeUpdateDelete();
            }
        } finally {
            // Releasing in finally frees the shared statement even when bind or execute throws, so
            // the next handle can take it.
            release(statement);
        }
    }
}
