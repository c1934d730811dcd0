/*
 * Lists AddressHolder entries as text rows and plays a zoom-in animation on the label of each
 * selected entry as it is bound. Each row container carries its AddressHolder as its tag, for
 * click handling. The inner view holder has the same name as the AddressHolder model class in this
 * package, so the model is referred to by its fully qualified name throughout.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    private final Animation animZoomOut;
    private final Animation animZoomIn;
    private final Animation animZoomOut_;
    ArrayList<com.normevo.larchmont.adapters.AddressHolder> mData;
    String[] data;

    /**
     * The three animations are loaded once per adapter, and their Animation objects are reused
     * across all rows.
     */
    public AddressAdapter(ArrayList<com.normevo.larchmont.adapters.AddressHolder> data, Context argContext){
        animZoomIn = AnimationUtils.loadAnimation(argContext, R.anim.zoom_in);
        animZoomOut = AnimationUtils.loadAnimation(argContext, R.anim.zoom_out);
        animZoomOut_ = AnimationUtils.loadAnimation(argContext, R.anim.zoom_out_);
        this.mData = data;
    }

    @NonNull
    @Override
    public AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false);
        return new AddressHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressHolder holder, int position) {
        holder.txtLbl.setText(mData.get(position).getAddressName());
        // Only selected rows start the animation, and the one shared animZoomIn instance is
        // started on whichever label is being bound.
        if(mData.get(position).isSelected()){
            holder.txtLbl.startAnimation(animZoomIn);

        }
        // The tag carries the model entry for this row so that a click handler can read it from
        // the view.
        holder.linParentContainer.setTag(mData.get(position));
        holder.linParentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    public com.normevo.larchmont.adapters.AddressHolder getItem(int pos) {
        // Returns null only when no list is set, and a bad position throws from ArrayList.get.
        return mData == null ? null : mData.get(pos);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Inside the adapter, this holder's name hides the model class AddressHolder, which is why the
     * fields and getItem spell out the model's full package.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {
        TextView txtLbl;
        LinearLayout linParentContainer;



        public AddressHolder(@NonNull View itemView) {
            super(itemView);
            txtLbl = itemView.findViewById(R.id.txtLbl);
            linParentContainer = itemView.findViewById(R.id.linParentContainer);
        }
    }
}
