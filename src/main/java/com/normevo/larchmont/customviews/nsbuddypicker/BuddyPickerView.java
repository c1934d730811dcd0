/*
 * Shows the current member's buddies in a vertical list and lets the user pick or unpick them.
 * Building the view creates a BuddyPickerPImpl bound to it, inflates the list layout and at once
 * asks that presenter for the member's buddies. Results come back through showBuddies, which feeds
 * the adapter. A tap on a row goes to the presenter and then to the CallBackBuddyPicker, which
 * also receives requests to show and hide loaders.
 */
package com.normevo.larchmont.customviews.nsbuddypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.BuddiesAdapter;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.utils.VerticalSpaceItemDecoration;

import java.util.ArrayList;

public class BuddyPickerView extends LinearLayout implements BuddyPickerVOperations, View.OnClickListener {
    private View view;
    LinearLayout rootView;
    private View parentView;
    private RecyclerView recyclerViewBuddies;
    private BuddiesAdapter adapterBuddies;
    Context context;
    private int type=0;
    String values[];
    BuddyPickerPImpl presenter;
    /**
     * This list object is handed to BuddiesAdapter when initViews builds the adapter; showBuddies
     * adds results through the adapter, not through this field.
     */
    ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private CallBackBuddyPicker callBack;

    /**
     * This and the other framework constructors set context and presenter before initViews;
     * only the callback constructor also sets the callback and the root view.
     */
    public BuddyPickerView(Context context) {
        super(context);
        this.context=context;
        // initPresenters has to run before initViews, whose last step calls presenter.getBuddies,
        // and after context is set, since the presenter is built from that field.
        this.initPresenters();
        this.initViews(context);
    }

    public BuddyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        this.initPresenters();
        this.initViews(context);
    }

    public BuddyPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        this.initPresenters();
        this.initViews(context);
    }

    public BuddyPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context=context;
        this.initPresenters();
        this.initViews(context);
    }

    public CallBackBuddyPicker getCallBack() {
        return callBack;
    }

    public BuddyPickerView(Context context, CallBackBuddyPicker callBackBuddyPicker,LinearLayout rootView) {
        super(context);
        this.context=context;
        this.callBack =callBackBuddyPicker;
        this.rootView = rootView;
        // callBack and rootView are assigned before initViews because initViews inflates into
        // rootView and sets that view's background colour.
        this.initPresenters();
        this.initViews(context);
    }

    @Override
    public void getArgumentsData() {

    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    @Override
    public void showLoaders() {
        // Loader requests are forwarded only when a callback exists, so a view built without one
        // shows no loader until setCallBack is called.
        if(getCallBack()!=null)
        {
            getCallBack().showLoader();
        }
    }

    @Override
    public void hideLoaders() {
        if(getCallBack()!=null)
        {
            getCallBack().hideLoader();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showBuddies(ArrayList<BuddyResponse> buddies) {
        // Results go straight to the adapter's addAll; nothing is kept in this view.
        adapterBuddies.addAll(buddies);
    }

    @Override
    public void initPresenters() {
        this.presenter = new BuddyPickerPImpl(context,this);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true and a non-null rootView, inflate adds the layout to rootView and
        // returns rootView, so the lookup below searches it; with a null root it returns the
        // inflated layout itself.
        view = inflater.inflate(R.layout.buddy_picker_item,rootView,true);
        recyclerViewBuddies = (RecyclerView) view.findViewById(R.id.recyclerViewBuddies);
        adapterBuddies = new BuddiesAdapter(context, buddies, this, null, null);
        recyclerViewBuddies.setAdapter(adapterBuddies);
        recyclerViewBuddies.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewBuddies.setLayoutManager(layoutManager);
        recyclerViewBuddies.addItemDecoration(new VerticalSpaceItemDecoration(2));
        BaseApplication.themeManager.applyBackgroundColor(rootView);
        // Loading starts here, so Configuration must already hold a member when the view is
        // constructed; that member's id is the argument.
        presenter.getBuddies(Configuration.getInstance().getMember().getMemberId());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // a buddy's row (BuddiesAdapter tags it with the buddy): picked, or unpicked when picked
        if (id == R.id.linRoot) {
            BuddyResponse buddy = (BuddyResponse) view.getTag();
            // The branch follows the buddy's state at tap time: a buddy whose isSelected is true
            // takes the unselect path. In both paths the presenter handles the change before the
            // callback hears of it.
            if (buddy.isSelected()) {
                presenter.manageBuddyUnSelected(buddy);
                getCallBack().onBuddyUnselected(buddy);
            } else {
                presenter.manageBuddySelected(buddy);
                getCallBack().onBuddySelected(buddy);
            }
        }
    }

    public void setCallBack(CallBackBuddyPicker callBack) {
        this.callBack = callBack;
    }
}
