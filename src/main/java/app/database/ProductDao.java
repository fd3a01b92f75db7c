/*
 * Gathers several unrelated helpers in one class, and which one an instance is depends on the
 * constructor that filled its four fields. Kind constructor with a value other than 4 gives a
 * dependency graph that visit sorts. Kind 4 gives a lock and a main-thread handler, with release
 * synchronizing on the lock. The Context and Callback constructor forwards compat action-mode
 * events to a platform callback through cached wrappers. The View constructor ends a view
 * transition on cancel, and the Database constructor wires the Product statements used by
 * insertProduct and findProductByMac; calling a method meant for another construction fails at its
 * cast.
 */
package app.database;

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;
import actionmode.ModeCallback;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.g_2;
import androidx.fragment.app.i_2;

import cancel.CancelListener;

import collection.SimpleMap;

import handler.MessageCallback;

import java.util.ArrayList;
import java.util.HashSet;

import menu.MenuItemWrapper;
import menu.MenuModel;
import menu.MenuWrapper;

import model.DeviceInfo;

import solver.ObjectPool;

import storage.BoundQuery;
import storage.Database;
import storage.EntityStatement;

import support.SupportItem;

import util.ViewFinder;

public final class ProductDao implements ModeCallback, CancelListener {

    // Kind 4 holds a lock object and a main-thread handler; any other kind holds a dependency graph.
    public ProductDao(int kind) {
        // Every kind except 4 takes the default branch, so context becomes the map from each node
        // to the list of nodes it depends on, which visit reads.
        switch (kind) {
            default:
                this.owner = new ObjectPool(10, 1);
                this.context = new SimpleMap();
                this.items = new ArrayList();
                this.cache = new HashSet();
                break;
            case 4:
                this.owner = new Object();
                // Messages posted to this handler run on the main thread through a MessageCallback
                // holding this instance.
                this.context = new Handler(Looper.getMainLooper(), new MessageCallback(this));
        }

    }

