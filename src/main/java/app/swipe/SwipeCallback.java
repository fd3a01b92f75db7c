package app.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.aifeita.R;

import androidx.core.view.ViewCompat;

import static androidx.recyclerview.widget.ItemTouchHelper.DOWN;
import static androidx.recyclerview.widget.ItemTouchHelper.LEFT;
import static androidx.recyclerview.widget.ItemTouchHelper.RIGHT;
import static androidx.recyclerview.widget.ItemTouchHelper.UP;

/**
 * Drag and swipe handling for RecyclerView items: fades swiped items and lifts the dragged one
 * above its siblings.
 */
public final class SwipeCallback extends ItemTouchHelper.Callback {
    public boolean dragEnabled;
    public boolean swipeEnabled;

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;

        // 从拖动项目的 tag 中获取原始 Z 值
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        // 恢复拖动项目的高度并擦除原始 Z 值
        if (originalElevation instanceof Float) {
            float oldZ = (Float) originalElevation;
            ViewCompat.setElevation(view, oldZ);
        }
        // The tag is cleared even when no Float was stored, so the next move in onChildDraw() saves and
        // raises the elevation again.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);

        // 将拖动项返回原位
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid test must come first or grids
     * would get the linear values. Other layout managers get 0, 0.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 获取当前的 RecyclerView 的布局方式
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 若当前为网格布局，存在上、下、左、右四个方向的拖动
        if (layoutManager instanceof GridLayoutManager) {
            // 横向时上下滑动，纵向时左右滑动
            if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                return ItemTouchHelper.Callback.makeMovementFlags(UP | DOWN | LEFT | RIGHT, UP | DOWN);
            }
            return ItemTouchHelper.Callback.makeMovementFlags(UP | DOWN | LEFT | RIGHT, LEFT | RIGHT);
        }

        // 若当前为线性布局
        if (layoutManager instanceof LinearLayoutManager) {
            // 横向时左右拖动、上下滑动；纵向时上下拖动、左右滑动
            if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                return ItemTouchHelper.Callback.makeMovementFlags(LEFT | RIGHT, UP | DOWN);
            }
            return ItemTouchHelper.Callback.makeMovementFlags(UP | DOWN, LEFT | RIGHT);
        }

        // 默认情况下不执行任何操作
        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only swipes fade; drags keep their alpha.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // 给定一个透明度变化的初值
            float alpha = 1.0f;
            // 若为线性布局
            if (layoutManager instanceof LinearLayoutManager) {
                switch (((LinearLayoutManager) layoutManager).getOrientation()) {
                    case RecyclerView.HORIZONTAL:
                        // Horizontal lists swipe across the item's height, so dY is used. Vertical
                        // lists use dX against the width, so dX 100 on a 400 px wide item gives
                        // 0.75.
                        alpha = 1.0f - (Math.abs(dY) / viewHolder.itemView.getHeight());
                        break;
                    case RecyclerView.VERTICAL:
                        alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth());
                        break;
                }
            }
            // 为拖动项目设置新的透明度
            viewHolder.itemView.setAlpha(alpha);
        }

        // 从 itemView 的 tag 中获取保存的原始高度
        View view = viewHolder.itemView;
        Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);

        // 如果拖动了，并且原始高度为 null，则重新设置拖动项目的高度
        if (isCurrentlyActive && originalElevation == null) {
            // This block runs once per drag: once the tag is set below, it is skipped until clearView()
            // clears it. The old elevation is read before it is raised.
            Float elevation = ViewCompat.getElevation(view);

            // 获取父 RecyclerView 内部的子项数
            int childCount = recyclerView.getChildCount();
            // 获取最大高度
            float max = 0.0f;
            // Raises the item one above the highest sibling. For example, siblings at 2 and 4 give
            // 5.
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                // 如果子项不等于当前正在拖动的子项
                if (child != view) {
                    // 获取子项的高度
                    float elevation2 = ViewCompat.getElevation(child);
                    // 若当前子项的高度大于最大高度，则将当前子项的高度设置为新的最大高度
                    if (elevation2 > max) {
                        max = elevation2;
                    }
                }
            }
            // 将最大高度加上 1.0f 后的值设置为当前正在拖动的子项的 elevation
            ViewCompat.setElevation(view, max + 1.0f);

            // 在 itemView 的 tag 中保存原始高度，拖动完成后从中恢复
            view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
        }

        // 设置拖动项目的偏移量
        view.setTranslationX(dX);
        // The item follows the finger, and clearView() moves it back to 0.
        view.setTranslationY(dY);
    }

    // Rows are not reordered: the helper only lifts and fades them.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }
}
