/*
 * Builds the main screen and connects it to the shared Bluetooth state held by the DeviceDataStore
 * singleton. onCreate must call initBluetooth first, because that method runs super.onCreate and
 * registers the Bluetooth state receiver that onDestroy later unregisters. It then checks that the
 * layout has the views it needs and wraps them in a MainBinding. When the device supports BLE, it
 * gives the singleton a scanner, two handlers, a worker thread and callbacks. It sets up two
 * vertical lists and observes several LiveData sources, sending each to MainActivityCallback with
 * its own integer code. Permission results may raise the checker's dialog, and onResume starts a
 * scan only after two permission checks pass.
 */
package com.tordadex.aifeita.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.R;
import com.tordadex.aifeita.data.AppDatabase;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.adapter.DeviceAdapter;
import app.ui.adapter.ScanAdapter;

import base.BaseActivity;
import support.ItemClickCallback;

import ble.BluetoothStateReceiver;
import ble.ConnectionCallback;
import ble.DeviceDataStore;
import ble.LeScanCallback;
import ble.ScanHandler;
import ble.ScanViewModel;

import bindings.MainBinding;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.ui.listener.MainActivityCallback;
import app.ui.listener.MainClickListener;

import permission.PermissionChecker;

import storage.Database;
import storage.BoundQuery;

import app.database.ProductDao;
import app.database.QueryCallable;

import util.ChecksumUtil;

import util.ViewFinder;

