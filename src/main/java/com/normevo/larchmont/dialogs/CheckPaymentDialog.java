/*
 * Shows a payment dialog for an open check, where the member can pick or type a tip, rate the
 * visit with a sad or happy icon, add comments and pay. onCreate parses the check from JSON and
 * seeds the survey feedback. onViewCreated styles the views, wires the listeners and sets the hint
 * colours. The tip field is the single place the tip lives: preset buttons write a computed amount
 * into it, and its watcher parses that amount into tip and updates the pay label. Pay now builds a
 * PaymentRequest and hands it to the caller's OnItemClickCallback.
 */
package com.normevo.larchmont.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.larchmont.utils.Utilities;

@Instrumented
public class CheckPaymentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Parsed in onCreate. The tip buttons, totals and pay label all read it, and setEventListeners
     * dereferences it directly, so it must be set before onViewCreated runs.
     */
    private MemberCheck check;

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Set by the caller through setCallback. When it is null, Pay now only closes the dialog.
     */
    private OnItemClickCallback callback;

    /**
     * Collects the check id, the icon rating and the comments; this same object goes into the
     * PaymentRequest.
     */
    SurveyFeedback surveyFeedback = new SurveyFeedback();
    @BindView(R.id.btn_tip1)
    AnyButtonView btnTip1;

    @BindView(R.id.btn_tip2)
    AnyButtonView btnTip2;

    @BindView(R.id.btn_tip3)
    AnyButtonView btnTip3;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.lin_tip)
    LinearLayout linTip;

    @BindView(R.id.btn_paynow)
    AnyButtonView btnPayNow;

    @BindView(R.id.btnCancel)
    AnyButtonView btnCancel;

    @BindView(R.id.edt_tip)
    AnyEditTextView edtTip;

    @BindView(R.id.edt_comments)
    AnyEditTextView edtComments;

    @BindView(R.id.img_sad)
    ImageView imgSad;

    @BindView(R.id.img_happy)
    ImageView imgHappy;

    @BindView(R.id.lin_backround)
    LinearLayout linBackround;

    @BindView(R.id.lbl_tip)
    AnyTextView lblTip;

    /**
     * Defaults to showing the tip row; onCreate replaces it with the check's isShowTipUI value.
     */
    private boolean showTipDialog = true;

    View view;

    /**
     * Tip amount last parsed from the tip field. Pay now checks that it is above 0 before parsing
     * the field again.
     */
    private double tip;

    /**
     * One value for each preset tip button, passed to handleTipe.
     */
    public enum TIPS {
        TIP_1,
        TIP_2,
        TIP_3
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String strCheck = getArguments().getString("CHECK_PAYMENT");
            getArguments().getString("SHOW_TIP_DIALOG");
            Gson gson = new Gson();
            if (strCheck != null) {
                // Gson fills a MemberCheck from the JSON string. A malformed string throws, the
                // error is logged, and check stays null.
                check = GsonInstrumentation.fromJson(gson, strCheck, MemberCheck.class);
                surveyFeedback.setReferenceId(check.getCheckId());
                showTipDialog = check.isShowTipUI();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // requestFeature has to run before the window's content is added, so the title bar is
        // removed here, ahead of inflating the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_check_payment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void applyTheme() {
        try {
            edtComments.setHintTextColor(getContext().getColor(R.color.check_hint_color));
            edtTip.setHintTextColor(getContext().getColor(R.color.check_hint_color));
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews sets the preset labels and hides unused presets first, and
        // then setEventListeners sets the first pay label from the check.
        initViews();
        setEventListeners();
        applyTheme();


    }

    private void initViews() {
        try {

            setDefaultButton(btnTip1);
            setDefaultButton(btnTip2);
            setDefaultButton(btnTip3);

            setGreenButton(btnPayNow);
            setRedButton(btnCancel);
            // Only a visible tip row gets preset labels. showButtonTexts also hides any preset
            // whose percentage is 0 or less.
            if (showTipDialog) {
                linTip.setVisibility(View.VISIBLE);
                showButtonTexts();
            } else {
                linTip.setVisibility(View.GONE);
            }
            themeManager.applyBackgroundColor(txtTitle, theme.getPalette().getPrimaryColor());
            themeManager.applyPrimaryFontColor(txtTitle);
            themeManager.applyBackgroundColor(linBackround);
            themeManager.applyCustomFontColor(edtTip, "#000000");
            themeManager.applyCustomFontColor(edtTip, "#000000");



        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Resets a preset to the unselected background with black text. handleTipe calls it for the
     * two presets that were not chosen.
     */
    private void setDefaultButton(Button btn) {
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.check_tip_default_bg));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#000000");
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    /**
     * Marks the chosen preset with the selected background and white text.
     */
    private void setSelectedButton(Button btn) {
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.check_tip_selected_bg));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#ffffff");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void setGreenButton(Button btn) {
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.check_pay_green_bg));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#ffffff");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void setRedButton(Button btn) {
        try {
            btn.setBackground(Utilities.getDrawableForViews(btn.getContext(), R.drawable.check_cancel_red_bg));
            themeManager.applyB1TextStyle(btn);
            themeManager.applyCustomFontColor(btn, "#ffffff");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    private void setEventListeners() {
        imgSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sad and happy icons work as a two-way rating: tapping one tints it and
                // resets the other to the primary colour. The last tap decides which remark is
                // stored in the feedback.
                themeManager.applyIconsColorFilter(imgSad, "#FF0000");
                themeManager.applyIconsColorFilter(imgHappy, theme.getPrimaryColor());
                surveyFeedback.setRemarks("Bed");
            }
        });

        imgHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                themeManager.applyIconsColorFilter(imgHappy, "#237F40");
                themeManager.applyIconsColorFilter(imgSad, theme.getPrimaryColor());
                surveyFeedback.setRemarks("Good");
            }
        });

        edtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Comments are copied into the feedback on every edit, so the request always
                // carries the current text.
                surveyFeedback.setComments(editable.toString());
            }
        });

        btnTip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTipe(TIPS.TIP_1);
            }
        });
        btnTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTipe(TIPS.TIP_2);

            }
        });
        btnTip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTipe(TIPS.TIP_3);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.hideKeyboardEditText(getContext(), edtComments);
                dismiss();
            }
        });
        btnPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Utilities.hideKeyboardEditText(getContext(), edtComments);


                    // The dialog is dismissed before the request is built, so it closes even if
                    // building the request fails and the callback is never reached.
                    dismiss();
                    if (callback != null) {
                        PaymentRequest request = null;
                        // When tip is 0 or less, the field is ignored and 0 is sent. Otherwise the
                        // field is parsed again, and text that does not parse raises a
                        // NumberFormatException, caught below, so no request is sent.
                        request = new PaymentRequest(Configuration.getInstance().getMember().getMemberId(), (tip > 0) ? Double.parseDouble(edtTip.getText().toString()) : 0, surveyFeedback);
                        callback.onItemClicked(request);
                    }
                } catch (NumberFormatException ex) {
                    Utilities.log(ex);
                }
            }
        });

        edtTip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Every edit, whether typed by the user or written by calculatePercentage,
                // recomputes tip and the pay label.
                calculateTotal();
            }
        });

        // Before any tip is chosen, the label shows the amount still due, which is the grand total
        // minus the paid amount; for example, a total of 120 with 20 paid shows Pay with 100.
        setButtonText(check.getGrandTotal() - check.getPaidAmount());
    }

    /**
     * Highlights the chosen preset and resets the other two. It then turns that preset's
     * percentage into a fraction and writes the matching amount into the tip field.
     */
    private void handleTipe(TIPS tip) {
        try {
            double per;
            switch (tip) {
                case TIP_1:
                    setSelectedButton(btnTip1);
                    setDefaultButton(btnTip2);
                    setDefaultButton(btnTip3);
                    per = getTipInPercentage(check.getTipPercentage1());
                    break;
                case TIP_2:
                    setSelectedButton(btnTip2);
                    setDefaultButton(btnTip1);
                    setDefaultButton(btnTip3);
                    per = getTipInPercentage(check.getTipPercentage2());
                    break;
                case TIP_3:
                    setSelectedButton(btnTip3);
                    setDefaultButton(btnTip1);
                    setDefaultButton(btnTip2);
                    per = getTipInPercentage(check.getTipPercentage3());
                    break;
                default:
                    return;
            }
            calculatePercentage(per, check);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Converts a whole-number percentage into a fraction, for example 18 into 0.18. A percentage
     * of zero or less gives 0.
     */
    private double getTipInPercentage(double tipPercentage1) {
        double result = 0;
        if (tipPercentage1 > 0) {
            result = tipPercentage1 / 100;
        }
        return result;
    }

    /**
     * The tip is a fraction of the grand total: 80 at 0.15 gives 12. That amount is formatted by
     * Utilities.getFormattedDouble and written into the tip field, which then triggers
     * calculateTotal.
     */
    private void calculatePercentage(double tip, MemberCheck check) {
        try {
            double amount = check.getGrandTotal();
            amount = amount * tip;
            this.tip = amount;
            edtTip.setText(Utilities.getFormattedDouble(amount, "00"));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void calculateTotal() {
        try {
            double grandTotal = check.getGrandTotal();
            // An empty tip field resets tip to 0, so a cleared field counts as no tip when
            // paying.
            if (edtTip.getText().toString().length() > 0) {
                // For example, a grand total of 80 with 12 in the field makes the label read Pay
                // with 92 and sets tip to 12. Text that does not parse throws, is logged, and
                // leaves both the label and tip unchanged.
                grandTotal = grandTotal + Double.parseDouble(edtTip.getText().toString());
                tip = Double.parseDouble(edtTip.getText().toString());
            } else {
                tip = 0;
            }
            setButtonText(grandTotal);

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void setButtonText(Double grandTotal) {
        try {
            // The amount reaches the currency formatter as Double.toString text, such as 92.0.
            btnPayNow.setText("Pay " + Utilities.getCurrencyWithAmount(Double.toString(grandTotal)));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void showButtonTexts() {
        try {
            // A preset with a percentage of 0 or less is hidden instead of labelled. A shown
            // preset reads as its percentage followed by a percent sign.
            if (check.getTipPercentage1() > 0) {
                btnTip1.setText(check.getTipPercentage1() + "%");
            } else {
                btnTip1.setVisibility(View.GONE);
            }

            if (check.getTipPercentage2() > 0) {
                btnTip2.setText(check.getTipPercentage2() + "%");
            } else {
                btnTip2.setVisibility(View.GONE);
            }

            if (check.getTipPercentage3() > 0) {
                btnTip3.setText(check.getTipPercentage3() + "%");
            } else {
                btnTip3.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Required by View.OnClickListener. Every button here uses its own listener from
     * setEventListeners, so this method does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
