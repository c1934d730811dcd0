/*
 * Runs a typed chat with an api.ai agent and also lists shared events for either a buddy group or
 * a single member. In onCreate, the arguments decide which reference the Socializable points at.
 * onViewCreated then builds the api.ai configuration, sends a silent "New Number" query and starts
 * polling. Each typed message is added to chats and sent through an AsyncTask. The reply is
 * appended and spoken, or, when it carries parameters, becomes an invite or unshare call instead.
 * While the fragment is resumed, a Handler reruns the event poll about a second after each valid
 * answer and appends the events to the same list the adapter shows.
 */
package com.normevo.larchmont.fragments.apiai;

import ai.api.android.AIConfiguration;
import ai.api.android.AIDataService;
import ai.api.android.GsonFactory;

import ai.api.AIServiceException;

import ai.api.model.AIError;
import ai.api.model.AIEvent;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;
import ai.api.model.Status;
import ai.api.model.Result;

import ai.api.ui.AIButton;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AiChatAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.BuddyManager;
import com.normevo.larchmont.dao.buddy.Socializable;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.ai.AIChat;
import com.normevo.larchmont.utils.AppGlobals;
import com.normevo.larchmont.utils.Constants;
import com.normevo.larchmont.utils.TTS;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the click listener for the close and send buttons and as the listener of the api.ai
 * microphone button.
 */
@Instrumented
public class ApiAiChatFragment extends BaseFragment implements View.OnClickListener, AIButton.AIButtonListener {

