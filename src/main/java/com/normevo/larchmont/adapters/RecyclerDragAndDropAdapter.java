/*
 * Shows the LotteryTimeData entries of a LotteryTime as rows that can be reordered by dragging or
 * toggled by tapping, with a check mark on selected rows. The list, the LotteryTime, the selected
 * count, the pending drag positions and the latest adapter instance are all static. The static
 * holder and helper methods therefore act on whichever adapter was constructed last. onItemMove
 * only records positions; the actual swap is done in onItemClear when the drag ends. Taps past the
 * mandatory count move an unselected entry into the first free selected slot, or clear a selected
 * one.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.teetime.LotteryTime;
import com.normevo.larchmont.dao.teetime.LotteryTimeData;
import com.normevo.larchmont.utils.ItemTouchHelperAdapter;
import com.normevo.larchmont.utils.ItemTouchHelperViewHolder;
import com.normevo.larchmont.utils.OnStartDragListener;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerDragAndDropAdapter extends RecyclerView.Adapter<RecyclerDragAndDropAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Set in the constructor so the static ItemViewHolder can call notifyDataSetChanged on the
     * current adapter.
     */
    static RecyclerDragAndDropAdapter selfRecyclerDragAndDropAdapter;
    public static ArrayList<LotteryTimeData> lotteryTimeData = new ArrayList<>();
    private Context context;
    static LotteryTime lotteryTime;
    private static int maxSelected;
    /**
     * Pending drag endpoints; -1 means no move has been recorded since the last drag ended.
     */
    static int fromPosition = -1, toPosition = -1;
    private OnStartDragListener mDragStartListener;

    public RecyclerDragAndDropAdapter(Context mContext, OnStartDragListener dragStartListener, LotteryTime time) {
        this.context = mContext;
        selfRecyclerDragAndDropAdapter = this;
        this.lotteryTime = time;
        mDragStartListener = dragStartListener;
        // Keeps the LotteryTime's own list rather than a copy, so swaps and selection changes here
        // are visible through time.getLotteryTimeDatas().
        lotteryTimeData = time.getLotteryTimeDatas();
        setMaxSelected(getMaximumSelection());
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView txtTime;
        public final ImageView imgDragDrop;
        public final ImageView imgConfirmed;
        LinearLayout linParent;

        public ItemViewHolder(View view) {
            super(view);
            txtTime = view.findViewById(R.id.txtTime);
            imgDragDrop = view.findViewById(R.id.imgDragDrop);
            imgConfirmed = view.findViewById(R.id.imgConfirmed);
            linParent = view.findViewById(R.id.linParent);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
            // Only a drag that recorded both positions and ended at or before the total alternates
            // count is applied. For example, with a total of 3, a drag from 5 to 1 swaps indices 1
            // and 5, marks index 1 selected and clears selection from index 3 onward. The selected
            // count is then recounted.
            if (toPosition >= 0 && fromPosition >= 0 && toPosition <= lotteryTime.getTotalNumberOfAlternateTimes()) {
                Utilities.log(RecyclerDragAndDropAdapter.class.getSimpleName(), "Calculating dragging");
                if (toPosition <= lotteryTime.getTotalNumberOfAlternateTimes()) {
                    Collections.swap(lotteryTimeData, fromPosition, toPosition);
                    lotteryTimeData.get(toPosition).setSelected(true);
                    // Starting at toPosition, every index at or beyond the total alternates count
                    // is deselected, capping the selected block at the total.
                    for (int i = toPosition; i < lotteryTimeData.size(); i++) {
                        if (i >= lotteryTime.getTotalNumberOfAlternateTimes())
                            lotteryTimeData.get(i).setSelected(false);
                    }
                    refreshMaxSelected();
                } else {
                    lotteryTimeData.get(toPosition).setSelected(false);
                }
                selfRecyclerDragAndDropAdapter.notifyDataSetChanged();
            }
            // Resetting here means a later clear with no new move leaves the list alone.
            fromPosition = -1;
            toPosition = -1;

        }
    }

    /**
     * Only stores the latest positions and returns true; the list is not changed until
     * onItemClear.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Utilities.log("Position", "To :" + toPosition + " From :" + fromPosition);
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;

        return true;
    }

    static int currentMaxSelected() {
        return maxSelected;
    }

    static void updateMaxSelected(int max) {
        maxSelected = max;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return lotteryTimeData.size();
    }

    public LotteryTime getLotteryTime() {
        return lotteryTime;
    }

    public ArrayList<LotteryTimeData> getLotteryTimeData() {
        return lotteryTimeData;
    }

    public int getMaxSelected() {
        return maxSelected;
    }

    @Override
    public void onItemDismiss(int position) {
        lotteryTimeData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the tap listener so a recycled row does not keep the closure over its old
        // position.
        holder.linParent.setOnClickListener(null);
    }

    @NonNull
    @Override
    public RecyclerDragAndDropAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order, parent, false);
        return new RecyclerDragAndDropAdapter.ItemViewHolder(view);
    }

    static void refreshMaxSelected() {
        calculateSize();
    }

    /**
     * Recounts selected entries from scratch, so maxSelected always matches the flags after a drag
     * or tap.
     */
    private static void calculateSize() {
        maxSelected = 0;
        for (int i = 0; i < lotteryTimeData.size(); i++) {
            if (lotteryTimeData.get(i).isSelected()) {
                maxSelected++;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerDragAndDropAdapter.ItemViewHolder holder, final int position) {
        BaseApplication.themeManager.applyCustomFontColor(holder.txtTime, "#000000");
        holder.txtTime.setText(lotteryTimeData.get(position).getTime());
        // A touch down on the time text starts a drag through the listener. Returning false lets
        // the event continue to other handlers.
        holder.txtTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
        // Rows below the mandatory count are always shown and stored as selected. Other rows keep
        // their flag, and binding writes the displayed state back into the data.
        if (position < getLotteryTime().getMandatoryNumberOfAlternateTimes() || lotteryTimeData.get(position).isSelected()) {
            holder.imgConfirmed.setVisibility(View.VISIBLE);
            lotteryTimeData.get(position).setSelected(true);
        } else {
            holder.imgConfirmed.setVisibility(View.INVISIBLE);
            lotteryTimeData.get(position).setSelected(false);
        }
        // Mandatory rows get no tap handler, so they cannot be deselected by tapping.
        if (position >= getLotteryTime().getMandatoryNumberOfAlternateTimes()) {
            holder.linParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting is allowed only while the count is below the total. For example,
                    // with a total of 3 and indices 0 and 1 selected, tapping index 4 swaps it
                    // into index 2, marks it selected and recounts to 3.
                    if (!lotteryTimeData.get(position).isSelected() && RecyclerDragAndDropAdapter.currentMaxSelected() < getLotteryTime().getTotalNumberOfAlternateTimes()) {
                        holder.imgConfirmed.setVisibility(View.VISIBLE);
                        int movePosition = calcMovingPosition(lotteryTimeData);
                        RecyclerDragAndDropAdapter.swapItems(RecyclerDragAndDropAdapter.this, movePosition, position);
                        lotteryTimeData.get(movePosition).setSelected(true);
                        RecyclerDragAndDropAdapter.refreshMaxSelected();

                    } else if (lotteryTimeData.get(position).isSelected()) {
                        holder.imgConfirmed.setVisibility(View.INVISIBLE);
                        lotteryTimeData.get(position).setSelected(false);
                        if (position < getLotteryTime().getTotalNumberOfAlternateTimes() && lotteryTimeData.get(RecyclerDragAndDropAdapter.currentMaxSelected() - 1).isSelected()) {
                            swapItems(RecyclerDragAndDropAdapter.this, position, RecyclerDragAndDropAdapter.currentMaxSelected() - 1);
                            Collections.swap(lotteryTimeData, RecyclerDragAndDropAdapter.currentMaxSelected() - 1, position);

                        }
                        // The count is decremented but never taken below the mandatory count.
                        if (RecyclerDragAndDropAdapter.currentMaxSelected() > getLotteryTime().getMandatoryNumberOfAlternateTimes())
                            updateMaxSelected(RecyclerDragAndDropAdapter.currentMaxSelected() - 1);
                    }

                }
            });
        }

    }

    /**
     * Returns the first unselected index, or 0 when every entry is selected or the list is empty.
     */
    static int calcMovingPosition(ArrayList<LotteryTimeData> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelected())
                return i;
        }
        return 0;
    }

    /**
     * Counts entries already flagged in the LotteryTime so the initial maxSelected reflects saved
     * state.
     */
    private int getMaximumSelection() {
        int counts = 0;
        for (LotteryTimeData time : getLotteryTime().getLotteryTimeDatas()) {
            if (time.isSelected()) {
                counts++;
            }
        }
        return counts;
    }

    static OnStartDragListener getDragStartListener(RecyclerDragAndDropAdapter ref) {
        return ref.mDragStartListener;
    }

    static void swapItems(RecyclerDragAndDropAdapter ref, int fromPosition, int toPosition) {
        ref.onClickSwap(fromPosition, toPosition);
    }


    /**
     * Swaps the two entries and redraws the whole list, since both rows change content.
     */
    private void onClickSwap(int fromPosition, int toPosition) {
        Collections.swap(lotteryTimeData, toPosition, fromPosition);
        notifyDataSetChanged();
    }

    private void updateOthers(ArrayList<LotteryTimeData> lotteryTimeDatas, int mandatoryNumberOfAlternateTimes) {
        for (int i = 0; i < lotteryTimeDatas.size(); i++) {
            LotteryTimeData time = lotteryTimeDatas.get(i);
            if (i < mandatoryNumberOfAlternateTimes) {
                time.setSelected(true);
            } else {
                time.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Replaces the LotteryTime used for limits but leaves lotteryTimeData pointing at the list
     * taken in the constructor.
     */
    public void setLotteryTime(LotteryTime lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setMaxSelected(int maxSelected) {
        RecyclerDragAndDropAdapter.maxSelected = maxSelected;
    }

}
