/*
 * Takes a RoomSQLiteQuery from Room's pool, binds its arguments, and gives it back to the pool
 * through recycle.
 */
package storage;

import androidx.room.RoomSQLiteQuery;

/**
 * A pooled query with its arguments bound, handed to ViewFinder.query.
 */
public final class BoundQuery {
    public final RoomSQLiteQuery query;

    private BoundQuery(RoomSQLiteQuery query) {
        this.query = query;
    }

    /**
     * argCount must cover the highest index bound: EditTimerActivity asks for 1 and binds index 1,
     * and a query with no placeholders uses 0.
     */
    public static BoundQuery obtain(String sql, int argCount) {
        return new BoundQuery(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void setNull(int index) {
        query.bindNull(index);
    }

    // The value comes first, as the callers pass it.
    public void setString(String value, int index) {
        query.bindString(index, value);
    }

    /**
     * The query goes back to the pool here and must not be used afterwards.
     */
    public void recycle() {
        query.release();
    }
}
