/*
 * Deletes every timer row whose productMac equals the single bound value, removing all of one
 * product's timers in one statement.
 */
package app.database;

import menu.QueryStatement;

import storage.Database;

public final class TimerDeleteStatement extends QueryStatement {
    protected TimerDeleteStatement(Database database) {
        super(database);
    }

    @Override
    public final String getSql() {
        return "DELETE FROM timer WHERE productMac = ?";
    }
}
