/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package actionmode;

import android.view.MenuItem;

import menu.MenuModel;

public interface ModeCallback {
    boolean onCreate(CompatActionMode mode, MenuModel menu);

    boolean onPrepare(CompatActionMode mode, MenuModel menu);

    boolean onItemClicked(CompatActionMode mode, MenuItem item);

    void onDestroy(CompatActionMode mode);
}
