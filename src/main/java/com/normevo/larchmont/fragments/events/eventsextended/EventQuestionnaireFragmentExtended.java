/*
 * Builds a scrollable questionnaire screen for an event reservation from three JSON strings passed
 * as arguments. The user answers text, single-choice and multiple-choice questions, and the
 * answered questions go back to a callback. onCreate parses the questions, reservation answers and
 * attendees. It then expands per-attendee questions into one copy per attendee and flattens the
 * saved answers into one list, with reservation entries first. onViewCreated draws one card per
 * question and prefills each from the first matching saved answer; taps write selection state
 * straight into the QuestionExtended objects. The top bar's confirm action checks mandatory
 * questions, turns selection positions into option names and hands the list to the callback before
 * going back.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.events.QuestionExtended;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.model.QuestionAnswer;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.QuestionOption;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as its own touch listener, so touching the scroll area, the question container or an option
 * row hides the soft keyboard; its View.OnClickListener method is empty.
 */
@Instrumented
public class EventQuestionnaireFragmentExtended extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Receives the answered questions when the user confirms; onCreate takes it from the target
     * fragment, and setCallback can replace it.
     */
    OnReceivedCallBack callback;
    /**
     * System inflater obtained in onCreate and used for every question card and option row;
     * onCreateView uses its own parameter instead.
     */
    LayoutInflater inflater;
    @BindView(R.id.linParentViewGroup)
    LinearLayout linParentViewGroup;
    /**
     * Working list after createQuestionsForAll: reservation questions first, then per-attendee
     * copies. The row listeners change selection state directly on these objects.
     */
    ArrayList<QuestionExtended> questions = null;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    View view;

    /**
     * Flattened saved answers that prefill the rows; reservation answers come before per-attendee
     * answers, and each row takes the first one that matches.
     */
    ArrayList<QuestionAnswer> questionAnswers = null;
    /**
     * Reservation answers parsed from the arguments, keyed by question id.
     */
    Map<Integer, String> questionAnswerMap = null;
    /**
     * Attendees parsed from the arguments; createQuestionsForAll gives a member id to each one
     * that is not a system member.
     */
    ArrayList<Attendee> attendees = null;
    ArrayList<QuestionExtended> questionsToSend;

    /**
     * Adds one checkbox row per option and stores the chosen option positions in the question's
     * multiSelection list. Each check image gets its option position as its view id (option 0 has
     * id 0, option 1 has id 1), and the toggle listeners and selectMultiText compare against that
     * id. Saved answers are split on commas and each name is checked: "Red,Blue" against options
     * Red, Green, Blue adds positions 0 and 2.
     */
    private void addMultiSelectRows(final LinearLayout linQuestion, final QuestionExtended question, ArrayList<QuestionOption> options, Attendee attendee) {
        int index = 0;
        for (QuestionOption questionOption : options) {
            View multiSelectView = inflater.inflate(R.layout.row_event_question_multi_select, null);
            multiSelectView.setOnTouchListener(this);
            AnyTextView txtMainOption = multiSelectView.findViewById(R.id.txtMainOption);
            txtMainOption.setText(questionOption.getName());
            final ImageView imgChecked = multiSelectView.findViewById(R.id.img_checked);
            View imgDemiline = multiSelectView.findViewById(R.id.img_demiline);
            themeManager.applyDividerColor(imgDemiline);
            imgChecked.setId(index);
            // Tag the option with its question so select/unSelectAll can match rows to it
            txtMainOption.setTag(question);
            themeManager.applyB1TextStyle(txtMainOption);
            themeManager.applyIconsColorFilter(imgChecked, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Tapping the label or the image runs the same toggle on the same position in
            // multiSelection.
            txtMainOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The loop finds the entry equal to this id and removes it by its list
                    // position; passing the int id straight to remove would treat it as a list
                    // index.
                    if (question.getMultiSelection().contains(imgChecked.getId())) {
                        for (int index = 0; index < question.getMultiSelection().size(); index++) {
                            if (question.getMultiSelection().get(index) == imgChecked.getId()) {
                                question.getMultiSelection().remove(index);
                                break;
                            }
                        }
                        setImageResource(imgChecked, R.drawable.checkbox_unchecked);
                    } else {
                        // Adding appends, so multiSelection keeps the order in which options were
                        // chosen, and loadProperData reuses that order.
                        question.getMultiSelection().add(imgChecked.getId());
                        setImageResource(imgChecked, R.drawable.checkbox_checked);
                    }

                }
            });

            imgChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (question.getMultiSelection().contains(imgChecked.getId())) {
                        for (int index = 0; index < question.getMultiSelection().size(); index++) {
                            if (question.getMultiSelection().get(index) == imgChecked.getId()) {
                                question.getMultiSelection().remove(index);
                                break;
                            }
                        }
                        setImageResource(imgChecked, R.drawable.checkbox_unchecked);
                    } else {
                        question.getMultiSelection().add(imgChecked.getId());
                        setImageResource(imgChecked, R.drawable.checkbox_checked);
                    }

                }
            });
            // The position counter advances after the id is set, which keeps ids in step with the
            // order of the options list.
            index++;
            linQuestion.addView(multiSelectView);
        }

        if (questionAnswers != null) {
            for (QuestionAnswer answer : questionAnswers) {
                // When both the question and the answer carry a nonzero attendee id, the attendee
                // ids must match as well as the question id; if either is 0, the question id alone
                // decides.
                if ((question.getEventAttendeeId() != 0 && answer.getEventAttendeeId() != 0)) {
                    if (answer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId() == answer.getEventAttendeeId()) {

                        for (QuestionOption option : options) {
                            // Each entry is compared whole and case-insensitively; split does not
                            // trim spaces, so " Blue" does not equal "Blue".
                            String optionsSelected[] = answer.getAnswer().split(",");

                            for (String checkdoption : optionsSelected) {

                                if (checkdoption.equalsIgnoreCase(option.getName())) {

                                    // The contains check stops a position from being added twice
                                    // when the saved answer names the same option twice.
                                    if (!question.getMultiSelection().contains(getIndexOfAnswer(question, checkdoption))) {
                                        question.getMultiSelection().add(getIndexOfAnswer(question, checkdoption));
                                    }
                                    // Repaints the rows to match multiSelection after each
                                    // addition.
                                    selectMultiText(linQuestion,question);
                                    break;
                                }
                            }

                        }
                        // Only the first answer that matches is applied.
                        break;
                    }
                } else {
                    if (answer.getQuestionId() == question.getQuestionId()) {
                        for (QuestionOption option : options) {
                            String optionsSelected[] = answer.getAnswer().split(",");

                            for (String checkdoption : optionsSelected) {

                                if (checkdoption.equalsIgnoreCase(option.getName())) {

                                    if (!question.getMultiSelection().contains(getIndexOfAnswer(question, checkdoption))) {
                                        question.getMultiSelection().add(getIndexOfAnswer(question, checkdoption));
                                    }
                                    selectMultiText(linQuestion,question);
                                    break;
                                }
                            }

                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds one radio-style row per option. The question's singleSelectedIndex holds the chosen
     * option position, and each check image's view id is its position. Choosing a row shows its
     * image with the checked drawable, and unSelectAll hides the images of the other rows of the
     * same question. A saved answer is matched to option names case-insensitively: answer "no"
     * with options Yes, No sets index 1.
     */
    private void addSingleSelectRows(final LinearLayout linChildParent, final QuestionExtended question, ArrayList<QuestionOption> options, Attendee attendee) {
        int optionCount = 0;
        int index = 0;
        for (QuestionOption questionOption : options) {
            View singleSelectView = inflater.inflate(R.layout.row_event_question_single_select, null);
            singleSelectView.setOnTouchListener(this);
            final AnyTextView txtMainOption = (AnyTextView) singleSelectView.findViewById(R.id.txtMainOption);
            txtMainOption.setText(questionOption.getName());
            View imgDemiline = singleSelectView.findViewById(R.id.img_demiline);
            themeManager.applyDividerColor(imgDemiline);
            final ImageView imgChecked = (ImageView) singleSelectView.findViewById(R.id.img_checked);
            imgChecked.setId(optionCount);
            // Tag the option with its question so select/unSelectAll can match rows to it
            txtMainOption.setTag(question);
            themeManager.applyB1TextStyle(txtMainOption);
            themeManager.applyIconsColorFilter(imgChecked, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

            txtMainOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the option that is already chosen does nothing, so a single-select
                    // answer cannot be cleared once set.
                    if (imgChecked.getId() != question.getSingleSelectedIndex()) {
                        imgChecked.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(imgChecked.getId());
                        setImageResource(imgChecked, R.drawable.ic_circle_checked);
                        unSelectAll(linChildParent, question);
                    }
                }
            });

            imgChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (imgChecked.getId() != question.getSingleSelectedIndex()) {
                        imgChecked.setVisibility(View.VISIBLE);
                        question.setSingleSelectedIndex(imgChecked.getId());
                        setImageResource(imgChecked, R.drawable.ic_circle_checked);
                        unSelectAll(linChildParent, question);
                    }
                }
            });
            optionCount++;
            linChildParent.addView(singleSelectView);

        }
        // index counts positions only during this preload. It is not reset between answers, but
        // the loop stops at the first answer whose question id matches (by break or return), so
        // only that answer's scan uses it.
        if (questionAnswers != null) {
            for (QuestionAnswer answer : questionAnswers) {
                if ((question.getEventAttendeeId() != 0 && answer.getEventAttendeeId() != 0)) {
                    if (answer.getQuestionId() == question.getQuestionId() && question.getEventAttendeeId() == answer.getEventAttendeeId()) {
                        for (QuestionOption option : options) {
                            if (answer.getAnswer().equalsIgnoreCase(option.getName())) {
                                question.setSingleSelectedIndex(index);
                                // select marks the chosen row, unSelectAll then hides the others,
                                // and return ends the method at the first name that matches.
                                select(linChildParent, question);
                                unSelectAll(linChildParent, question);
                                return;
                            }
                            index++;
                        }
                        // An answer whose text names no option leaves singleSelectedIndex
                        // unchanged.
                        break;
                    }
                } else {
                    if (answer.getQuestionId() == question.getQuestionId()) {
                        for (QuestionOption option : options) {
                            if (answer.getAnswer().equalsIgnoreCase(option.getName())) {
                                question.setSingleSelectedIndex(index);
                                select(linChildParent, question);
                                unSelectAll(linChildParent, question);
                                return;
                            }
                            index++;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds one editable field bound to the question's selectedText. A saved answer is written both
     * to the field and to selectedText, because the watcher is attached later and is not told
     * about this first text.
     */
    private void addTextRow(LinearLayout linChildParent, final QuestionExtended questionToDraw, ArrayList<QuestionOption> options, Attendee attendee) {
        View childParent = inflater.inflate(R.layout.row_event_question_text, null);
        AnyEditTextView etView = (AnyEditTextView) childParent.findViewById(R.id.txtMainOption);
        themeManager.applyB1TextStyle(etView);
        // Tag the field with its question
        etView.setTag(questionToDraw);
        if (questionAnswers != null) {
            for (QuestionAnswer answer : questionAnswers) {
                if ((questionToDraw.getEventAttendeeId() != 0 && answer.getEventAttendeeId() != 0)) {
                    if (answer.getQuestionId() == questionToDraw.getQuestionId() && questionToDraw.getEventAttendeeId() == answer.getEventAttendeeId()) {
                        etView.setText(answer.getAnswer());
                        questionToDraw.setSelectedText(answer.getAnswer());
                        break;
                    }
                } else {
                    if (answer.getQuestionId() == questionToDraw.getQuestionId()) {
                        etView.setText(answer.getAnswer());
                        questionToDraw.setSelectedText(answer.getAnswer());
                        break;
                    }
                }
            }
        } else {
            etView.setText("");
        }

        etView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override

            public void afterTextChanged(Editable editable) {
                // Whitespace-only input sets selectedText to null, so validateQuestions counts the
                // question as unanswered; any other input is stored untrimmed.
                if (editable.toString().trim().equalsIgnoreCase("")) {
                    questionToDraw.setSelectedText(null);
                } else {
                    questionToDraw.setSelectedText(editable.toString());
                }

            }
        });
        linChildParent.addView(childParent);

    }

    /**
     * Copies only the question id and the answer; callers set the attendee id on the copy
     * themselves.
     */
    private QuestionAnswer createQuestionAnswerCopy(QuestionAnswer questionAnswerOriginal) {
        QuestionAnswer questionAnswerNew = new QuestionAnswer();
        questionAnswerNew.setQuestionId(questionAnswerOriginal.getQuestionId());
        questionAnswerNew.setAnswer(questionAnswerOriginal.getAnswer());
        return questionAnswerNew;
    }

    /**
     * Flattens saved answers into one list. First comes one entry per reservation answer, then one
     * entry per pair in each attendee's own question-to-answer map, tagged with that attendee's
     * member id. It has to run after createQuestionsForAll, which assigns the member ids. Example:
     * reservation map {5: "Yes"} and one attendee with member id 2 and map {7: "Veg"} give [(5,
     * Yes), (7, Veg, attendee 2)].
     */
    private ArrayList<QuestionAnswer> createQuestionAnswersForAll(Map<Integer, String> questionAnswerMap, ArrayList<Attendee> attendees) {
        ArrayList<QuestionAnswer> returnData = new ArrayList<>();
        ArrayList<QuestionAnswer> reservationQA = new ArrayList<>();
        ArrayList<QuestionAnswer> memberQA = new ArrayList<>();
        int index=0;
        for (Attendee attendee : attendees) {
            if(attendee.getQuestionIdAndAnswerMap()!=null) {
                Map<Integer, String> qaMap = attendee.getQuestionIdAndAnswerMap();
                if(qaMap!=null){
                    for(Map.Entry<Integer,String> qa:qaMap.entrySet()){

                        QuestionAnswer questionAnswer=new QuestionAnswer();
                        questionAnswer.setAnswer("" + qa.getValue());
                        questionAnswer.setQuestionId(Integer.parseInt(qa.getKey().toString()));
                        questionAnswer.setEventAttendeeId(attendee.getMemberId());
                        QuestionAnswer copy = createQuestionAnswerCopy(questionAnswer);
                        copy.setEventAttendeeId(attendee.getMemberId());
                        memberQA.add(copy);
                    }
                }
            }
        }
        // A null or empty reservation map adds nothing.
        if (questionAnswerMap != null && questionAnswerMap.size() != 0) {
            for (Map.Entry<Integer, String> answers : questionAnswerMap.entrySet()) {

                QuestionAnswer questionAnswer = new QuestionAnswer();
                questionAnswer.setQuestionId(answers.getKey());
                questionAnswer.setAnswer("" + answers.getValue());
                reservationQA.add(questionAnswer);

            }
        }
        // Adding at a running index appends in order, so reservation answers stay ahead of member
        // answers.
        index = 0;
        for (QuestionAnswer questionAnswer : reservationQA) {
            returnData.add(index, questionAnswer);
            index++;
        }

        for (QuestionAnswer questionAnswer : memberQA) {
            returnData.add(index, questionAnswer);
            index++;
        }
        return returnData;

    }

    /**
     * Copies only the fields set here; answer state and name are not copied.
     */
    private QuestionExtended createQuestionCopy(QuestionExtended questionExtendedOriginal) {
        QuestionExtended questionExtendedNew = new QuestionExtended();

        questionExtendedNew.setQuestion(questionExtendedOriginal.getQuestion());
        questionExtendedNew.setQuestionId(questionExtendedOriginal.getQuestionId());
        questionExtendedNew.setQuestionType(questionExtendedOriginal.getQuestionType());

        questionExtendedNew.setMandatory(questionExtendedOriginal.isMandatory());
        questionExtendedNew.setQuestionOptions(questionExtendedOriginal.getQuestionOptions());
        questionExtendedNew.setQuestionFor(questionExtendedOriginal.getQuestionFor());
        questionExtendedNew.setEventAttendeeId(questionExtendedOriginal.getEventAttendeeId());
        return questionExtendedNew;

    }

    /**
     * Expands the question list for the attendees. Each question with questionFor 1 is copied once
     * per attendee, and the copy gets the attendee's last name and an attendee id. Questions with
     * questionFor 0 are kept as the original objects. The result lists those reservation questions
     * first, then the per-attendee copies grouped by attendee; questions with any other
     * questionFor value are left out.
     */
    private ArrayList<QuestionExtended> createQuestionsForAll(ArrayList<QuestionExtended> questions, ArrayList<Attendee> attendees) {
        ArrayList<QuestionExtended> returnData = new ArrayList<>();
        ArrayList<QuestionExtended> forReservation = new ArrayList<>();
        ArrayList<QuestionExtended> forMember = new ArrayList<>();

        try {
            int memberId = 1;
            for (Attendee attendee : attendees) {
                for (QuestionExtended questionInner : questions) {
                    QuestionExtended copied = createQuestionCopy(questionInner);
                    // 1: question asked per attendee
                    if (copied.getQuestionFor() == 1) {

                        // System members keep their own member id. Other attendees get the running
                        // counter, which is also written back onto the attendee so
                        // createQuestionAnswersForAll and onViewCreated see the same id. Example:
                        // two non-system attendees and one per-attendee question get ids 1 and 2.
                        if (attendee.isSystemMember()) {
                            copied.setEventAttendeeId(attendee.getMemberId());
                        } else {
                            attendee.setMemberId(memberId);
                            copied.setEventAttendeeId(memberId);

                        }
                        copied.setName(attendee.getLastName());
                        // The counter advances once per copied question, not once per attendee.
                        memberId++;
                        forMember.add(copied);
                    }
                }

            }
            for (QuestionExtended question : questions) {
                // 0: question asked once for the reservation
                if (question.getQuestionFor() == 0) {
                    forReservation.add(question);
                }
            }
            int index = 0;
            for (QuestionExtended questionExtended : forReservation) {
                returnData.add(index, questionExtended);
                index++;
            }

            for (QuestionExtended questionExtended : forMember) {
                returnData.add(index, questionExtended);
                index++;
            }


        } catch (Exception e) {
            // An exception is only logged; returnData is filled at the end, so a failure in the
            // copying loops returns an empty list.
            Utilities.log(e);
        }
        return returnData;
    }

    /**
     * Returns the position of the first option whose name equals answer, ignoring case. A null
     * question, null options list, null answer or no match also returns 0, the same value as the
     * first option.
     */
    private int getIndexOfAnswer(QuestionExtended questionExtended, String answer) {
        int index = 0;
        if (questionExtended != null) {

            if (questionExtended.getQuestionOptions() != null) {

                if (answer != null) {
                    for (QuestionOption questionOption : questionExtended.getQuestionOptions()) {

                        if (questionOption.getName().equalsIgnoreCase(answer)) {
                            return index;
                        }
                        index++;
                    }

                }
            }
        }
        return 0;
    }

    /**
     * Inflates one question card, fills its header and label, adds the rows for the question type
     * to the card's child container and appends the card to the screen's container. count picks
     * the header. With an attendee, 1 shows "Questions for" plus the last and first name; 0 shows
     * the reservation header; anything else hides it. onViewCreated passes 0 for every reservation
     * question and 1 only for each attendee's first question.
     */
    private void handleQuestion(QuestionExtended question, Attendee attendee, int count) {

        View childParent = inflater.inflate(R.layout.layout_event_question, null);
        AnyTextView header = (AnyTextView) childParent.findViewById(R.id.txtQuestionFor);
        if (attendee != null && count == 1) {
            themeManager.applyPrimaryFontColor(header);
            themeManager.applyB1TextStyle(header);
            themeManager.applySecondaryColor(header);
            String questionFor = "Questions for " + attendee.getLastName() + " " + attendee.getFirstName();
            header.setText(questionFor);
        } else if (count == 0) {
            themeManager.applyPrimaryFontColor(header);
            themeManager.applyB1TextStyle(header);
            themeManager.applySecondaryColor(header);
            String questionFor = "Questions for Reservation";
            header.setText(questionFor);
        } else {
            header.setVisibility(View.GONE);
        }
        final AnyTextView txtLabel = (AnyTextView) childParent.findViewById(R.id.txtLabel);
        ImageView imgMandatory = (ImageView) childParent.findViewById(R.id.img_mandatory);
        RelativeLayout headerLayout = childParent.findViewById(R.id.rel_header);
        txtLabel.setText(question.getQuestion());
        if (question.isMandatory()) {
            imgMandatory.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            imgMandatory.setVisibility(View.INVISIBLE);
        }
        LinearLayout linChildParent = (LinearLayout) childParent.findViewById(R.id.lin_children_parent);
        themeManager.applyB1TextStyle(txtLabel);
        themeManager.applyPrimaryFontColor(txtLabel);
        themeManager.applyH2ViewStyle(headerLayout);
        // Types other than the four listed leave the card with no answer rows; a switch on a null
        // String throws NullPointerException.
        switch (question.getQuestionType()) {
            case "textbox":
            case "text":
                addTextRow(linChildParent, question, question.getQuestionOptions(), attendee);
                break;
            case "singleSelect":
                addSingleSelectRows(linChildParent, question, question.getQuestionOptions(), attendee);
                break;

            case "multiSelect":
                addMultiSelectRows(linChildParent, question, question.getQuestionOptions(), attendee);
                break;

        }

        linParentViewGroup.addView(childParent);

    }

    /**
     * Lets touches on the scroll area and the question container hide the keyboard.
     */
    private void initViews() {
        scrollView.setOnTouchListener(this);
        linParentViewGroup.setOnTouchListener(this);
    }

    /**
     * Turns selection state into answer values on the same objects and returns the same list.
     * Multi-select questions get multiSelectedOptions rebuilt from the chosen positions in choice
     * order. Single-select questions get selectedText set to the chosen option name, or "" when
     * the index is -1. Text questions already hold selectedText. Example: multiSelection [2, 0]
     * over Red, Green, Blue gives [Blue, Red].
     */
    private ArrayList<QuestionExtended> loadProperData(ArrayList<QuestionExtended> questions) {
        for (QuestionExtended question : questions) {
            switch (question.getQuestionType()) {
                case "textbox":
                case "text":

                    break;
                case "multiSelect":
                    // Cleared first so that confirming more than once does not add names twice.
                    question.getMultiSelectedOptions().clear();
                    for (int index = 0; index < question.getMultiSelection().size(); index++) {
                        question.getMultiSelectedOptions().add(question.getQuestionOptions().get(question.getMultiSelection().get(index)).getName());

                    }
                    break;
                case "singleSelect":
                    question.setSelectedText(question.getSingleSelectedIndex()!=-1?question.getQuestionOptions().get(question.getSingleSelectedIndex()).getName():"");
                    break;
            }
        }
        return questions;
    }

    /**
     * Sets no arguments. onCreate reads three JSON strings from getArguments(), so the caller must
     * attach them before the fragment is created.
     */
    public static BaseFragment newInstance() {
        EventQuestionnaireFragmentExtended eventQuestionnaireFragment = new EventQuestionnaireFragmentExtended();
        return eventQuestionnaireFragment;
    }

    /**
     * Checks every mandatory question instead of stopping at the first miss, and shows one info
     * dialog if any are unanswered. Unanswered means blank text, an empty multiSelection or a
     * singleSelectedIndex of -1. Optional questions and mandatory questions of an unlisted type
     * always pass.
     */
    private boolean validateQuestions(ArrayList<QuestionExtended> questions) {
        boolean flag = true;
        for (QuestionExtended question : questions) {
            if (question.isMandatory()) {
                switch (question.getQuestionType()) {
                    case "textbox":
                    case "text":
                        if (question.getSelectedText() == null || question.getSelectedText().trim().isEmpty()) {
                            flag = false;
                        }
                        break;
                    case "multiSelect":
                        if (question.getMultiSelection().isEmpty()) {
                            flag = false;
                        }

                        break;
                    case "singleSelect":
                        if (question.getSingleSelectedIndex() == -1) {
                            flag = false;
                        }
                        break;
                }
            }
        }
        if (!flag) {
            showInfoDialog("Please answer to all mandatory(*) questions.");
        }
        return flag;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    public OnReceivedCallBack getCallback() {
        return callback;
    }

    @Override
    public CustomTopBar getCustomTopBar() {
        return super.getCustomTopBar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventQuestionnaireFragmentExtended.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Parses the arguments and builds the working lists. The order of the last two calls matters:
     * createQuestionsForAll assigns member ids to attendees, and createQuestionAnswersForAll reads
     * those ids when it tags per-attendee answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionsToSend = new ArrayList<>();
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getTargetFragment may return null; the confirm action then validates but neither sends
        // nor leaves until setCallback supplies a callback.
        callback = (OnReceivedCallBack) getTargetFragment();
        Gson gson = new Gson();
        String temp = getArguments().getString("event_questions");
        String answers = getArguments().getString("event_question_answers_reservation");
        String attends = getArguments().getString("event_attendee");
        questions = (ArrayList<QuestionExtended>) GsonInstrumentation.fromJson(gson, temp, new TypeToken<ArrayList<QuestionExtended>>() {
        }.getType());
        questionAnswerMap = (Map<Integer, String>) GsonInstrumentation.fromJson(gson, answers, new TypeToken<Map<Integer, String>>() {
        }.getType());
        attendees = (ArrayList<Attendee>) GsonInstrumentation.fromJson(gson, attends, new TypeToken<ArrayList<Attendee>>() {
        }.getType());
        questions = createQuestionsForAll(questions, attendees);

        questionAnswers = createQuestionAnswersForAll(questionAnswerMap, attendees);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields; they can be used from onViewCreated on, which is where
        // initViews runs.
        view = inflater.inflate(R.layout.fragment_event_questionnaire_extended, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the soft keyboard when the view is torn down.
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning false leaves the touch unconsumed, so the view's normal touch handling, such
        // as scrolling, still runs after the keyboard is hidden.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
            Utilities.hideKeyboard(getActivity());
        return false;
    }

    /**
     * Draws the reservation questions right away in list order, then draws each attendee's copies
     * grouped under that attendee.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        ArrayList<QuestionExtended> questionsOtherThanMain = new ArrayList<>();
        for (QuestionExtended question : questions) {
            if (question.getQuestionFor() == 1) {
                questionsOtherThanMain.add(question);
            } else {
                handleQuestion(question, null, 0);
            }
        }
        for (Attendee attendee : attendees) {
            int displayAttendee = 1;
            // Reference comparison: each copied question holds the last name object of its own attendee
            for(QuestionExtended questionExtended:questionsOtherThanMain){
                if(questionExtended.getName()==attendee.getLastName()){
                    // Sets the copy's attendee id to the attendee's member id, which is the value
                    // the row matching compares with saved answers.
                    questionExtended.setEventAttendeeId(attendee.getMemberId());
                    handleQuestion(questionExtended, attendee, displayAttendee);
                    displayAttendee++;
                }
            }

        }

    }

    /**
     * Walks the option rows of one question and shows the checked drawable on the row whose image
     * id equals singleSelectedIndex. Each row must be a LinearLayout whose first child is a
     * LinearLayout holding the check image at child index 1; any other layout makes the casts
     * throw.
     */
    public void select(LinearLayout linChildParent, QuestionExtended question) {
        for (int index = 0; index < linChildParent.getChildCount(); index++) {
            LinearLayout linOption = (LinearLayout) linChildParent.getChildAt(index);
            LinearLayout linTextImage = (LinearLayout) linOption.getChildAt(0);
            AnyTextView textView = (AnyTextView) linTextImage.findViewById(R.id.txtMainOption);
            ImageView imgChecked = (ImageView) linTextImage.getChildAt(1);
            if (textView.getTag() != null) {

                QuestionExtended main = (QuestionExtended) textView.getTag();
                if (question.getQuestionId() == main.getQuestionId() && imgChecked.getId() == question.getSingleSelectedIndex()) {
                    imgChecked.setVisibility(View.VISIBLE);
                    question.setSingleSelectedIndex(imgChecked.getId());
                    setImageResource(imgChecked, R.drawable.ic_circle_checked);

                }
            }
        }
    }

    /**
     * Uses the same row walk as select but checks every row whose image id is in multiSelection;
     * rows that are not in the list are left as they are.
     */
    public void selectMultiText(LinearLayout linChildParent, QuestionExtended question) {
        for (int index = 0; index < linChildParent.getChildCount(); index++) {
            LinearLayout linOption = (LinearLayout) linChildParent.getChildAt(index);
            LinearLayout linTextImage = (LinearLayout) linOption.getChildAt(0);
            AnyTextView textView = (AnyTextView) linTextImage.findViewById(R.id.txtMainOption);
            ImageView imgChecked = (ImageView) linTextImage.getChildAt(1);
            if (textView.getTag() != null) {

                QuestionExtended main = (QuestionExtended) textView.getTag();
                if (question.getQuestionId() == main.getQuestionId() && question.getMultiSelection().contains(imgChecked.getId())) {
                    imgChecked.setVisibility(View.VISIBLE);
                    setImageResource(imgChecked, R.drawable.checkbox_checked);

                }
            }
        }
    }
    public void setCallback(OnReceivedCallBack callback) {
        this.callback = callback;
    }

    /**
     * Sets up the top bar so its right-hand check icon confirms the questionnaire.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setRightMenuClickListener(R.drawable.ic_circle_checked, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If validation fails, the user stays on this screen with the dialog. On success
                // the results are sent with code 0 and the fragment goes back.
                if (validateQuestions(questions)) {
                    if (getCallback() != null) {
                        getCallback().onReceived(loadProperData(questions), 0);
                        onBackPressed();
                    }
                }
            }
        });
        customTopBar.setTitle("Questionnaire");
    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Shows a ConfirmationDialog through the activity's fragment manager.
     */
    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    /**
     * Hides the check image of each row of the question whose position differs from
     * singleSelectedIndex, using the same row layout rules as select. The images are set to GONE,
     * so options that are not chosen show no indicator.
     */
    public void unSelectAll(LinearLayout linChild, QuestionExtended main) {
        for (int index = 0; index < linChild.getChildCount(); index++) {
            LinearLayout linOption = (LinearLayout) linChild.getChildAt(index);
            LinearLayout linTextImage = (LinearLayout) linOption.getChildAt(0);
            AnyTextView textView = (AnyTextView) linTextImage.findViewById(R.id.txtMainOption);
            ImageView imgChecked = (ImageView) linTextImage.getChildAt(1);
            if (textView.getTag() != null) {

                QuestionExtended questionExtended = (QuestionExtended) textView.getTag();
                if (main.getQuestionId() == questionExtended.getQuestionId() && imgChecked.getId() != main.getSingleSelectedIndex()) {
                    imgChecked.setVisibility(View.GONE);

                }
            }
        }

    }

}
