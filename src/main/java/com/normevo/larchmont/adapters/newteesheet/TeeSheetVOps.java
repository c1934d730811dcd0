/*
 * Declares the view operations a tee sheet row calls to show or hide each part of a slot. Every
 * method is handed the view it changes, so the caller chooses the row and the implementation keeps
 * no row of its own.
 */
package com.normevo.larchmont.adapters.newteesheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;

/**
 * What the tee sheet's list shows of a slot: headers, intervals, slot texts, blocks and arrows.
 */
public interface TeeSheetVOps {
    void hideArrow(ImageView view);

    void hideHeader(LinearLayout linearLayout);

    void hideInterval(TextView txt3);

    void hideblock(View view);

    void setHeaderColor(TextView header, String colorCode);

    /**
     * Unlike the other operations, this one also receives the slot itself along with the arrow and
     * a layout.
     */
    void showArrowForMultiReservation(ImageView imageView, LinearLayout relativeLayout, TimeSlotTeeTime data);

    void showBlock(View view_block);

    void showHeader(TextView header, String label);

    void showInterval(TextView text, String interval);

    void showSlotBottomText(TextView txt3, String teeSlotTypeText);

    void showSlotTopText(TextView txt2, String teeSlotTypeText);
}
