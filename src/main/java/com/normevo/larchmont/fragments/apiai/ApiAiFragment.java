/*
 * Shows api.ai agent replies in a list and reads them aloud, with a microphone button that shares
 * the data service's configuration. onViewCreated binds views, builds that configuration and sends
 * a silent "New Number" query whose reply only refreshes the member number. For any other query
 * sent through sendRequest, a reply is appended to chats and spoken by TTS. Status 500 shows a
 * fixed text, and a failed request shows a toast. It has no text input, polling or sharing logic.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AiAdapter;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.ai.AIChat;
import com.normevo.larchmont.utils.Constants;
import com.normevo.larchmont.utils.TTS;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

@Instrumented
public class ApiAiFragment extends BaseFragment implements View.OnClickListener, AIButton.AIButtonListener {

    private static final String TAG = ApiAiFragment.class.getSimpleName();
    /** System property holding the api.ai service's base URL; the service's own address otherwise. */
    public static final String API_AI_SERVER_PROPERTY = "apiai.server";
    /**
     * Default base URL, used by both fragments when the apiai.server property is unset.
     */
    static final String API_AI_SERVER = "https://api.api.ai/v1/";
    @BindView(R.id.resultTextView)
    TextView resultTextView;
    @BindView(R.id.micButton)
    AIButton micButton;
    @BindView(R.id.imgCross)
    ImageView imgCross;
    @BindView(R.id.recyclerChat)
    RecyclerView recyclerChat;
    @BindView(R.id.bottomContainer)
    RelativeLayout bottomContainer;
    View view;
    /**
     * Assigned in onViewCreated before the startup query, whose background step calls it.
     */
    private AIDataService aiDataService;
    /**
     * Starts as the logged-in member's number; a non-empty MemberNumber parameter in a 200 reply
     * replaces it.
     */
    private String MEMBER_NUMBER;
    private Gson gson = GsonFactory.getGson();
    private AiAdapter adapter;
    /**
     * Startup query text; its reply adds no row.
     */
    private final String NEW_MEMBER_NUMBER_INTENT = "New Number";
    /**
     * Handed to the adapter in initViews; each reply row is appended here and the adapter is told
     * of the insert.
     */
    private ArrayList<AIChat> chats = new ArrayList<>();

    public ApiAiFragment() {

    }

    /**
     * Needs the bound views, so it runs from onViewCreated after onCreateView's binding.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(layoutManager);
        adapter = new AiAdapter(getActivity(), getChats(), this);
        recyclerChat.setAdapter(adapter);
        recyclerChat.setHasFixedSize(true);
        resultTextView.setText(Utilities.getFormattedDate(new Date(), "MMM dd yyyy"));
    }

    /**
     * Needs no arguments; onCreate only prepares TTS.
     */
    public static BaseFragment newInstance() {
        return new ApiAiFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_api_ai, container, false);
        // Fields are usable only after this bind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prepares TTS before any reply can be spoken.
        TTS.init(getActivity());
    }

    public ArrayList<AIChat> getChats() {
        return chats;
    }

    public void setChats(ArrayList<AIChat> chats) {
        this.chats = chats;
    }

    @Override
    protected void setEventListeners() {
        // Only the close icon gets a click listener, and onClick handles no other id.
        imgCross.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgCross:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Set before the startup reply, which may replace it.
        MEMBER_NUMBER = getMember().getMemberNumber();
        try {
            // One config, with the saved client access token, English and the system recognizer,
            // drives both the microphone button and the data service.
            final AIConfiguration config = new AIConfiguration(prefHelper.getSettingsConfiguration().getClientAccessToken(),
                    ai.api.AIConfiguration.SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
            config.setRecognizerStartSound(getResources().openRawResourceFd(R.raw.clear_tone));
            config.setRecognizerStopSound(getResources().openRawResourceFd(R.raw.done_sound));
            config.setRecognizerCancelSound(getResources().openRawResourceFd(R.raw.canceled));
            // The apiai.server system property, when set, overrides API_AI_SERVER.
            config.setServiceUrl(System.getProperty(API_AI_SERVER_PROPERTY, API_AI_SERVER));
            micButton.initialize(config);
            micButton.setResultsListener(this);
            aiDataService = new AIDataService(getActivity(), config);
            // aiDataService must already be set, since the task's background step calls it.
            sendRequest(NEW_MEMBER_NUMBER_INTENT);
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
        // Paired with resume in onResume.
        micButton.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        micButton.resume();
    }

    @Override
    protected void applyFragmentTheme() {
        // Tints both the close icon and the microphone button with the theme's font background
        // color.
        themeManager.applyIconsColorFilter(imgCross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyIconsColorFilter(micButton, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setVisibility(View.VISIBLE);
        // Shows the top bar titled Say it, without right-side icons.
        customTopBar.setTitle("Say it");
        customTopBar.hideRightIcons();
    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Sends one query on a background thread and handles the reply on the main thread. A 200 reply
     * refreshes the member number and, except for the startup query, is shown and spoken. A 500
     * shows Constants.QNA_PAIRS, other statuses show the agent's speech, and a null response gives
     * a toast.
     */
    private void sendRequest(final String query) {
        final AsyncTask<String, Void, AIResponse> task = new AsyncTask<String, Void, AIResponse>() {

            @Override
            protected AIResponse doInBackground(final String... params) {
                try {
                    final String queryString = params[0];
                    final String eventString = null;
                    final AIRequest request = new AIRequest(queryString);
                    // eventString is null, so no event is attached and the request is a plain text
                    // query.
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
                            // Reads MemberNumber only from a non-empty map holding a non-null
                            // value for it.
                            if (!result.getParameters().isEmpty() && result.getParameters().get("MemberNumber") != null) {
                                // Read only when the MemberNumber parameter is present.
                                parameter = result.getParameters().get("MemberNumber").getAsString();
                                // An empty value keeps the current member number.
                                if (!parameter.equals("")) {
                                    MEMBER_NUMBER = parameter;
                                }
                            }
                        }
                        // The startup query's reply ends here with nothing shown or spoken.
                        if (query.equals(NEW_MEMBER_NUMBER_INTENT)) {

                        } else {

                            // The shown text is the speech, a space, two line breaks and a fixed
                            // note; only the speech is passed to TTS.
                            chats.add(new AIChat(false, response.getResult().getFulfillment().getSpeech() + " " + '\n' + '\n' + "(Note: On wrong response please write your query in right manner and expert will provide solution shortly)"));
                            // Called after the add, so the new row is the last index.
                            adapter.notifyItemInserted(chats.size() - 1);
                            recyclerChat.smoothScrollToPosition(chats.size() - 1);
                            TTS.speak(response.getResult().getFulfillment().getSpeech(), new TTS.TTSLinstener() {
                                @Override
                                public void SpeechReady() {
                                    TTS.play();
                                }
                            });
                        }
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
                            // note and logs the status.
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
        // The query becomes params[0]; the two nulls are never read.
        task.execute(query, null, null);
    }

    @Override
    public void onResult(AIResponse response) {
        // Only logs parts of the microphone result on the UI thread; nothing is added to the list.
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
        // Runs directly in onResult, outside the posted runnable.
        applyFragmentTheme();
    }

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
}
