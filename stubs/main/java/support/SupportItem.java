/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package support;

import androidx.core.internal.view.SupportMenuItem;

public interface SupportItem extends SupportMenuItem {
}
