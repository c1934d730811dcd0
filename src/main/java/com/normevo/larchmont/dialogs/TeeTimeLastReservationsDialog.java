/*
 * Presents a selectable reservation list over ReservationTeeTimeExtended items, using the extended
 * row binder and a plain TextView title. Its arguments arrive as JSON under KEY_PLAYERS_LIST and
 * are parsed in onCreate. onCreateView inflates the dialog_tee_time layout and binds the views,
 * and onViewCreated then creates the adapter, attaches the click listener and themes the divider.
 * Choosing a row flags it as the only selected item, closes the dialog and passes the item to the
 * optional callback.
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
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.viewbinders.AddLastPlayersBinderExtended;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class TeeTimeLastReservationsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Same literal as TeeTimeDialog.KEY_PLAYERS_LIST, but here the JSON must describe extended
     * reservations.
     */
    public static final String KEY_PLAYERS_LIST = "key_players_list";
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.list_players)
    ScrollListenerListView listPlayers;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    View view;
    private OnItemClickCallback callback;
    private ArrayList<ReservationTeeTimeExtended> listReservationTeeTime;
    private ArrayListAdapter<ReservationTeeTimeExtended> adapter;

    /**
     * Only the list divider is themed; the title and linH2Bg keep the styling from the layout.
     */
    private void applyTheme() {
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }

    /**
     * Clears the flag on every item before setting it on selItem, so exactly one item is selected
     * afterwards; the redraw picks up the new flags because the adapter shares this list.
     */
    private void handleList(ReservationTeeTimeExtended selItem) {
        for (ReservationTeeTimeExtended obj : listReservationTeeTime) {
            obj.setSelected(false);
        }
        selItem.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // The adapter shares listReservationTeeTime, so onCreate must have set it first; this
        // dialog is handed to the binder as its click listener.
        adapter = new ArrayListAdapter<>(getActivity(), getListReservationTeeTime(), new AddLastPlayersBinderExtended(getActivity(), this));
        listPlayers.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored on the item before handleList runs, then the dialog
                // closes, and only after that does the callback, when set, receive the item.
                ReservationTeeTimeExtended selItem = adapter.getItem(position);
                selItem.setSelectedIndex(position);
                handleList(selItem);
                dismiss();
                if (getCallback() != null) {
                    getCallback().onItemClicked(selItem);
                }
            }
        });
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public ArrayList<ReservationTeeTimeExtended> getListReservationTeeTime() {
        return listReservationTeeTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        String json = args.getString(KEY_PLAYERS_LIST);
        Gson gson = new Gson();
        // TypeToken captures ArrayList<ReservationTeeTimeExtended> at runtime so that Gson can
        // create the extended element type.
        Type listType = new TypeToken<ArrayList<ReservationTeeTimeExtended>>() {
        }.getType();
        setListReservationTeeTime(GsonInstrumentation.fromJson(gson, json, listType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // The no-title feature must be requested before content is attached to the window, so it
        // happens during onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_tee_time, container, false);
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
        applyTheme();
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public void setListReservationTeeTime(ArrayList<ReservationTeeTimeExtended> listReservationTeeTime) {
        this.listReservationTeeTime = listReservationTeeTime;
    }
}
