/*
 * Tests the swipe package's ItemTouchHelper pieces on a small real RecyclerView. It checks how
 * SwipeItemTouchHelper's callback draws a row while it is dragged or swiped and how it restores
 * the row. It also checks which movement flags SwipeCallback reports for each kind of layout,
 * along with its two enabling switches.
 */
package com.tordadex.aifeita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.swipe.SwipeCallback;
import app.swipe.SwipeItemTouchHelper;

@RunWith(RobolectricTestRunner.class)
public class SwipeItemTouchHelperTest {

    /**
     * Builds a laid-out list of three 400-by-100 rows, each with an elevation of twice its
     * position: 0, 2 and 4. All rows therefore have view holders, and a dragged row has siblings
     * to rise above.
     */
    static RecyclerView list(RecyclerView.LayoutManager layoutManager) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(400, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setElevation(position * 2);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    @Test
    public void aDraggedRowIsRaisedAboveItsSiblingsAndPutBackAndASwipedRowFades() {
        SwipeItemTouchHelper helper = new SwipeItemTouchHelper();
        RecyclerView list = list(new LinearLayoutManager(null));
        helper.attachToRecyclerView(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        Canvas canvas = new Canvas();

        helper.callback.onChildDraw(canvas, list, first, 0, 30, ItemTouchHelper.ACTION_STATE_DRAG, true);
        // 5 is one above 4, the highest sibling elevation, so the dragged row draws on top. The dY
        // of 30 becomes its translation.
        assertEquals(5f, first.itemView.getElevation(), 0f);
        assertEquals(30f, first.itemView.getTranslationY(), 0f);
        helper.callback.clearView(list, first);
        // Back to 0, the elevation this row was bound with, and no offset.
        assertEquals(0f, first.itemView.getElevation(), 0f);
        assertEquals(0f, first.itemView.getTranslationY(), 0f);

        helper.callback.onChildDraw(canvas, list, first, 100, 0, ItemTouchHelper.ACTION_STATE_SWIPE, false);
        // A swipe of 100 across a 400-wide row gives an alpha of 1 - 100/400 = 0.75.
        assertEquals(0.75f, first.itemView.getAlpha(), 0.001f);
    }

    @Test
    public void movementFlagsFollowTheLayoutAndTheSwitchesEnableDragAndSwipe() {
        SwipeCallback callback = new SwipeCallback();
        RecyclerView vertical = list(new LinearLayoutManager(null));
        RecyclerView horizontal = list(new LinearLayoutManager(null, RecyclerView.HORIZONTAL, false));
        RecyclerView grid = list(new GridLayoutManager(null, 2));

        // The flags use ItemTouchHelper's direction bits: UP 1, DOWN 2, LEFT 4, RIGHT 8. Vertical
        // lists drag up and down (3) and swipe sideways (12), horizontal lists do the reverse, and
        // grids drag in all four directions (15). The null view holder shows that the flags depend
        // only on the layout manager.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(3, 12), callback.getMovementFlags(vertical, null));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(12, 3), callback.getMovementFlags(horizontal, null));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(15, 12), callback.getMovementFlags(grid, null));

        // Both switches start off, so neither long-press drag nor swipe works until a caller sets
        // them.
        assertFalse(callback.isLongPressDragEnabled() || callback.isItemViewSwipeEnabled());
        callback.dragEnabled = true;
        callback.swipeEnabled = true;
        assertTrue(callback.isLongPressDragEnabled() && callback.isItemViewSwipeEnabled());
    }
}