    private static final String TAG = ApiAiChatFragment.class.getSimpleName();
    @BindView(R.id.resultTextView)
    TextView resultTextView;
    @BindView(R.id.micButton)
    AIButton micButton;
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.recyclerChat)
    RecyclerView recyclerChat;
    @BindView(R.id.edtChat)
    AnyEditTextView edtChat;
    @BindView(R.id.imgSend)
    Button imgSend;
    @BindView(R.id.bottomContainer)
    LinearLayout bottomContainer;
    View view;
    /**
     * Assigned in onViewCreated; sendRequest's background step calls it, so no query may be sent
     * before it is set.
     */
    private AIDataService aiDataService;
    /**
     * Starts as the logged-in member's number and is replaced by any non-empty MemberNumber
     * parameter in a 200 reply.
     */
    private String MEMBER_NUMBER;
    private Gson gson = GsonFactory.getGson();
    private BuddyGroup buddyGroup;
    private AiChatAdapter adapter;
    /**
     * Reference whose shared events are polled. It is set in onCreate from the arguments and
     * replaced whenever a reply carries parameters, so later polls and invite or unshare calls use
     * the new reference.
     */
    Socializable socializable;
    private MemberBuddy participant;
    /**
     * Delay in milliseconds, so each poll runs about one second after the previous one answered.
     */
    private static final long WAIT_TIME = 1000;
    /**
     * Sent as the first query when the view is created; its reply only refreshes MEMBER_NUMBER and
     * never adds a chat row.
     */
    private final String NEW_MEMBER_NUMBER_INTENT = "New Number";
    /**
     * Non-null only while polling may run: onPause sets it to null, startPolling recreates it, and
     * the poll callback checks it before pushing events or rescheduling.
     */
    private Handler handler = new Handler();
    /**
     * Poll task built by startPolling; onResume restarts polling only when this is non-null, that
     * is, once polling had been started before.
     */
    private Runnable runnable;
    /**
     * Holds both AIChat rows and Publishable events, hence the Object element type; initViews
     * hands this list to the adapter.
     */
    private ArrayList<Object> chats = new ArrayList<>();
    BuddyManager buddyManager;
    private boolean pollingEnabled;

    public ApiAiChatFragment() {

    }

    /**
     * Needs the bound views, so it runs from onViewCreated after onCreateView has bound them.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(layoutManager);
        adapter = new AiChatAdapter(getActivity(), getChats(), this);
        recyclerChat.setAdapter(adapter);
        // Tells RecyclerView that inserted rows do not change its own size, so inserts need no
        // relayout of the parent.
        recyclerChat.setHasFixedSize(true);
        resultTextView.setText(Utilities.getFormattedDate(new Date(), "MMM dd yyyy"));

    }

    /**
     * Returns a fragment without arguments; the caller must set KEY_GROUP and KEY_TYPE arguments
     * before onCreate, which reads both.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new ApiAiChatFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_api_ai_chat, container, false);
        // Fills the annotated fields from the inflated layout; initViews and every listener setup
        // depend on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the JSON of either a BuddyGroup or a MemberBuddy; getArguments must be non-null
        // here.
        String group = getArguments().getString("KEY_GROUP");
        // type 1 carries a buddy group, any other type a single member
        if (getArguments().getInt("KEY_TYPE") == 1) {
            setBuddyGroup(gson.fromJson(group, BuddyGroup.class));
            // Built from the group's reference id and type plus this member's id.
            socializable = new Socializable(getBuddyGroup().getReferenceId(), getBuddyGroup().getReferenceType(), this.getMemberId());
        } else {
            setParticipant(gson.fromJson(group, MemberBuddy.class));
            socializable = new Socializable(getParticipant().getReferenceId(), getParticipant().getReferenceType(), this.getMemberId());
        }
        // Prepares text-to-speech once, so later replies can be spoken.
        TTS.init(getActivity());
        buddyManager = new BuddyManager(getActivity());
    }

    public ArrayList<Object> getChats() {
        return chats;
    }

    public void setChats(ArrayList<Object> chats) {
        this.chats = chats;
    }

    @Override
    protected void setEventListeners() {
        imgCross.setOnClickListener(this);
        imgSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgCross:
                onBackPressed();
                break;
            case R.id.imgSend:
                // Empty input is ignored; otherwise the user's row is shown before the query goes
                // out.
                if (!getText(edtChat).equals("")) {
                    Utilities.hideKeyboard(getActivity());
                    chats.add(new AIChat(true, getText(edtChat)));
                    // Fired after the add, so the new item's index is one less than the size (size 3
                    // after adding the third row, index 2).
                    adapter.notifyItemInserted(chats.size() - 1);
                    // Reads the box again, so this must come before the next line clears it.
                    sendRequest(getText(edtChat));
                    edtChat.setText("");
                }
                break;

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first so the adapter exists before the startup reply or any poll result arrives.
        initViews();
        MEMBER_NUMBER = getMember().getMemberNumber();
        try {
            // One config, with the client access token from saved settings, English and the system
            // recognizer, drives both the microphone button and the data service.
            final AIConfiguration config = new AIConfiguration(prefHelper.getSettingsConfiguration().getClientAccessToken(),
                    ai.api.AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
            config.setRecognizerStartSound(getResources().openRawResourceFd(R.raw.clear_tone));
            config.setRecognizerStopSound(getResources().openRawResourceFd(R.raw.done_sound));
            config.setRecognizerCancelSound(getResources().openRawResourceFd(R.raw.canceled));
            // Uses the apiai.server system property when set, otherwise ApiAiFragment's default
            // address.
            config.setServiceUrl(System.getProperty(ApiAiFragment.API_AI_SERVER_PROPERTY, ApiAiFragment.API_AI_SERVER));
            micButton.initialize(config);
            micButton.setResultsListener(this);
            // Assigned before sendRequest, whose background step calls it.
            aiDataService = new AIDataService(getActivity(), config);
            sendRequest(NEW_MEMBER_NUMBER_INTENT);
            startPolling();
        } catch (Exception e) {
            Utilities.log(e);
            showInfoDialog("Something went wrong");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the shared top bar visible after this view is gone.
        if (getCustomTopBar() != null)
            getCustomTopBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        micButton.pause();
        if (handler != null) {
            // Drops any pending poll; handler becomes null, and polling restarts on resume with a
            // new handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        micButton.resume();
        // A fragment whose setup failed never set runnable, so it does not start polling on
        // resume.
        if (handler == null && runnable != null) {
            startPolling();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        // Tints the close icon with the theme's font background color.
        themeManager.applyIconsColorFilter(imgCross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Shows the top bar titled Chat, without right-side icons.
        customTopBar.setVisibility(View.VISIBLE);
        customTopBar.setTitle("Chat");
        customTopBar.hideRightIcons();
    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Sends one query to api.ai on a background thread and handles the reply on the main thread in
     * onPostExecute. A 200 reply refreshes the member number, then either ends there for the
     * startup query, triggers an invite or unshare when it has parameters, or is shown and spoken.
     * A 500 shows Constants.QNA_PAIRS, other statuses show the agent's speech, and a null response
     * gives a toast.
     */
    private void sendRequest(final String query) {
        final AsyncTask<String, Void, AIResponse> task = new AsyncTask<String, Void, AIResponse>() {

            @Override
            protected AIResponse doInBackground(final String... params) {
                try {
                    final String queryString = params[0];
                    // Because eventString is null, setEvent receives null and the request is a
                    // plain text query.
                    final String eventString = null;
                    final AIRequest request = new AIRequest(queryString);
                    request.setEvent(eventString != null ? new AIEvent(eventString) : null);
                    return aiDataService.request(request);
                } catch (final AIServiceException e) {
                    // A null result makes onPostExecute show the error toast.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final AIResponse response) {
                String parameter = "";
                if (response != null) {
                    if (response.getStatus().getCode() == 200) {
                        Log.d(TAG, "Query:" + response.getResult() +
                                "Response Status: " + response.getStatus().getCode() + " Response Type: " + response.getStatus().getErrorType() +
                                " Action: " + response.getResult().getAction() +
                                "Speech: " + response.getResult().getFulfillment().getSpeech() +
                                "Reason: " + response.getStatus().getErrorDetails());
                        final Result result = response.getResult();
                        if (result != null) {
                            Log.i(TAG, "Action is complete: " + !result.isActionIncomplete());
                            if (result.getParameters().containsKey("MemberNumber")) {
                                // Only read when a MemberNumber parameter is present.
                                parameter = result.getParameters().get("MemberNumber").getAsString();
                                // An empty value keeps the current member number.
                                if (!parameter.equals("")) {
                                    MEMBER_NUMBER = parameter;
                                }
                            }
                        }
                        // The startup query stops here, after the member number update, so it
                        // never adds a row or triggers sharing.
                        if (query.equals(NEW_MEMBER_NUMBER_INTENT)) {
                            return;
                        }
                        // Any parameters make this a sharing command: the reply text is neither
                        // shown nor spoken.
                        if (!response.getResult().getParameters().isEmpty()) {
                            // Replaces the polled reference with the one named by the
                            // REFERENCE_ID, REFERENCE_TYPE_ID and REFERENCE_TYPE parameters plus
                            // the current program form id. Each of these parameters, and ACTION
                            // below, must be present in the reply.
                            socializable = new Socializable(response.getResult().getParameters().get(Constants.REFERENCE_ID).getAsString(), AppGlobals.getInstance(getActivity()).getProgramForm().getId(), response.getResult().getParameters().get(Constants.REFERENCE_TYPE_ID).getAsString(), response.getResult().getParameters().get(Constants.REFERENCE_TYPE).getAsString());
                            // An ACTION equal to Constants.INVITATION sends an invite whose result
                            // is ignored; any other action marks the reference unshared.
                            if (response.getResult().getParameters().get(Constants.ACTION).getAsString().equals(Constants.INVITATION)) {
                                buddyManager.invite(socializable, new OnFetchData() {
                                    @Override
                                    public void receivedData(Response response) {

                                    }
                                });
                            } else {
                                markUnshared();
                            }
                            return;
                        }
                        // The shown text is the speech, a space, two line breaks and a fixed note;
                        // only the speech itself is passed to TTS.
                        chats.add(new AIChat(false, response.getResult().getFulfillment().getSpeech() + " " + '\n' + '\n' + "(Note: On wrong response please write your query in right manner and expert will provide solution shortly)"));
                        adapter.notifyItemInserted(chats.size() - 1);
                        recyclerChat.smoothScrollToPosition(chats.size() - 1);
                        // Playback starts only once TTS reports the speech ready.
                        TTS.speak(response.getResult().getFulfillment().getSpeech(), new TTS.TTSLinstener() {
                            @Override
                            public void SpeechReady() {
                                TTS.play();
                            }
                        });
                    } else {
                        // A 500 status shows and speaks the fixed Constants.QNA_PAIRS text instead
                        // of the agent's speech.
                        if (response.getStatus().getCode() == 500) {
                            chats.add(new AIChat(false, Constants.QNA_PAIRS));
                            adapter.notifyItemInserted(chats.size() - 1);
                            recyclerChat.smoothScrollToPosition(chats.size() - 1);
                            TTS.speak(Constants.QNA_PAIRS, new TTS.TTSLinstener() {
                                @Override
                                public void SpeechReady() {
                                    TTS.play();
                                }
                            });
                        } else {
                            // Any other non-200 status still shows the agent's speech with the
                            // same note and logs the status.
                            chats.add(new AIChat(false, response.getResult().getFulfillment().getSpeech() + " " + '\n' + '\n' + "(Note: On wrong response please write your query in right manner and expert will provide solution shortly)"));
                            adapter.notifyItemInserted(chats.size() - 1);
                            recyclerChat.smoothScrollToPosition(chats.size() - 1);
                            TTS.speak(response.getResult().getFulfillment().getSpeech(), new TTS.TTSLinstener() {
                                @Override
                                public void SpeechReady() {
                                    TTS.play();
                                }
                            });
                            Log.d(TAG, "Response Status: " + response.getStatus().getCode() + " Response Type: " + response.getStatus().getErrorType());
                        }
                    }
                } else {
                    // Reached when doInBackground caught an AIServiceException.
                    Utilities.shortToast(Constants.MESSAGE_ERROR);
                }

            }
        };
        // The query becomes params[0]; the two nulls are extra params the task never reads.
        task.execute(query, null, null);
    }

    /**
     * Appends a batch of polled events after the existing rows and scrolls to the last item; a
     * null or empty batch changes nothing.
     */
    private void pushEvents(ArrayList<Publishable> publishables) {
        if (publishables != null && !publishables.isEmpty()) {
            // Size before adding is the first new index: with 5 items and 3 events, rows 5 to 7
            // are inserted and the scroll goes to 7.
            int start = chats.size();
            chats.addAll(publishables);
            // Signals every event added in this batch.
            adapter.notifyItemRangeInserted(start, publishables.size());
            recyclerChat.smoothScrollToPosition(chats.size() - 1);
        }
    }

    /**
     * Creates the poll task and schedules its first run one second later. Each run asks
     * BuddyManager, from the UI thread, for the shareable events of the current socializable. Only
     * a valid answer that arrives while handler is non-null pushes the events and schedules the
     * next run. An invalid answer ends the chain until startPolling runs again.
     */
    public void startPolling() {
        runnable = new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buddyManager.getEventShareable(socializable, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                if (response.isValid()) {
                                    // A null handler means the fragment paused while the fetch was
                                    // in flight, so the events are dropped and nothing is
                                    // rescheduled.
                                    if (handler != null) {
                                        // The response body is cast to a list of Publishable.
                                        pushEvents((ArrayList<Publishable>) response.getResponse());
                                        handler.postDelayed(runnable, WAIT_TIME);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        };
        // Needed after onPause has set it to null.
        if (handler == null) {
            handler = new Handler();
        }
        // Clears any poll already queued, so a restart never leaves two chains running.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, WAIT_TIME);
    }

    /**
     * Asks BuddyManager to mark the current socializable as no longer shared; the result is
     * ignored.
     */
    private void markUnshared() {
        buddyManager.markUnShared(socializable, new OnFetchData() {
            @Override
            public void receivedData(Response response) {

            }
        });
    }

    /**
     * Only logs parts of the microphone result on the UI thread; nothing is added to the chat.
     */
    @Override
    public void onResult(AIResponse response) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onResult");
                Log.i(TAG, "Received success response");
                // this is example how to get different parts of result object
                final Status status = response.getStatus();
                Log.i(TAG, "Status code: " + status.getCode());
                Log.i(TAG, "Status type: " + status.getErrorType());
                final Result result = response.getResult();
                Log.i(TAG, "Resolved query: " + result.getResolvedQuery());
            }
        });
        // Runs directly in onResult, outside the posted runnable, and only re-tints the close
        // icon.
        applyFragmentTheme();
    }

    /**
     * Only logs that an error occurred; the AIError is neither read nor shown.
     */
    @Override
    public void onError(final AIError error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onError");
            }
        });
    }

    @Override
    public void onCancelled() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onCancelled");
            }
        });
    }

    public BuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    public void setBuddyGroup(BuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    public MemberBuddy getParticipant() {
        return participant;
    }

    public void setParticipant(MemberBuddy participant) {
        this.participant = participant;
    }

    public boolean isPollingEnabled() {
        return pollingEnabled;
    }

    public void setPollingEnabled(boolean pollingEnabled) {
        this.pollingEnabled = pollingEnabled;
    }
}