    // Depth-first walk that appends each node after the nodes it depends on.
    public final void visit(Object node, ArrayList sorted, HashSet visiting) {
        // A node already emitted is skipped, so shared dependencies appear once: if A needs B and
        // C and both need D, the order is D, B, C, A.
        if (sorted.contains(node)) {
            return;
        } else if (!visiting.contains(node)) {
            visiting.add(node);
            // A node with no entry in the map has no dependencies and is emitted straight away.
            ArrayList edges = (ArrayList) ((SimpleMap) this.context).getOrDefault(node, null);
            if (edges != null) {
                int count = edges.size();
                for (int index = 0; index < count; ++index) {
                    visit(edges.get(index), sorted, visiting);
                }
            }

            // The node leaves the path before it is emitted, so a later path that reaches it again
            // hits the sorted check rather than the cycle check.
            visiting.remove(node);
            sorted.add(node);
        } else {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
    }

    /**
     * Passes the product to the statement held in cache, which the Database constructor sets to
     * the Product UPDATE keyed by mac, all inside one transaction.
     */
    public final void insertProduct(DeviceInfo product) {
        Database database = (Database) this.owner;
        database.assertNotSuspending();
        database.beginTransaction();

        try {
            ((EntityStatement) this.cache).handle(product);
            // Success is marked only after handle returns, so an exception skips the mark and
            // endTransaction in finally still closes the transaction.
            database.markTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

    }

    public final DeviceInfo findProductByMac(String mac) {
        // A null mac is bound as SQL NULL, and since "= NULL" matches no row in SQL, that lookup
        // returns null.
        BoundQuery query = BoundQuery.obtain("SELECT * FROM product WHERE mac = ?", 1);
        if (mac == null) {
            query.setNull(1);
        } else {
            query.setString(mac, 1);
        }

        Database database = (Database) this.owner;
        database.assertNotSuspending();
        Cursor cursor = ViewFinder.query(database, query);

        DeviceInfo product;
        try {
            // Column positions are looked up by name once before reading, so the query's column
            // order does not matter.
            int macIndex = ViewFinder.columnIndex(cursor, "mac");
            int nameIndex = ViewFinder.columnIndex(cursor, "name");
            int typeIndex = ViewFinder.columnIndex(cursor, "type");
            int passwordIndex = ViewFinder.columnIndex(cursor, "password");
            int modifyPwdRemainIndex = ViewFinder.columnIndex(cursor, "modifyPwdRemain");
            int modifyNameRemainIndex = ViewFinder.columnIndex(cursor, "modifyNameRemain");
            // Only the first matching row is read, and an empty result leaves product null.
            if (cursor.moveToFirst()) {
                String foundMac;
                if (cursor.isNull(macIndex)) {
                    foundMac = null;
                } else {
                    foundMac = cursor.getString(macIndex);
                }

                String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }

                return new DeviceInfo(foundMac, name, cursor.getInt(typeIndex), cursor.getInt(passwordIndex), cursor.getInt(modifyPwdRemainIndex), cursor.getInt(modifyNameRemainIndex));
            }

            product = null;
        } finally {
            // The finally block runs on both the early return and the null path, so the cursor is
            // always closed and the query recycled.
            cursor.close();
            query.recycle();
        }

        return product;
    }

    @Override
    public final boolean onItemClicked(CompatActionMode mode, MenuItem item) {
        // Each action-mode event is translated into platform wrappers and forwarded to the
        // ActionMode.Callback in owner; this needs the Context and Callback constructor.
        return ((ActionMode.Callback) this.owner).onActionItemClicked(this.wrapperFor(mode), new MenuItemWrapper((Context) this.context, (SupportItem) item));
    }

    @Override
    public final boolean onPrepare(CompatActionMode mode, MenuModel menu) {
        return ((ActionMode.Callback) this.owner).onPrepareActionMode(this.wrapperFor(mode), this.menuFor(menu));
    }

    @Override
    public final void onDestroy(CompatActionMode mode) {
        ((ActionMode.Callback) this.owner).onDestroyActionMode(this.wrapperFor(mode));
    }

    @Override
    public final boolean onCreate(CompatActionMode mode, MenuModel menu) {
        return ((ActionMode.Callback) this.owner).onCreateActionMode(this.wrapperFor(mode), this.menuFor(menu));
    }

    @Override
    public final void onCancel() {
        // Needs the View constructor: the view's animation is cleared and the group ends its
        // transition before b() is called on items.
        Object view = this.owner;
        ((View) view).clearAnimation();
        ((ViewGroup) this.context).endViewTransition((View) view);
        ((g_2) this.items).b();
    }

    /**
     * Searches items by identity of the wrapped mode and returns the matching wrapper, so one
     * compat mode maps to the same wrapper across all four callbacks.
     */
    public final ActionModeWrapper wrapperFor(CompatActionMode mode) {
        ArrayList wrappers = (ArrayList) this.items;
        int count = wrappers.size();

        for (int index = 0; index < count; ++index) {
            ActionModeWrapper wrapper = (ActionModeWrapper) wrappers.get(index);
            if (wrapper != null && wrapper.wrappedMode == mode) {
                return wrapper;
            }
        }

        // With no match, a new wrapper is created and remembered, so the list grows by one per
        // distinct mode.
        ActionModeWrapper created = new ActionModeWrapper((Context) this.context, mode);
        wrappers.add(created);
        return created;
    }

    /**
     * Caches one MenuWrapper per MenuModel in the cache map, so repeated prepare calls reuse the
     * first wrapper.
     */
    public final Menu menuFor(MenuModel menu) {
        SimpleMap menus = (SimpleMap) this.cache;
        Menu wrapped = (Menu) menus.getOrDefault(menu, null);
        if (wrapped == null) {
            wrapped = new MenuWrapper((Context) this.context, menu);
            menus.put(menu, wrapped);
        }

        return wrapped;
    }

    public final void release() {
        // Synchronizes on owner, which is the plain lock object when built with kind 4.
        synchronized (this.owner) {
            androidx.activity.h_2.h(this.items);
        }
    }


    public ProductDao(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.owner = callback;
        this.items = new ArrayList();
        this.cache = new SimpleMap();
    }
    public ProductDao(View view, ViewGroup group, g_2 signal, i_2 operation) {
        this.cache = operation;
        this.owner = view;
        this.context = group;
        this.items = signal;
    }
    /**
     * context gets the Product INSERT statement, items the Product DELETE by mac, and cache the
     * Product UPDATE by mac.
     */
    public ProductDao(Database database) {
        this.owner = database;
        this.context = new ProductTimerInsertAdapter(this, database, 0);
        this.items = new ProductTimerModifyAdapter(this, database, 0);
        this.cache = new ProductTimerModifyAdapter(this, database, 1);
    }


    /**
     * The meaning of these four fields depends on the constructor, so each method casts them to
     * the type its constructor stored.
     */
    public final Object owner;
    public final Object context;
    public Object items;
    public Object cache;
    public static ProductDao instance;
}
