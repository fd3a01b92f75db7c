/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package menu;

import androidx.core.internal.view.SupportMenu;

public interface MenuModel extends SupportMenu {
}
