/*
 * Shows the member's credit books as a list. onViewCreated reads the JSON array stored under
 * RecentStatementFragment.KEY_CREDITBOOKS in the arguments, using the base class's Gson. toRows
 * flattens the books into CreditBook rows marked as heading or detail, and
 * CreditBookRecyclerBinder draws them. With no arguments, or no string under that key, the list is
 * empty. onCreateView must run first because it sets listData.
 */
package com.normevo.larchmont.fragments.statements.creditbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.statement.CreditBook;
import com.normevo.larchmont.dao.statement.MemberCreditBook;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.statements.RecentStatementFragment;
import com.normevo.larchmont.viewbinders.recyclerviews.CreditBookRecyclerBinder;

import java.util.ArrayList;

/**
 * The member's credit books (RecentStatementFragment hands them over as JSON under KEY_CREDITBOOKS):
 * a heading row for each member, then one row per book with its issued, redeemed and remaining amounts.
 */
public class MemberCreditBookFragment extends BaseFragment {
    /**
     * Type codes stored on each CreditBook through setType, so heading rows and detail rows can be
     * told apart in the one list.
     */
    private static final int ROW_HEADING = 1;
    private static final int ROW_DETAILS = 2;
    RecyclerView listData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_credit_book, container, false);
        listData = view.findViewById(R.id.listData);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<MemberCreditBook> memberCreditBooks = new ArrayList<>();
        if (getArguments() != null && getArguments().getString(RecentStatementFragment.KEY_CREDITBOOKS) != null) {
            // The anonymous TypeToken subclass keeps the generic element type at run time, so Gson
            // builds MemberCreditBook objects rather than plain maps.
            memberCreditBooks = gson.fromJson(getArguments().getString(RecentStatementFragment.KEY_CREDITBOOKS),
                    new TypeToken<ArrayList<MemberCreditBook>>() { }.getType());
        }
        listData.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData.setAdapter(new CreditBookRecyclerBinder(getActivity(), toRows(memberCreditBooks)));
    }

    /**
     * A heading row, with the member's name in its bookName, goes in whenever the name differs
     * from the previous book's. Books must therefore arrive grouped by member to get one heading
     * each: members A, A, B give heading A, two detail rows, heading B, one detail row. An empty
     * input gives no rows.
     */
    private ArrayList<CreditBook> toRows(ArrayList<MemberCreditBook> memberCreditBooks) {
        ArrayList<CreditBook> rows = new ArrayList<>();
        String memberName = null;
        for (MemberCreditBook book : memberCreditBooks) {
            if (memberName == null || !memberName.equals(book.getMemberName())) {
                memberName = book.getMemberName();
                CreditBook heading = new CreditBook();
                heading.setType(ROW_HEADING);
                heading.setBookName(memberName);
                rows.add(heading);
            }
            CreditBook details = new CreditBook();
            details.setType(ROW_DETAILS);
            details.setBookName(book.getBookName());
            details.setIssueAmount(book.getIssueAmount());
            details.setUsedAmount(book.getUsedAmount());
            details.setRemaining(book.getRemaining());
            rows.add(details);
        }
        return rows;
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
    }
}
