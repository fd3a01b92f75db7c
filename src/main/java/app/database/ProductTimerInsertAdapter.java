/*
 * Supplies insert statements for two tables and binds an entity's fields to the statement's
 * 1-based positions. Variant 0 targets Product and takes a DeviceInfo, while every other variant
 * targets Timer and takes a TimerEntity. createQuery and bind switch on the same variant, so the
 * SQL text and the bound values always describe the same table.
 */
package app.database;

import model.DeviceInfo;
import model.TimerEntity;

import sqlite.SqliteStatement;

import storage.Database;
import storage.EntityStatement;

public final class ProductTimerInsertAdapter extends EntityStatement {
    public ProductTimerInsertAdapter(Object owner, Database database, int type) {
        super(database, 1);
        // The same variant chooses both the SQL and the binding, so the entity passed to bind must
        // match the table the variant names.
        this.variant = type;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                // OR ABORT makes a constraint conflict, such as a duplicate key, fail the
                // statement instead of replacing the row.
                return "INSERT OR ABORT INTO `Product` (`mac`,`name`,`type`,`password`,`modifyPwdRemain`,`modifyNameRemain`) VALUES (?,?,?,?,?,?)";
            default:
                // nullif turns an id of 0 into NULL, so a timer with id 0 is inserted with a NULL
                // id.
                return "INSERT OR ABORT INTO `Timer` (`id`,`productMac`,`timerIndex`,`name`,`startHour`,`startMin`,`stopHour`,`stopMin`,`motionSec`,`stopSec`,`isOpen`,`repeatDay`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SqliteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                DeviceInfo product = (DeviceInfo) entity;
                // Null strings are bound with bindNull, and each position follows the column order
                // of the INSERT text.
                if (product.mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(product.mac, 1);
                }

                if (product.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(product.name, 2);
                }

                statement.bindLong(3, product.type);
                statement.bindLong(4, product.password);
                statement.bindLong(5, product.modifyPwdRemain);
                statement.bindLong(6, product.modifyNameRemain);
                break;
            default:
                TimerEntity timer = (TimerEntity) entity;
                // Position 1 feeds the nullif placeholder, so an id of 0 here is stored as NULL.
                statement.bindLong(1, timer.id);
                if (timer.productMac == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(timer.productMac, 2);
                }

                statement.bindLong(3, timer.timerIndex);
                if (timer.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(timer.name, 4);
                }

                statement.bindLong(5, timer.startHour);
                statement.bindLong(6, timer.startMin);
                statement.bindLong(7, timer.stopHour);
                statement.bindLong(8, timer.stopMin);
                statement.bindLong(9, timer.motionSec);
                statement.bindLong(10, timer.stopSec);
                // The boolean is stored as 1 or 0, matching the nonzero test used when timers are
                // read back.
                statement.bindLong(11, timer.isOpen ? 1L : 0L);
                if (timer.repeatDay == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(timer.repeatDay, 12);
                }
        }

    }

    public final int variant;
    public final Object owner;
}
