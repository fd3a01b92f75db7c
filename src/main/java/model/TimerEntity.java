/*
 * A Room entity for one timer of a device: start and stop clock times, on and off durations in
 * seconds, an on flag and the repeat days, read by EditTimerActivity to fill its pickers.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One of a device's timers (table Timer). Durations are in seconds; repeatDay holds the digits of
 * the days it runs on, "1234567" for every day.
 */
@Entity(tableName = "Timer")
public class TimerEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String productMac;
    public int timerIndex;
    public String name;
    public int startHour;
    public int startMin;
    public int stopHour;
    public int stopMin;
    /**
     * EditTimerActivity maps s seconds to picker position s / 5 - 1, so multiples of 5 from 5 to
     * 300 show exactly.
     */
    public int motionSec;
    public int stopSec;
    public boolean isOpen;
    public String repeatDay;

    public TimerEntity(String productMac, int timerIndex, String name, int startHour, int startMin, int stopHour,
                       int stopMin, int motionSec, int stopSec, boolean isOpen, String repeatDay) {
        this.productMac = productMac;
        this.timerIndex = timerIndex;
        this.name = name;
        this.startHour = startHour;
        this.startMin = startMin;
        this.stopHour = stopHour;
        this.stopMin = stopMin;
        this.motionSec = motionSec;
        this.stopSec = stopSec;
        this.isOpen = isOpen;
        this.repeatDay = repeatDay;
    }
}
