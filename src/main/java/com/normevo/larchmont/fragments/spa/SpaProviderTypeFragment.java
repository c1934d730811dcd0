package com.normevo.larchmont.fragments.spa;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/** Holds what SpaProviderTypeFragment_ViewBinding sets; nothing in the tree opens it. */
public abstract class SpaProviderTypeFragment extends BaseFragment {
    @BindView(R.id.txtSelectProvider)
    AnyTextView txtSelectProvider;
    @BindView(R.id.linSelectProvider)
    LinearLayout linSelectProvider;
    @BindView(R.id.pickerProvider)
    CustomNumberPicker pickerProvider;
    @BindView(R.id.linProviderPicker)
    LinearLayout linProviderPicker;
    @BindView(R.id.txtSelectService)
    AnyTextView txtSelectService;
    @BindView(R.id.linServices)
    LinearLayout linServices;
    @BindView(R.id.pickerService)
    CustomNumberPicker pickerService;
    @BindView(R.id.linServicePicker)
    LinearLayout linServicePicker;
    @BindView(R.id.txtSelectDateTime)
    AnyTextView txtSelectDateTime;
    @BindView(R.id.linDateTime)
    LinearLayout linDateTime;
    @BindView(R.id.pickerDate)
    CustomNumberPicker pickerDate;
    @BindView(R.id.linDatePicker)
    LinearLayout linDatePicker;
    @BindView(R.id.pickerTime)
    CustomNumberPicker pickerTime;
    @BindView(R.id.linRootProvider)
    LinearLayout linRootProvider;
    @BindView(R.id.linRootService)
    LinearLayout linRootService;
    @BindView(R.id.linRootDateTime)
    LinearLayout linRootDateTime;
    @BindView(R.id.listSpaTimeSlots)
    ScrollListenerListView listSpaTimeSlots;
    @BindView(R.id.recyclerSpaSites)
    RecyclerView recyclerSpaSites;
    @BindView(R.id.linHorizontalSpaSite)
    LinearLayout linHorizontalSpaSite;
    @BindView(R.id.txtSelectSpaType)
    AnyTextView txtSelectSpaType;
    @BindView(R.id.linSpaTypes)
    LinearLayout linSpaTypes;
    @BindView(R.id.pickerSpaTypes)
    CustomNumberPicker pickerSpaTypes;
    @BindView(R.id.linSpaTypesPicker)
    LinearLayout linSpaTypesPicker;
    @BindView(R.id.linRootSpaTypes)
    LinearLayout linRootSpaTypes;
}
