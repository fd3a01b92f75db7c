/*
 * Lets code reach any binding's top view through getRoot alone.
 */
package bindings;

import android.view.View;

/**
 * A screen's views, looked up once after inflating its layout.
 */
public interface BindingHolder {
    View getRoot();
}