public class MainActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public MainBinding binding;
    public PermissionChecker permissionChecker;
    public DeviceAdapter deviceAdapter;
    public ScanAdapter scanAdapter;
    public BluetoothStateReceiver bluetoothStateReceiver;
    public RotateAnimation loadingAnimation;
    public String pendingMac = "";
    /**
     * This is a second PermissionChecker, separate from permissionChecker: onResume uses this one
     * to decide whether to scan, and handlePermissionsResult uses the other one.
     */
    public PermissionChecker permissionGate;
    public AlertDialog pwdDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This has to come first because initBluetooth is where super.onCreate runs, before any
        // view or receiver work.
        initBluetooth(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // Every view of the layout must be present, in this order
        ConstraintLayout addContainer = (ConstraintLayout) requireView(view, R.id.cl_add);
        ConstraintLayout searchContainer = (ConstraintLayout) requireView(view, R.id.cl_search);
        // These lookups are only there to fail early if a view is missing; their results are
        // thrown away.
        requireView(view, R.id.gl_am_h1);
        requireView(view, R.id.gl_am_h2);
        requireView(view, R.id.gl_am_h3);
        requireView(view, R.id.gl_am_h4);
        requireView(view, R.id.gl_am_h5);
        requireView(view, R.id.gl_am_v1);
        requireView(view, R.id.gl_am_v2);
        requireView(view, R.id.gl_s_h1);
        requireView(view, R.id.gl_s_h2);
        requireView(view, R.id.gl_s_h3);
        requireView(view, R.id.gl_s_h4);
        requireView(view, R.id.gl_s_h5);
        requireView(view, R.id.guideline1);
        requireView(view, R.id.guideline2);
        requireView(view, R.id.iv_add);
        ImageView searchIcon = (ImageView) requireView(view, R.id.iv_search);
        SwipeRecyclerView deviceList = (SwipeRecyclerView) requireView(view, R.id.rv_device);
        RecyclerView scanList = (RecyclerView) requireView(view, R.id.rv_scan);
        requireView(view, R.id.tv_add);
        TextView cancelButton = (TextView) requireView(view, R.id.tv_cancel);
        TextView confirmButton = (TextView) requireView(view, R.id.tv_confirm);
        TextView searchText = (TextView) requireView(view, R.id.tv_search);
        requireView(view, R.id.tv_title);
        TextView versionText = (TextView) requireView(view, R.id.tv_version);
        requireView(view, R.id.v1);

        // The inflated root is the ConstraintLayout itself, so if the layout's root type changes,
        // this cast throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new MainBinding(root, addContainer, searchContainer, searchIcon, deviceList, scanList,
                cancelButton, confirmButton, searchText, versionText);
        setContentView(root);

        DeviceDataStore manager = DeviceDataStore.getInstance();
        manager.activity = this;
        // On devices without BLE, this method sets none of the scanner, handlers, worker thread or
        // callbacks on the singleton.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            manager.scanner = manager.adapter.getBluetoothLeScanner();

            // The same ScanHandler class is built twice: here on the main looper with 0, and below
            // on the worker thread's looper with 1.
            manager.handler = new ScanHandler(manager, manager.activity.getMainLooper(), 0);
            // A recreated screen replaces the worker thread, so the old one is quit.
            if (manager.workThread != null) {
                manager.workThread.quitSafely();
            }
            // Each onCreate that passes the BLE check makes a new worker thread, and the singleton
            // keeps only the most recent one.
            HandlerThread thread = new HandlerThread("BleWorkHandlerThread");
            manager.workThread = thread;
            thread.start();
            // getLooper needs the thread to be started first, which is why thread.start() comes
            // before this line.
            manager.workHandler = new ScanHandler(manager, manager.workThread.getLooper(), 1);

            manager.scanCallback = new LeScanCallback(manager);
            manager.connectionCallback = new ConnectionCallback(manager);
        }

        permissionGate = new PermissionChecker(this);

        // The pivot is the view's centre (0.5 of its own width and height), so the view turns in
        // place. One turn takes 2500 ms and it repeats without end, which gives a constant 360 /
        // 2.5 = 144 degrees per second.
        loadingAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(2500);
        loadingAnimation.setRepeatCount(RotateAnimation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());

        deviceAdapter = new DeviceAdapter();
        scanAdapter = new ScanAdapter();
        LinearLayoutManager deviceLayoutManager = new LinearLayoutManager(this);
        deviceLayoutManager.setOrientation(RecyclerView.VERTICAL);
        LinearLayoutManager scanLayoutManager = new LinearLayoutManager(this);
        scanLayoutManager.setOrientation(RecyclerView.VERTICAL);

        binding.scanList.setLayoutManager(scanLayoutManager);
        binding.deviceList.setLayoutManager(deviceLayoutManager);
        // MainActivityCallback is one class whose integer code picks its role: 0 builds the swipe
        // menu, 2 handles menu clicks, and 3 handles clicks on device items.
        binding.deviceList.setSwipeMenuCreator(new MainActivityCallback(this, 0));
        binding.deviceList.setOnItemMenuClickListener(new MainActivityCallback(this, 2));
        binding.scanList.setAdapter(scanAdapter);
        binding.deviceList.setAdapter(deviceAdapter);
        // Taps on scan results go to ItemClickCallback with code 28 and this activity.
        scanAdapter.listener = new ItemClickCallback(28, this);
        deviceAdapter.listener = new MainActivityCallback(this, 3);

        binding.addContainer.setOnClickListener(new MainClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new MainClickListener(this, 1));
        binding.confirmButton.setOnClickListener(new MainClickListener(this, 2));

        // Every observer is tied to this activity's lifecycle, so it gets updates only while the
        // activity is active and is removed when it is destroyed.
        DeviceDataStore.getInstance().viewModel.deviceLiveData().observe(this, new MainActivityCallback(this, 4));
        ScanViewModel viewModel = DeviceDataStore.getInstance().viewModel;
        // connectedMacLiveData is created on first use with an empty string, so observe is never
        // called on null.
        if (viewModel.connectedMacLiveData == null) {
            viewModel.connectedMacLiveData = new MutableLiveData<>("");
        }
        viewModel.connectedMacLiveData.observe(this, new MainActivityCallback(this, 5));
        DeviceDataStore.getInstance().viewModel.connectionLiveData().observe(this, new MainActivityCallback(this, 6));

        // The live query runs again each time the invalidation tracker reports a change to the
        // product table, and each new result goes to callback code 7.
        ProductDao dao = AppDatabase.getInstance().productDao();
        BoundQuery query = BoundQuery.obtain("SELECT * FROM product", 0);
        ((Database) dao.owner).getInvalidationTracker()
                .createLiveData(new String[]{"product"}, new QueryCallable(dao, query, 0))
                .observe(this, new MainActivityCallback(this, 7));

        // If the package lookup fails, versionName stays null and the label gets null. Otherwise a
        // versionName of "1.2" shows as "V1.2".
        String versionName = null;
        try {
            versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.versionText.setText(versionName);

        // Answers from the view model go to callback code 1, and this observer is registered last.
        DeviceDataStore.getInstance().viewModel.answerLiveData().observe(this, new MainActivityCallback(this, 1));
    }

    /**
     * Returns the child with the given id. If it is missing, throws a NullPointerException whose
     * message names the resource, such as its "id/tv_cancel" entry.
     */
    private static View requireView(View root, int id) {
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Runs super.onCreate, creates permissionChecker, and registers a receiver for adapter state
     * changes. Each call registers the receiver once, and onDestroy unregisters it once.
     */
    public final void initBluetooth(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionChecker = new PermissionChecker(this);

        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks each permission in the result on its own, and only for request codes 2, 3 and 4;
     * other codes do nothing. For a permission that is still denied, false from
     * shouldShowRequestPermissionRationale is taken as a permanent denial, so the dialog is shown.
     */
    public final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (String perm : permissions) {

            PermissionChecker checker = permissionChecker;
            if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
                boolean shouldShowDialog;
                Activity permissionActivity = checker.activity;
                boolean denied = ContextCompat.checkSelfPermission(permissionActivity, perm) != PackageManager.PERMISSION_GRANTED;
                if (denied) {
                    // The notification permission counts as permanently denied where it is not supported
                    if (!ChecksumUtil.notificationPermissionExists() && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, perm)
                            || Build.VERSION.SDK_INT < 23) {
                        shouldShowDialog = true;
                    } else {
                        shouldShowDialog = !ActivityCompat.shouldShowRequestPermissionRationale(permissionActivity, perm);
                    }
                    if (shouldShowDialog) {
                        Dialog dialog = checker.permissionDialog;
                        // If several permissions are denied, the loop would try to show the dialog
                        // once for each; the isShowing check keeps it to one.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A scan starts only when both checks pass, and this runs on every resume, including a
        // return from the settings screen.
        if (permissionGate.hasPermissions()) {
            if (permissionGate.isServiceReady()) {
                DeviceDataStore.getInstance().startScan(this);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // This undoes the registration from initBluetooth, and it happens before super.onDestroy.
        unregisterReceiver(bluetoothStateReceiver);
        super.onDestroy();
    }
}
