/*
 * Binds the views of a credit card entry form to fields of an AddNewCreditCardFragment, and later
 * releases them. The constructor looks up 23 views by resource id under the root view, casts each
 * one and assigns it to a fragment field. unbind() nulls the same 23 fields. The fields are
 * written directly, so they must stay accessible from this package under these names.
 */
package com.normevo.larchmont.fragments.statements;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;

public class AddNewCreditCardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); a null here makes any further unbind() throw.
     */
    private AddNewCreditCardFragment target;

    /**
     * source must be the inflated form's root. A missing id, or a view of another class, throws
     * and stops binding at that line.
     */
    public AddNewCreditCardFragment_ViewBinding(AddNewCreditCardFragment target, View source) {
        this.target = target;

        // Ids here are snake_case while field names are camelCase. The quoted string names the
        // field, so a failure on txt_lbl_card_type is reported as field 'txtLblCardType'.
        target.txtLblCardType = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_type, "field 'txtLblCardType'", AnyTextView.class);
        target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'txtCardType'", AnyTextView.class);
        target.txtLblCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_number, "field 'txtLblCardNumber'", AnyTextView.class);
        // Entry inputs such as card number, security code, holder name, both address lines, city
        // and zip code must be AnyEditTextView in the layout. The card type, expiration, country
        // and state are bound as AnyTextView.
        target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", AnyEditTextView.class);
        target.txtLblCardExpiration = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_expiration, "field 'txtLblCardExpiration'", AnyTextView.class);
        target.txtCardExpiration = Utils.findRequiredViewAsType(source, R.id.txt_card_expiration, "field 'txtCardExpiration'", AnyTextView.class);
        target.txtLblSecurityUpdate = Utils.findRequiredViewAsType(source, R.id.txt_lbl_security_update, "field 'txtLblSecurityUpdate'", AnyTextView.class);
        target.txtSecurityCode = Utils.findRequiredViewAsType(source, R.id.txt_security_code, "field 'txtSecurityCode'", AnyEditTextView.class);
        target.txtLblCardHolderName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_holder_name, "field 'txtLblCardHolderName'", AnyTextView.class);
        target.txtCardHolderName = Utils.findRequiredViewAsType(source, R.id.txt_card_holder_name, "field 'txtCardHolderName'", AnyEditTextView.class);
        target.txtLblBillingAddress = Utils.findRequiredViewAsType(source, R.id.txt_lbl_billing_address, "field 'txtLblBillingAddress'", AnyTextView.class);
        target.txtBillingAddress1 = Utils.findRequiredViewAsType(source, R.id.txt_billing_address1, "field 'txtBillingAddress1'", AnyEditTextView.class);
        target.txtBillingAddress2 = Utils.findRequiredViewAsType(source, R.id.txt_billing_address2, "field 'txtBillingAddress2'", AnyEditTextView.class);
        target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", AnyTextView.class);
        target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", AnyEditTextView.class);
        target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", AnyTextView.class);
        target.txtZipCode = Utils.findRequiredViewAsType(source, R.id.txt_zip_code, "field 'txtZipCode'", AnyEditTextView.class);
        target.txtImage = Utils.findRequiredViewAsType(source, R.id.txt_image, "field 'txtImage'", AnyTextView.class);
        // The save and reset Buttons come from ids btn_save and btn_reset but go into fields named
        // txtSave and txtReset. Errors report the field name, not the id.
        target.txtSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'txtSave'", Button.class);
        target.txtReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'txtReset'", Button.class);
        // img_save_for_future must be a SwitchPlus in the XML, or the type check throws.
        target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.img_save_for_future, "field 'imgSaveForFuture'", SwitchPlus.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.linAutoPay = Utils.findRequiredViewAsType(source, R.id.lin_auto_pay, "field 'linAutoPay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AddNewCreditCardFragment target = this.target;
        // Rejects a repeated unbind() before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field releases the form's views from the fragment. Code that runs
        // after unbind() must treat these fields as null.
        target.txtLblCardType = null;
        target.txtCardType = null;
        target.txtLblCardNumber = null;
        target.txtCardNumber = null;
        target.txtLblCardExpiration = null;
        target.txtCardExpiration = null;
        target.txtLblSecurityUpdate = null;
        target.txtSecurityCode = null;
        target.txtLblCardHolderName = null;
        target.txtCardHolderName = null;
        target.txtLblBillingAddress = null;
        target.txtBillingAddress1 = null;
        target.txtBillingAddress2 = null;
        target.txtCountry = null;
        target.txtCity = null;
        target.txtState = null;
        target.txtZipCode = null;
        target.txtImage = null;
        target.txtSave = null;
        target.txtReset = null;
        target.imgSaveForFuture = null;
        target.scrollView = null;
        target.linAutoPay = null;
    }
}
