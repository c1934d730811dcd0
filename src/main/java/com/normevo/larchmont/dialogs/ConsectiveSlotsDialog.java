/*
 * Lets the user choose a count from a list of integers passed in as JSON, then reports the chosen
 * value through a callback. onCreate parses the argument into listinteger. onViewCreated binds an
 * adapter over that list, sets a fixed title and wires row taps. A tap dismisses the dialog first
 * and then hands the row's integer to the callback, if one is set.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.viewbinders.ConsectiveSlotsBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class ConsectiveSlotsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Argument key whose value must be a JSON array of integers; onCreate reads it without
     * checking that it exists.
     */
    public static final String KEY_PLAYERS_LIST = "key_players_list";
    View view;
    @BindView(R.id.listPlayers)
    ScrollListenerListView listPlayers;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    private OnItemClickCallback callback;
    private ArrayListAdapter<Integer> adapter;
    private ArrayList<Integer> listinteger;

    public ConsectiveSlotsDialog() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonConfig = getArguments().getString(KEY_PLAYERS_LIST);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        // Gson turns a JSON array such as [1,2,3] into Integer elements through the TypeToken; a
        // JSON null yields a null list.
        ArrayList<Integer> clubfaciltyList = GsonInstrumentation.fromJson(gson, jsonConfig, type);
        // The parsed list is stored as it is; nothing is inserted or sorted.
        setListinteger(clubfaciltyList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_consective_slots, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        // applyTheme runs after the listeners are set and currently changes nothing.
        applyTheme();
    }

    private void applyTheme() {

    }

    private void initViews() {
        adapter = new ArrayListAdapter(getActivity(), getListinteger(), new ConsectiveSlotsBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);
        // The title is fixed here, whatever text the layout gives it.
        txtTitle.setText("Please Select the number of Tee Times");
    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback gets the integer stored in the tapped row, not the row position;
                // with [1,2,3], tapping position 1 reports 2.
                Integer selectedIndex = adapter.getItem(position);
                // The dialog is dismissed before the callback runs, so the caller can react
                // without this dialog still showing.
                ConsectiveSlotsDialog.this.dismiss();
                // With no callback set, a tap only closes the dialog.
                if (getCallback() != null)
                    getCallback().onItemClicked(selectedIndex);
            }
        });
    }

    public ArrayList<Integer> getListinteger() {
        return listinteger;
    }

    public void setListinteger(ArrayList<Integer> listinteger) {
        this.listinteger = listinteger;
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }
}
