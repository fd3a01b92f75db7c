/*
 * Supplies UPDATE and DELETE statements for the Product and Timer tables and binds entity fields
 * to their placeholders. Variant 1 updates a Product and variant 0 deletes a Product by mac, both
 * taking a DeviceInfo. Every other variant updates a Timer by id and takes a TimerEntity. bind
 * sends both Product variants to bindProduct, which switches on the variant again to decide how
 * many positions to fill.
 */
package app.database;

import model.DeviceInfo;
import model.TimerEntity;

import sqlite.SqliteStatement;

import storage.Database;
import storage.EntityStatement;

public final class ProductTimerModifyAdapter extends EntityStatement {
    public ProductTimerModifyAdapter(Object owner, Database database, int type) {
        super(database, 0);
        this.variant = type;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 1:
                // The same product.mac fills both the SET mac and the WHERE key, so this update
                // can change every column except the mac itself.
                return "UPDATE OR ABORT `Product` SET `mac` = ?,`name` = ?,`type` = ?,`password` = ?,`modifyPwdRemain` = ?,`modifyNameRemain` = ? WHERE `mac` = ?";
            default:
                return "UPDATE OR ABORT `Timer` SET `id` = ?,`productMac` = ?,`timerIndex` = ?,`name` = ?,`startHour` = ?,`startMin` = ?,`stopHour` = ?,`stopMin` = ?,`motionSec` = ?,`stopSec` = ?,`isOpen` = ?,`repeatDay` = ? WHERE `id` = ?";
            // The order of case labels does not affect Java matching, so variant 0 reaches this
            // DELETE even though it follows the default label.
            case 0:
                return "DELETE FROM `Product` WHERE `mac` = ?";
        }
    }

    @Override
    public final void bind(SqliteStatement statement, Object entity) {
        switch (this.variant) {
            case 1:
                // The return stops the switch here, so the Timer binding below runs only for
                // variants other than 0 and 1.
                this.bindProduct(statement, (DeviceInfo) entity);
                return;
            default:
                TimerEntity timer = (TimerEntity) entity;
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
                statement.bindLong(11, timer.isOpen ? 1L : 0L);
                if (timer.repeatDay == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(timer.repeatDay, 12);
                }

                // Position 13 is the WHERE key, and because it is the same id bound at position 1,
                // the update cannot change a timer's id.
                statement.bindLong(13, timer.id);
                return;
            // The delete has a single placeholder, so bindProduct fills only position 1 for this
            // variant.
            case 0:
                this.bindProduct(statement, (DeviceInfo) entity);
        }
    }

    // Variant 0 binds only the key for the delete; other variants bind the full row plus the key.
    public final void bindProduct(SqliteStatement statement, DeviceInfo product) {
        switch (this.variant) {
            default:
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
                // Position 7 is the WHERE key, filled from the same mac as position 1.
                if (product.mac == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(product.mac, 7);
                }
                break;
            case 0:
                if (product.mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(product.mac, 1);
                }
        }

    }

    public final int variant;
    public final Object owner;
}
