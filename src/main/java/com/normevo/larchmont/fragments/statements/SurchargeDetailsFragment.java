/*
 * Shows a surcharge breakdown for one payment group and lets the user approve it. newInstance
 * stores the group, the surcharges and the payment instrument as JSON arguments. onViewCreated
 * decodes them in getArgumentsData and, only when all three decode to non-null objects, builds the
 * presenter and passes it the group and surcharges. The show* methods are the SurchargeVOperations
 * this fragment gives the presenter. Each inflates a row and appends it to
 * linTransactionDetailsRoot, so rows appear in the order they are called. The Approve button
 * disables itself before asking the presenter to process the payment, and enablePaymentButton
 * turns it back on.
 */
package com.normevo.larchmont.fragments.statements;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.statement.SurchargeHolder;
import com.normevo.larchmont.dao.statement.SurchargesWrapper;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargePImpl;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargeVOperations;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.utils.Utilities;

/**
 * Use the {@link SurchargeDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SurchargeDetailsFragment extends BaseFragment implements View.OnClickListener, SurchargeVOperations {
	/**
	 * Written to the log by showSummary just before the exception it caught.
	 */
	private final String TAG = SurchargeDetailsFragment.class.getCanonicalName();

	/**
	 * Every row and the Approve button are appended to this container.
	 */
	@BindView(R.id.lin_transaction_details_root)
	LinearLayout linTransactionDetailsRoot;
	@BindView(R.id.scroll_root)
	ScrollView scrollRoot;

	/**
	 * Stays null when any argument fails to decode, because initPresenters is then skipped.
	 */
	private SurchargePImpl presenter;
	private SurchargesWrapper surchargesWrapper;
	private PaymentGroup paymentGroup;
	private PaymentInstrument paymentInstrument;
	/**
	 * Decodes the three JSON arguments written by newInstance.
	 */
	Gson gson = new Gson();

	/**
	 * Root view from onCreateView; enablePaymentButton searches it for the button.
	 */
	View view;

	public SurchargeDetailsFragment() {
		// Required empty public constructor
	}

	/**
	 * Gson writes a null argument as the text "null", which decodes back to null, so a missing
	 * object makes the fragment skip presenter setup rather than crash.
	 */
	public static BaseFragment newInstance(PaymentGroup paymentGroup, SurchargesWrapper surchargesWrapper, PaymentInstrument paymentInstrument) {
		BaseFragment fragment = new SurchargeDetailsFragment();
		Bundle args = new Bundle();
		Gson gson = new Gson();
		args.putString("KEY_PAYMENT_GROUP", gson.toJson(paymentGroup));
		args.putString("KEY_PAYMENT_SURCHARGES", gson.toJson(surchargesWrapper));
		args.putString("KEY_PAYMENT_INSTRUMENT", gson.toJson(paymentInstrument));

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setCustomTopBar(CustomTopBar customTopBar) {
		super.setCustomTopBar(customTopBar);
		try {
			customTopBar.hideRightIcons();
			customTopBar.setTitle("Surcharge Breakdown");
		}catch (Exception ex){
			Utilities.log(ex);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void setEventListeners() {
	}

	@Override
	protected void applyFragmentTheme() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_surcharge_details, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getArgumentsData();
		// All three objects are needed, since the presenter takes the instrument and
		// handleSurcharge takes the group and surcharges.
		if (getPaymentGroup() != null && getSurchargesWrapper() != null && getPaymentInstrument() != null) {
			initPresenters();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void getArgumentsData() {
		try {
			// With no arguments bundle this throws, the exception is logged, and all three fields
			// stay null.
			String paymentGroupStr = getArguments().getString("KEY_PAYMENT_GROUP");
			String surchargeWrapperStr = getArguments().getString("KEY_PAYMENT_SURCHARGES");
			String paymentInstrumentStr = getArguments().getString("KEY_PAYMENT_INSTRUMENT");

			setPaymentGroup(gson.fromJson(paymentGroupStr, PaymentGroup.class));
			setSurchargesWrapper(gson.fromJson(surchargeWrapperStr, SurchargesWrapper.class));
			setPaymentInstrument(gson.fromJson(paymentInstrumentStr, PaymentInstrument.class));

		} catch (Exception ex) {
			Utilities.log(ex);
		}
	}

	@Override
	public void showHeading(SurchargeHolder headingModel) {
		try{
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated before the null check, but when headingModel is null it is
			// dropped and never added.
			View mainView = layoutInflater.inflate(R.layout.single_heading_detail_top_view, null);
			if (headingModel == null)
				return;
			linTransactionDetailsRoot.addView(mainView);
			LinearLayout rootHeading = (LinearLayout) mainView.findViewById(R.id.rel_heading);
			// Assumes the first child of rel_heading is the label TextView.
			TextView labelView = (TextView) rootHeading.getChildAt(0);
			labelView.setText(headingModel.getContentOne());
			themeManager.applyH2ViewStyle(rootHeading);
			themeManager.applyH2TextStyle(labelView);
			Utilities.applyMarquee(labelView);
		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	@Override
	public void showHeadingContent(SurchargeHolder headingModel) {

	}

	@Override
	public void showTwoHeadings(SurchargeHolder headingModel) {

		if (headingModel == null)
			return;

		try {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mainView = layoutInflater.inflate(R.layout.two_heading_top_detail_view, null);
			linTransactionDetailsRoot.addView(mainView);
			// addView appends at the end, so the last child is the row just added.
			LinearLayout newView = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
			// The headings are the first and second children of the row's first child, found by
			// position rather than by id.
			LinearLayout rootHeading = (LinearLayout) newView.getChildAt(0);
			TextView labelView1 = (TextView) rootHeading.getChildAt(0);
			TextView labelView2 = (TextView) rootHeading.getChildAt(1);
			labelView1.setText(headingModel.getContentOne());
			labelView2.setText(headingModel.getContentTwo());
			themeManager.applyH2TextStyle(labelView1);
			themeManager.applyH2TextStyle(labelView2);
			themeManager.applyH2ViewStyle(newView);
		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	@Override
	public void showTwoHeadingsContent(SurchargeHolder headingModel) {

	}

	@Override
	public void showThreeHeadings(SurchargeHolder headingModel) {
		if (headingModel == null)
			return;

		try {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mainView = layoutInflater.inflate(R.layout.three_heading_top_detail_view, null);
			if (mainView == null) return;
			linTransactionDetailsRoot.addView(mainView);
			LinearLayout newView = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
			// Unlike the two-heading row, these views are found by id, so their position in the
			// layout may change.
			TextView tvHeading1 = (TextView) newView.findViewById(R.id.tv_heading_1);
			TextView tvHeading2 = (TextView) newView.findViewById(R.id.tv_heading_2);
			TextView tvHeading3 = (TextView) newView.findViewById(R.id.tv_heading_3);
			View dividerTop = newView.findViewById(R.id.divider_top);
			tvHeading1.setText(headingModel.getContentOne());
			tvHeading2.setText(headingModel.getContentTwo());
			tvHeading3.setText(headingModel.getContentThree());

			themeManager.applyH2TextStyle(tvHeading1);
			themeManager.applyH2TextStyle(tvHeading2);
			themeManager.applyH2TextStyle(tvHeading3);
			themeManager.applyH2ViewStyle(newView);
			themeManager.applyDividerColor(dividerTop);
		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	/**
	 * Uses the same layout as showThreeHeadings but styles it as body text. It skips the H2 row
	 * style and colours the divider with the background colour instead of the divider colour.
	 */
	@Override
	public void showThreeHeadingsContent(SurchargeHolder headingModel) {
		if (headingModel == null)
			return;
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mainView = layoutInflater.inflate(R.layout.three_heading_top_detail_view, null);
			if (mainView == null) return;
			linTransactionDetailsRoot.addView(mainView);
			LinearLayout newView = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
			TextView tvHeading1 = (TextView) newView.findViewById(R.id.tv_heading_1);
			TextView tvHeading2 = (TextView) newView.findViewById(R.id.tv_heading_2);
			TextView tvHeading3 = (TextView) newView.findViewById(R.id.tv_heading_3);
			View dividerTop = newView.findViewById(R.id.divider_top);

			tvHeading1.setText(headingModel.getContentOne());
			tvHeading2.setText(headingModel.getContentTwo());
			tvHeading3.setText(headingModel.getContentThree());

			themeManager.applyB1TextStyle(tvHeading1);
			themeManager.applyB1TextStyle(tvHeading2);
			themeManager.applyB1TextStyle(tvHeading3);
			themeManager.applyBackgroundColor(dividerTop);
		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	@Override
	public void showSummary(SurchargeHolder headingModel) {
		try {
			if(headingModel==null){return;}
			// A summary row is added only when both values are present. Otherwise nothing is shown
			// and no error is logged.
			if(headingModel.getContentOne() != null && headingModel.getContentTwo() != null) {
				LayoutInflater layoutInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mainView = layoutInflater.inflate(R.layout.label_2_label_summary_view, null);
				linTransactionDetailsRoot.addView(mainView);
				LinearLayout newView = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
				TextView tvLabel1 = (TextView) newView.getChildAt(0);
				TextView tvLabel2 = (TextView) newView.getChildAt(1);
				tvLabel1.setText(headingModel.getContentOne());
				tvLabel2.setText(headingModel.getContentTwo());
				themeManager.applyH2TextStyle(tvLabel1);
				themeManager.applyH2TextStyle(tvLabel2);
				// The secondary font colour is applied to both labels after the H2 text style.
				themeManager.applySecondaryFontColor(tvLabel2);
				themeManager.applySecondaryFontColor(tvLabel1);
				themeManager.applySecondaryColor(newView);
				Utilities.applyMarquee(tvLabel2);
			}
		}catch (Exception ex){
			Utilities.log(TAG,TAG);
			Utilities.log(ex);
		}
	}

	@Override
	public void showPaymentButton() {
		try{
			LayoutInflater layoutInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mainView = layoutInflater.inflate(R.layout.single_action_button_view, null);
			linTransactionDetailsRoot.addView(mainView);
			final Button btn_action = (Button) mainView.findViewById(R.id.btn_action);
			// The text colour comes from the app-wide theme's accent font colour.
			btn_action.setText("Approve");
			btn_action.setTextColor(Color.parseColor(BaseApplication.theme.getTypography().getFontColor().getFontAccentColor().getColorCode()));
			btn_action.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Disabling first stops a second tap from sending another payment request
					// while this one runs; enablePaymentButton reverses it.
					SurchargeDetailsFragment.this.disablePaymentButton(btn_action);
					presenter.processPayments(getPaymentGroup());
				}
			});
		}catch(Exception ex){
			Utilities.log(ex);
		}
	}

	@Override
	public void disablePaymentButton(View v){
		try{
			v.setEnabled(false);
		}catch(Exception ex){
			Utilities.log(ex);
		}
	}
	@Override
	public void enablePaymentButton(){
		try{
			// Looks the button up by id in the root view, since showPaymentButton keeps no
			// reference to it.
			Button btn_action = (Button) view.findViewById(R.id.btn_action);
			btn_action.setEnabled(true);
		}catch(Exception ex){
			Utilities.log(ex);
		}
	}

	@Override
	public void initPresenters() {
		try {
			// The presenter gets this fragment as its view, the preference helper from
			// BaseFragment and the decoded instrument. handleSurcharge then starts rendering with
			// the group and surcharges.
			presenter = new SurchargePImpl(getActivity(), SurchargeDetailsFragment.this, prefHelper, getPaymentInstrument());
			presenter.handleSurcharge(getPaymentGroup(), getSurchargesWrapper());
		}catch (Exception ex){
			Utilities.log(ex);
		}
	}

	@Override
	public void showMessage(String message) {
		// Passes the message to BaseFragment's info dialog.
		showInfoDialog(message);
	}

	@Override
	public void showLoaders() {
		showLoader();
	}

	@Override
	public void hideLoaders() {
		hideLoader();
	}

	@Override
	public void goBack() {
		try {
			// Any failure while navigating back is logged, not thrown to the presenter.
			onBackPressed();
		}catch (Exception ex){
			Utilities.log(ex);
		}
	}

	public PaymentGroup getPaymentGroup() {
		return paymentGroup;
	}

	public void setPaymentGroup(PaymentGroup paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	public SurchargePImpl getPresenter() {
		return presenter;
	}

	public void setPresenter(SurchargePImpl presenter) {
		this.presenter = presenter;
	}

	public SurchargesWrapper getSurchargesWrapper() {
		return surchargesWrapper;
	}

	public void setSurchargesWrapper(SurchargesWrapper surchargesWrapper) {
		this.surchargesWrapper = surchargesWrapper;
	}

	public PaymentInstrument getPaymentInstrument() {
		return paymentInstrument;
	}

	public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
		this.paymentInstrument = paymentInstrument;
	}
}
