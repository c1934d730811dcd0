package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.CheckPaymentDialog;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * Open checks from the start: signed in from the launcher, the home's check icon (imgCheck) opens
 * CheckFragment; the member's checks are listed, Pay Now on
 * the open one opens CheckPaymentDialog, paying it shows the club's message and the row as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenChecksTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list's rows, laid out at the list's width, as "check number: pay button text". */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 1600);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.val1)).getText()).append(": ")
                    .append(((Button) row.findViewById(R.id.btnPayNow)).getText()).append(i + 1 < list.getChildCount() ? ", " : "");
        }
        return rows.toString();
    }

    /** The checks screen once both of the member's checks are listed, its rows laid out. */
    private static RecyclerView openChecks(MainActivity main) throws Exception {
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgCheck) != null && main.findViewById(R.id.imgCheck).isShown());
        main.findViewById(R.id.imgCheck).performClick();
        AppDriver.waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recycleCheckView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = main.findViewById(R.id.recycleCheckView);
        rows(list);
        return list;
    }

    /** The second text starts clear of the first one's end. */
    private static void assertApart(TextView first, TextView second) {
        int firstEnds = first.getLeft() + first.getTotalPaddingLeft() + (int) Math.ceil(first.getLayout().getLineWidth(0));
        int secondStarts = second.getLeft() + second.getTotalPaddingLeft();
        assertTrue(first.getText() + " " + second.getText(), secondStarts - firstEnds >= second.getResources().getDisplayMetrics().density * 2);
    }

    /** The payment dialog that the row's Pay Now opens. */
    private static CheckPaymentDialog payNow(MainActivity main, View row) throws Exception {
        row.findViewById(R.id.btnPayNow).performClick();
        AppDriver.idle();
        CheckPaymentDialog dialog = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CheckPaymentDialog) {
                dialog = (CheckPaymentDialog) fragment;
            }
        }
        assertNotNull("no payment dialog", dialog);
        return dialog;
    }

    @Test
    public void payingAnOpenCheckShowsItPaid() throws Exception {
        MainActivity main = AppDriver.signedIn("1001", "Lighthouse-7");

        RecyclerView list = openChecks(main);
        assertEquals("#1042: Pay Now, #1043: Pay Now", rows(list));
        // the open check's details list its items and end in its total
        list.getChildAt(1).findViewById(R.id.btnDetails).performClick();
        AppDriver.idle();
        assertEquals("[Lemonade, 3.0, $4.00, Total, $12.96]", AppDriver.texts(list.getChildAt(1).findViewById(R.id.intern1)).toString());
        // each amount stands apart from the word or number before it
        View row = list.getChildAt(1);
        rows(list);
        assertApart(row.findViewById(R.id.lbl1), row.findViewById(R.id.val2));
        assertApart(row.findViewById(R.id.txtQuantity), row.findViewById(R.id.txtTotal));

        CheckPaymentDialog dialog = payNow(main, list.getChildAt(1));
        ((TextView) dialog.getView().findViewById(R.id.edt_tip)).setText("2.00");
        dialog.getView().findViewById(R.id.img_happy).performClick();
        dialog.getView().findViewById(R.id.btn_paynow).performClick();

        assertEquals("Check #1043 paid: $14.96 including a $2.00 tip.", AppDriver.awaitDialog(main));
        AppDriver.waitUntil(() -> rows(list).equals("#1042: Pay Now, #1043: Paid"));
    }

    @Test
    public void clearingAPresetTipPaysWithoutTip() throws Exception {
        MainActivity main = AppDriver.signedIn("1001", "Lighthouse-7");

        RecyclerView list = openChecks(main);
        CheckPaymentDialog dialog = payNow(main, list.getChildAt(1));
        // a preset tip, then the tip field cleared
        dialog.getView().findViewById(R.id.btn_tip1).performClick();
        ((TextView) dialog.getView().findViewById(R.id.edt_tip)).setText("");
        dialog.getView().findViewById(R.id.img_happy).performClick();
        dialog.getView().findViewById(R.id.btn_paynow).performClick();

        assertEquals("Check #1043 paid: $12.96 including a $0.00 tip.", AppDriver.awaitDialog(main));
    }
}
