/*
 * Abstract Room base that makes two Room transaction helpers callable through final public
 * methods.
 */
package storage;

import androidx.room.RoomDatabase;

/**
 * The app's Room database base class: the two transaction steps that the DAOs call under their own
 * names.
 */
public abstract class Database extends RoomDatabase {

    public final void assertNotSuspending() {
        assertNotSuspendingTransaction();
    }

    /**
     * Room marks setTransactionSuccessful as deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public final void markTransactionSuccessful() {
        setTransactionSuccessful();
    }
}
