/*
 * Shows a cancelable dialog with no title that lists tee-time reservations, passed in as a JSON
 * string under KEY_PLAYERS_LIST, and lets the user pick one. onCreate parses the list and
 * onCreateView inflates the layout and binds the views. onViewCreated then wires the adapter, the
 * item-click listener and the theme, in that order, since each step needs the bound views and the
 * listener needs the adapter. A tap marks the chosen row as the only selected one, closes the
 * dialog and hands the item to the registered callback, if there is one.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.teetime.ReservationTeeTime;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.viewbinders.AddLastPlayersBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Deprecated
@Instrumented
public class TeeTimeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bundle key under which the caller stores the JSON array that onCreate reads;
     * TeeTimeLastReservationsDialog uses the same literal.
     */
    public static final String KEY_PLAYERS_LIST = "key_players_list";
    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;
    @BindView(R.id.list_players)
    ScrollListenerListView listPlayers;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    View view;
    /**
     * Receives the tapped ReservationTeeTime; while it is null, a tap only closes the dialog.
     */
    private OnItemClickCallback callback;
    private ArrayList<ReservationTeeTime> listReservationTeeTime;
    private ArrayListAdapter<ReservationTeeTime> adapter;

    private void applyTheme() {
        BaseApplication.themeManager.applyH2TextStyle(txtTitle);
        BaseApplication.themeManager.applyPrimaryColor(txtTitle);
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }

    /**
     * Keeps a single selection: every item is cleared before selItem is flagged, so after taps on
     * rows 2 and then 0 only row 0 is selected. notifyDataSetChanged makes the list redraw the
     * flags, and selItem must come from listReservationTeeTime, which the adapter wraps.
     */
    private void handleList(ReservationTeeTime selItem) {
        for (ReservationTeeTime obj : listReservationTeeTime) {
            obj.setSelected(false);
        }
        selItem.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        // The adapter is built over the parsed list itself, so selection flags changed in
        // handleList show up in the rows; the binder also gets this dialog as its click listener.
        adapter = new ArrayListAdapter<>(getActivity(), getListReservationTeeTime(), new AddLastPlayersBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);

        BaseApplication.themeManager.applyBackgroundColor(linH2Bg);
    }

    @Override
    public void onClick(View v) {

    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is stored on the item itself so a callback receiver can tell
                // which row was chosen; dismiss runs before the callback is notified.
                ReservationTeeTime selItem = adapter.getItem(position);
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

    public ArrayList<ReservationTeeTime> getListReservationTeeTime() {
        return listReservationTeeTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to hold KEY_PLAYERS_LIST; parsing here makes the list exist
        // before initViews builds the adapter in onViewCreated.
        Bundle args = getArguments();
        String json = args.getString(KEY_PLAYERS_LIST);
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose, so Gson builds ReservationTeeTime objects rather than maps.
        Type listType = new TypeToken<ArrayList<ReservationTeeTime>>() {
        }.getType();
        setListReservationTeeTime(GsonInstrumentation.fromJson(gson, json, listType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // requestFeature must run before the dialog window gets its content, which is why the
        // title bar is removed here and not in onViewCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_tee_time, container, false);
        // Binding fills txtTitle, listPlayers and linH2Bg through TeeTimeDialog_ViewBinding;
        // everything in onViewCreated relies on these fields being set.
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

    public void setListReservationTeeTime(ArrayList<ReservationTeeTime> listReservationTeeTime) {
        this.listReservationTeeTime = listReservationTeeTime;
    }
}
