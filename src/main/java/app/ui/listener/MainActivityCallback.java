/*
 * Drives the main device list from observer updates, a swipe menu and its clicks, with actionId
 * choosing which update an instance handles. A password reply that matches MainActivity.pendingMac
 * opens the control page. A scan list switches between the loading view and the list. A newly
 * connected device that is not yet stored is saved with four default timers inside database
 * transactions. Other updates refresh or replace the device list. A swipe delete removes the
 * device from DeviceDataStore, then its product row, then its timers.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.tordadex.aifeita.data.AppDatabase;
import com.tordadex.aifeita.ui.activity.MainActivity;

import java.util.List;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import storage.Database;
import storage.EntityStatement;
import sqlite.SqliteStatement;
import menu.QueryStatement;

import app.ui.adapter.DeviceAdapter;
import ble.DeviceDataStore;
import ble.ScanResult;
import app.database.ProductDao;
import app.database.TimerDao;
import model.DeviceInfo;
import model.TimerEntity;
import tips.MainHandler;
import tips.TipTask;

/**
 * 监听扫描与连接相关的异步回调：处理设备列表刷新与初始化状态分发，以及侧滑菜单删除设备。
 */
public final class MainActivityCallback implements SwipeMenuCreator, Observer, OnItemMenuClickListener {

