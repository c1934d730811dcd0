/*
 * Shows a list of message strings passed to newInstance. The list is turned into JSON and kept in
 * the fragment arguments under "KEY_MESSAGES". onViewCreated parses it back and adds it to a
 * ScrollListenerListView through an ArrayListAdapter with MessagesBinder. A click on the
 * delete-permanently view opens a ConfirmationDialog.
 */
package com.normevo.larchmont.fragments.statements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.viewbinders.MessagesBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MessagesDetailsFragment extends BaseFragment implements View.OnClickListener {
    View view;

    /**
     * Created empty in initViews and filled by loadMessages, so it must exist before messages are
     * loaded.
     */
    private ArrayListAdapter<String> adapter;
    ArrayList<String> listMessages;
    @BindView(R.id.listAllMessages)
    ScrollListenerListView listAllMessages;


    /**
     * Storing the list as a JSON string in the arguments keeps it with the fragment when the
     * fragment is recreated. A null list is stored as JSON null and later yields no rows.
     */
    @SuppressWarnings("unchecked")
    public static BaseFragment newInstance(ArrayList<String> messageList) {
        MessagesDetailsFragment fragment = new MessagesDetailsFragment();
        Bundle args = new Bundle();
        args.putString("KEY_MESSAGES", new Gson().toJson(messageList));
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        adapter = new ArrayListAdapter<>(getActivity(), new ArrayList<String>(), new MessagesBinder(getActivity(), this));
        listAllMessages.setAdapter(adapter);

    }

    /**
     * Null or empty input adds nothing. Otherwise every string is appended after the rows already
     * in the adapter.
     */
    private void loadMessages(ArrayList<String> listMessagesNew) {
        if (listMessagesNew != null && listMessagesNew.size() > 0) {
            adapter.addAll(listMessagesNew);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listAllMessages);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MessagesDetailsFragment.class.getSimpleName());
    }

    /**
     * Only the delete-permanently id is handled; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtDeletePermanently:
                showDialog();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_messages_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The TypeToken keeps the element type, so Gson builds an ArrayList of String. initViews runs
     * before loadMessages because the adapter must exist before rows are added.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String jsonMessages = getArguments().getString("KEY_MESSAGES");
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        initViews();
        listMessages = gson.fromJson(jsonMessages, listType);
        loadMessages(listMessages);
    }

    /**
     * Sets the screen title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Messages");
    }


    @Override
    protected void setEventListeners() {

    }

    /**
     * Shows a new ConfirmationDialog on the activity's support fragment manager, tagged with the
     * dialog's class name.
     */
    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

}
