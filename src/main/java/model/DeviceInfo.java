/*
 * A Room entity for one saved device, keyed by its MAC text, with its name, type, password and two
 * further int fields.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved device (table Product).
 */
@Entity(tableName = "Product")
public class DeviceInfo {
    /**
     * The primary key, so it must be non-null; AddDeviceTest looks rows up by it.
     */
    @PrimaryKey
    @NonNull
    public String mac;
    public String name;
    public int type;
    public int password;
    public int modifyPwdRemain;
    public int modifyNameRemain;

    public DeviceInfo(@NonNull String mac, String name, int type, int password, int modifyPwdRemain, int modifyNameRemain) {
        this.mac = mac;
        this.name = name;
        this.type = type;
        this.password = password;
        this.modifyPwdRemain = modifyPwdRemain;
        this.modifyNameRemain = modifyNameRemain;
    }
}
