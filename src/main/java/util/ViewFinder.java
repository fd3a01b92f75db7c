/*
 * Static helpers: one view lookup under a root, reachable by three names, plus the cursor query
 * and column lookup that DAO code uses with a BoundQuery.
 */
package util;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import storage.BoundQuery;
import storage.Database;

/**
 * Lookups for view bindings and for the DAOs' cursors.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    // The first descendant of root with this id, or null.
    public static View findChildViewById(View root, int id) {
        // A plain View has no children, so nothing is found, even when the root's own id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Children are searched in order, each through its whole subtree, so a match under an
            // earlier child wins over one under a later child.
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View findChild(View root, int id) {
        return findChildViewById(root, id);
    }

    public static View find(View root, int id) {
        return findChildViewById(root, id);
    }

    public static Cursor query(Database database, BoundQuery query) {
        // No copy into a window and no cancellation signal; the caller owns the cursor and must
        // close it.
        return DBUtil.query(database, query.query, false, null);
    }

    public static int columnIndex(Cursor cursor, String name) {
        // Throws when the cursor has no column of that name, instead of returning -1.
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
