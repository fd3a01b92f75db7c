/*
 * Runs a stored query and maps each cursor row into an entity list on whatever thread calls call.
 * Variant 0 reads Product rows through a ProductDao whose owner is the Database, and every other
 * variant reads Timer rows through a TimerDao whose source is the Database. Each call closes its
 * cursor but keeps the BoundQuery, so the same query can run again; finalize recycles the query
 * when the callable is collected.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.DeviceInfo;
import model.TimerEntity;

import storage.BoundQuery;
import storage.Database;

import util.ViewFinder;

public final class QueryCallable implements Callable {
    /**
     * The variant picks both the row mapping and the expected source type, and the statement stays
     * alive across calls.
     */
    public QueryCallable(Object source, BoundQuery statement, int type) {
        this.variant = type;
        this.source = source;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Both branches recycle, so every variant releases its statement when the object is
        // collected.
        int variant = this.variant;
        BoundQuery statement = this.statement;
        switch (variant) {
            default:
                statement.recycle();
                return;
            case 1:
                statement.recycle();
        }
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            default:
                return this.query();
            case 1:
                return this.query();
        }
    }

    // Variant 0 reads all products, any other variant reads all timers.
    public final ArrayList query() {
        int variant = this.variant;
        BoundQuery statement = this.statement;
        Object source = this.source;
        switch (variant) {
            default: {
                // The source must be a TimerDao whose source field is the Database, or
                // the casts fail.
                Cursor cursor = ViewFinder.query((Database) ((TimerDao) source).source, statement);
                ArrayList timers;
                try {
                    int idIndex = ViewFinder.columnIndex(cursor, "id");
                    int productMacIndex = ViewFinder.columnIndex(cursor, "productMac");
                    int timerIndexIndex = ViewFinder.columnIndex(cursor, "timerIndex");
                    int nameIndex = ViewFinder.columnIndex(cursor, "name");
                    int startHourIndex = ViewFinder.columnIndex(cursor, "startHour");
                    int startMinIndex = ViewFinder.columnIndex(cursor, "startMin");
                    int stopHourIndex = ViewFinder.columnIndex(cursor, "stopHour");
                    int stopMinIndex = ViewFinder.columnIndex(cursor, "stopMin");
                    int motionSecIndex = ViewFinder.columnIndex(cursor, "motionSec");
                    int stopSecIndex = ViewFinder.columnIndex(cursor, "stopSec");
                    int isOpenIndex = ViewFinder.columnIndex(cursor, "isOpen");
                    int repeatDayIndex = ViewFinder.columnIndex(cursor, "repeatDay");
                    // The list is sized from the row count up front, so adding the rows does not
                    // make it grow.
                    timers = new ArrayList(cursor.getCount());

                    // moveToNext starts before the first row, so this loop visits every row, and
                    // an empty result returns an empty list.
                    while (cursor.moveToNext()) {
                        String productMac;
                        if (cursor.isNull(productMacIndex)) {
                            productMac = null;
                        } else {
                            productMac = cursor.getString(productMacIndex);
                        }

                        int timerIndex = cursor.getInt(timerIndexIndex);
                        String name;
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }

                        int startHour = cursor.getInt(startHourIndex);
                        int startMin = cursor.getInt(startMinIndex);
                        int stopHour = cursor.getInt(stopHourIndex);
                        int stopMin = cursor.getInt(stopMinIndex);
                        int motionSec = cursor.getInt(motionSecIndex);
                        int stopSec = cursor.getInt(stopSecIndex);
                        // Any nonzero value counts as true, so both 1 and 2 read as an open timer.
                        boolean isOpen = cursor.getInt(isOpenIndex) != 0;

                        String repeatDay;
                        if (cursor.isNull(repeatDayIndex)) {
                            repeatDay = null;
                        } else {
                            repeatDay = cursor.getString(repeatDayIndex);
                        }

                        TimerEntity timer = new TimerEntity(
                                productMac,
                                timerIndex,
                                name,
                                startHour,
                                startMin,
                                stopHour,
                                stopMin,
                                motionSec,
                                stopSec,
                                isOpen,
                                repeatDay
                        );
                        // The timer constructor takes no id, so the stored id is set afterwards;
                        // leaving this out would leave the id at its default.
                        timer.id = cursor.getLong(idIndex);
                        timers.add(timer);
                    }
                } finally {
                    // Only the cursor is closed here; the statement is kept for later calls and
                    // recycled in finalize.
                    cursor.close();
                }

                return timers;
            }
            case 0: {
                // The source must be a ProductDao built with the Database constructor, otherwise
                // the cast of owner fails.
                Cursor cursor = ViewFinder.query((Database) ((ProductDao) source).owner, statement);
                ArrayList products;
                try {
                    int macIndex = ViewFinder.columnIndex(cursor, "mac");
                    int nameIndex = ViewFinder.columnIndex(cursor, "name");
                    int typeIndex = ViewFinder.columnIndex(cursor, "type");
                    int passwordIndex = ViewFinder.columnIndex(cursor, "password");
                    int modifyPwdRemainIndex = ViewFinder.columnIndex(cursor, "modifyPwdRemain");
                    int modifyNameRemainIndex = ViewFinder.columnIndex(cursor, "modifyNameRemain");
                    products = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String mac;
                        if (cursor.isNull(macIndex)) {
                            mac = null;
                        } else {
                            mac = cursor.getString(macIndex);
                        }

                        String name;
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }

                        int type = cursor.getInt(typeIndex);
                        int password = cursor.getInt(passwordIndex);
                        int modifyPwdRemain = cursor.getInt(modifyPwdRemainIndex);
                        int modifyNameRemain = cursor.getInt(modifyNameRemainIndex);
                        // Null mac and name are kept as null, and the four integer columns are
                        // passed in the constructor's order.
                        products.add(new DeviceInfo(mac, name, type, password, modifyPwdRemain, modifyNameRemain));
                    }
                } finally {
                    cursor.close();
                }

                return products;
            }
        }
    }


    public final int variant;
    public final Object source;
    public final BoundQuery statement;
}
