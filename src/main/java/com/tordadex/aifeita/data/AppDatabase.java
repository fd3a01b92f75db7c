/*
 * Room builds the single instance on the first getInstance call, using MyApp.context. Each DAO is
 * made once, on first request, by passing this database to its constructor, so TimerDao gets its
 * Database form.
 */
package com.tordadex.aifeita.data;

import androidx.room.Room;

import com.tordadex.aifeita.MyApp;

import app.database.TimerDao;
import app.database.ProductDao;
import model.DeviceInfo;
import model.TimerEntity;
import storage.Database;

/**
 * The app's database of saved devices and their timers. The UI queries it on the main thread.
 */
@androidx.room.Database(entities = {DeviceInfo.class, TimerEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends Database {
    private static AppDatabase instance;
    private ProductDao productDao;
    private TimerDao timerDao;

    // synchronized, so two threads calling at once still get one instance.
    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(MyApp.context, AppDatabase.class, "aifeita.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public synchronized ProductDao productDao() {
        if (productDao == null) {
            productDao = new ProductDao(this);
        }
        return productDao;
    }

    public synchronized TimerDao timerDao() {
        if (timerDao == null) {
            timerDao = new TimerDao(this);
        }
        return timerDao;
    }
}
