/*
 * Builds an ItemTouchHelper around a new SwipeCallback and keeps that callback public, so callers
 * can set its drag and swipe switches.
 */
package app.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class SwipeItemTouchHelper extends ItemTouchHelper {
    public final SwipeCallback callback;
    public SwipeItemTouchHelper() {
        this(new SwipeCallback());
    }

    private SwipeItemTouchHelper(SwipeCallback callback) {
        super(callback);
        this.callback = callback;
    }
}
