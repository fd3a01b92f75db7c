/* Stand-in for library-internal code that only dead, merged library code in ProductDao refers to. */
package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final CompatActionMode wrappedMode;

    public ActionModeWrapper(Context context, CompatActionMode mode) {
        super(context, mode);
        this.wrappedMode = mode;
    }
}
