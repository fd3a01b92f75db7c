/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package actionmode;

import androidx.appcompat.view.ActionMode;

public abstract class CompatActionMode extends ActionMode {
}
