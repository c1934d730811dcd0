package com.normevo.larchmont.utils;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.adapters.RecyclerDragAndDropAdapter;
import com.normevo.larchmont.callbacks.onDragStopped;

/**
 * An implementation of {@link ItemTouchHelper.Callback} to support swipe and drag & drop.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * The Constant ALPHA_FULL.
     */
    public static final float ALPHA_FULL = 1.0f;

    /**
     * The m adapter.
     */
    private final ItemTouchHelperAdapter mAdapter;


    /**
     * Optional listener; clearView checks it for null before notifying, so callers may pass null.
     */
    private final com.normevo.larchmont.callbacks.onDragStopped onDragStopped;


    /**
     * Instantiates a new simple item touch helper callback.
     *
     * @param adapter         the adapter
     * @param onDragIsStopped the on drag is stopped
     */
    public SimpleItemTouchHelperCallback(RecyclerDragAndDropAdapter adapter, com.normevo.larchmont.callbacks.onDragStopped onDragIsStopped) {
        this.mAdapter = adapter;
        this.onDragStopped = onDragIsStopped;
    }

    /* (non-Javadoc)
     * @see ItemTouchHelper.Callback#clearView(RecyclerView, RecyclerView.ViewHolder)
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass resets its own drag state first, then the alpha is forced back to opaque,
        // because onChildDraw may have faded it during a swipe.
        super.clearView(recyclerView, viewHolder);


        viewHolder.itemView.setAlpha(ALPHA_FULL);

        // Only holders that implement ItemTouchHelperViewHolder get the idle callback and trigger
        // the drag-stopped listener. Other holders end the gesture silently.
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
            if (getOnDragStopped() != null)
                getOnDragStopped().onDragStopped(null);

        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts may drag in all four directions with no swipe. Linear layouts drag
        // vertically and declare horizontal swipe flags.
        final int dragFlags;
        final int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }

        // Swipe flags returned here do not allow swiping by themselves, because
        // isItemViewSwipeEnabled returns false.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is turned off for every layout, so onSwiped is reached only if a swipe is
        // started by hand on the ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag starts from a long press on any item, with no separate drag handle.
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Alpha falls linearly with horizontal offset. For example, a 400 px wide view swiped 100
        // px gets alpha 1 - 100/400 = 0.75, and at the full width it reaches 0.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * Items may only swap with items of the same view type, so rows never cross into a differently
     * typed section.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the adapter of the move
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the new
        // position.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            // Selection feedback is given only for non-idle states. The idle transition is handled
            // in clearView.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        // The superclass is called after the holder callback, whatever the state.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Notify the adapter of the dismissal
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Gets the on drag stopped.
     *
     * @return the on drag stopped
     */
    public onDragStopped getOnDragStopped() {
        return onDragStopped;
    }
}
