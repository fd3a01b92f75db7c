/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

import support.SupportItem;

public class MenuItemWrapper extends MenuItemWrapperICS {
    public MenuItemWrapper(Context context, SupportItem item) {
        super(context, item);
    }
}