    /**
     * actionId picks the branch in onChanged: 1 handles a password reply, 4 a scan list, 5 a connected
     * mac, 6 only refreshes the device list, and others replace the device list.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object args) {
        // args is cast differently per branch: a mac String for 1 and 5, a List for 4 and the
        // default, and it is not used for 6.
        switch (actionId) {
            case 1: {
                String mac = (String) args;
                // 设备回应以 CC F1 开头，第 4 字节为 1 表示密码正确，否则提示密码错误。
                if (DeviceDataStore.getInstance().responses.containsKey(mac)) {
                    byte[] reply = (byte[]) DeviceDataStore.getInstance().responses.get(mac);
                    // The length check ensures at least five bytes before bytes 0, 1 and 3 are
                    // read. Example: a reply CC F1 xx 01 yy passes whatever xx and yy are.
                    if (reply != null && reply.length > 4) {
                        if ((reply[0] & 0xFF) == 0xCC && (reply[1] & 0xFF) == 0xF1) {
                            if (reply[3] == 1) {
                                // Only the mac the user just sent a password for opens the control
                                // page. pendingMac is then cleared, so a later reply does not
                                // open it again.
                                if (activity.pendingMac.equals(mac)) {
                                    com.tordadex.aifeita.MyApp.currentMac = mac;
                                    activity.startActivity(new android.content.Intent(activity, com.tordadex.aifeita.ui.activity.ControlActivity.class));
                                    activity.pendingMac = "";
                                }
                            } else {
                                // A reply with the right header but any other value in byte 3
                                // posts an error tip on the main handler, whatever pendingMac
                                // holds. A reply with a wrong header is ignored without any
                                // message.
                                MainHandler.handler.post(new TipTask(com.tordadex.aifeita.R.string.pwd_err));
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                List scanResults = (List) args;
                // A non-empty list stops the loading animation and shows the list. An empty list
                // restarts the animation and removes the list from layout with GONE.
                if (scanResults.size() > 0) {
                    activity.binding.scanTitle.setText(com.tordadex.aifeita.R.string.add_device);
                    activity.binding.loadingView.setVisibility(android.view.View.INVISIBLE);
                    activity.binding.loadingView.clearAnimation();
                    activity.binding.scanList.setVisibility(android.view.View.VISIBLE);
                } else {
                    activity.binding.scanTitle.setText(com.tordadex.aifeita.R.string.search_device);
                    activity.binding.loadingView.setVisibility(android.view.View.VISIBLE);
                    activity.binding.loadingView.startAnimation(activity.loadingAnimation);
                    activity.binding.scanList.setVisibility(android.view.View.GONE);
                }
                // The adapter keeps the list object it was given; no copy is made here.
                activity.scanAdapter.items = scanResults;
                activity.scanAdapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                String mac = (String) args;
                // A device is added only when it is connected, has no stored row and has a scan
                // record, because the scan record supplies the values for the new row.
                if (DeviceDataStore.getInstance().connectedDevices.containsKey(mac)
                        && AppDatabase.getInstance().productDao().findProductByMac(mac) == null
                        && DeviceDataStore.getInstance().scanResults.containsKey(mac)) {
                    ScanResult scanResult = (ScanResult) DeviceDataStore.getInstance().scanResults.get(mac);
                    String address = scanResult.device.getAddress();
                    DeviceInfo deviceInfo = new DeviceInfo(address, scanResult.device.getName(), scanResult.productType, 0, scanResult.productVersion, scanResult.password);
                    AppDatabase database = AppDatabase.getInstance();
                    // The row is looked up again using the scan record's address, which is the key
                    // the new row is saved under.
                    if (database.productDao().findProductByMac(address) == null) {
                        // 在事务中插入设备记录
                        ProductDao productDao = database.productDao();
                        // The insert uses the DAO's database and statement fields directly rather
                        // than calling insertProduct.
                        Database productDb = (Database) productDao.owner;
                        // The statement is released and the transaction ended in finally blocks
                        // even if the insert throws. markTransactionSuccessful() is reached only when
                        // the insert succeeds.
                        productDb.assertNotSuspending();
                        productDb.beginTransaction();
                        try {
                            EntityStatement insertAdapter = (EntityStatement) productDao.context;
                            SqliteStatement statement = insertAdapter.acquire();
                            try {
                                insertAdapter.bind(statement, deviceInfo);
                                statement.executeInsert();
                            } finally {
                                insertAdapter.release(statement);
                            }
                            productDb.markTransactionSuccessful();
                        } finally {
                            productDb.endTransaction();
                        }
                        // 为新设备建立 4 组默认定时
                        TimerEntity timerEntity = new TimerEntity(address, 1, "", 0, 0, 0, 0, 0, 0, false, "1234567");
                        // One entity object is reused for all four rows. The loop changes only
                        // timerIndex before each insert, so the rows carry indexes 1 to 4 and
                        // otherwise the same values. Each insert has its own transaction, so a
                        // failure leaves the earlier rows in place.
                        for (int i = 1; i <= 4; i++) {
                            timerEntity.timerIndex = i;
                            TimerDao timerDao = database.timerDao();
                            Database timerDb = (Database) timerDao.source;
                            timerDb.assertNotSuspending();
                            timerDb.beginTransaction();
                            try {
                                EntityStatement timerInsertAdapter = (EntityStatement) timerDao.chars;
                                SqliteStatement timerStatement = timerInsertAdapter.acquire();
                                try {
                                    timerInsertAdapter.bind(timerStatement, timerEntity);
                                    timerStatement.executeInsert();
                                } finally {
                                    timerInsertAdapter.release(timerStatement);
                                }
                                timerDb.markTransactionSuccessful();
                            } finally {
                                timerDb.endTransaction();
                            }
                        }
                    }
                    // Moving the panel down by its own height takes it out of view, the same
                    // motion MainClickListener uses to close it.
                    activity.binding.scanPanel.animate().translationY(activity.binding.scanPanel.getHeight());
                }
                // The device list is refreshed even when no device was added.
                activity.deviceAdapter.notifyDataSetChanged();
                break;
            }
            case 6: {
                activity.deviceAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                List devices = (List) args;
                activity.deviceAdapter.devices = devices;
                activity.deviceAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // Each device row gets one delete item on the right; onItemClick deletes the device.
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Converts 80 density-independent pixels to pixels: at density 2.0 the item is 160 px
        // wide, and at 3.0 it is 240 px.
        int width = (int) (80 * activity.getResources().getDisplayMetrics().density);
        rightMenu.addMenuItem(new SwipeMenuItem(activity)
                .setText(com.tordadex.aifeita.R.string.delete)
                .setTextColor(android.graphics.Color.WHITE)
                .setBackgroundColor(android.graphics.Color.RED)
                .setWidth(width)
                .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onItemClick(SwipeMenuBridge view, int position) {
        // The menu is closed first, before the row it belongs to is removed.
        view.closeMenu();
        DeviceAdapter deviceAdapter = activity.deviceAdapter;
        List devices = deviceAdapter.devices;
        DeviceInfo deviceInfo;
        if (devices != null && position < devices.size()) {
            deviceInfo = (DeviceInfo) deviceAdapter.devices.get(position);
        } else {
            deviceInfo = null;
        }
        // The in-memory entry is removed first, then the product row, then the timers. Each
        // database step has its own transaction, so if the timer delete fails, the product row is
        // already gone.
        DeviceDataStore.getInstance().removeDevice(deviceInfo.mac);
        AppDatabase database = AppDatabase.getInstance();
        // 在事务中删除设备记录
        ProductDao productDao = database.productDao();
        Database productDb = (Database) productDao.owner;
        productDb.assertNotSuspending();
        productDb.beginTransaction();
        try {
            ((EntityStatement) productDao.items).handle(deviceInfo);
            productDb.markTransactionSuccessful();
        } finally {
            productDb.endTransaction();
        }
        // 再删除该设备的所有定时
        TimerDao timerDao = database.timerDao();
        Database timerDb = (Database) timerDao.source;
        timerDb.assertNotSuspending();
        // The timer delete uses a prepared statement with one argument, the mac, bound at position
        // 1. A null mac is bound with bindNull.
        SqliteStatement statement = ((QueryStatement) timerDao.data).acquire();
        String mac = deviceInfo.mac;
        if (mac == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(mac, 1);
        }
        // The statement is acquired and bound before the transaction starts. It is released in the
        // finally block after the transaction ends, so it is returned even if the delete throws.
        timerDb.beginTransaction();
        try {
            statement.executeUpdateDelete();
            timerDb.markTransactionSuccessful();
        } finally {
            timerDb.endTransaction();
            ((QueryStatement) timerDao.data).release(statement);
        }
    }
}
