/*
 * Lets the user edit one event attendee's sale items and comments, then hands the updated attendee
 * back to the target fragment. onCreate parses the attendee from JSON arguments. onViewCreated
 * splits the attendee's items into head-count and optional lists, backs the head-count list with
 * an adapter, inflates one row per optional item and shows a running total. Row taps, quantity
 * edits and list clicks change ItemDetail selection and quantity, then call setPrices, which
 * recomputes the total from attendee.getItems(). The top-bar save action checks optional
 * quantities, writes the comments and the recombined item list into the attendee, goes back and
 * calls the target fragment.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailstwo.EventReservationScreen2FragmentExtended;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.ItemDetail;
import com.normevo.larchmont.model.event.SalesItem;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.HeadCountBinderExtended;

import java.util.ArrayList;

@Instrumented
public class EventReservationSalesItemFragmentExtended extends BaseFragment implements View.OnClickListener, OnItemClickCallback, View.OnTouchListener {

    /**
     * Non-head-count items of the attendee, refilled by populateSaleItemList each time the view is
     * created; its order matches the rows added to linParent.
     */
    private ArrayList<ItemDetail> optionalItems = new ArrayList<>();
    /**
     * Set from the event_attendee argument in onCreate; initViews and calculateSalesItemsPrices
     * use it without a null check, so it must be set before the view is created.
     */
    private Attendee attendee;

    public Attendee getAttendee() {
        return attendee;
    }

    public void setAttendee(Attendee attendee) {
        this.attendee = attendee;
    }

    @Override
    public CustomTopBar getCustomTopBar() {
        return super.getCustomTopBar();
    }

    @Override
    protected void setEventListeners() {

    }

    public boolean isFromReservation() {
        return fromReservation;
    }

    public void setFromReservation(boolean fromReservation) {
        this.fromReservation = fromReservation;
    }

    /**
     * Taken from the KEY_RESERVATION argument. When true, a selected item shows its check icon and
     * counts toward the total only if its quantity is above zero.
     */
    private boolean fromReservation=false;
     /**
      * Target fragment captured in onCreate; it receives the edited attendee on save. The cast
      * throws ClassCastException if the target is another fragment type.
      */
     EventReservationScreen2FragmentExtended callBackFragment;

    @BindView(R.id.listHeadCount)
    ScrollListenerListView listHeadCount;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.linParent)
    LinearLayout linParent;
    @BindView(R.id.listOptionalItems)
    ScrollListenerListView listOptionalItems;
    @BindView(R.id.txtGuestType)
    TextView txtGuestType;
    @BindView(R.id.txtTotalCharges)
    TextView txtTotalCharges;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txtTotalChargesAmount)
    TextView txtTotalChargesAmount;
    @BindView(R.id.edtFieldComments)
    AnyEditTextView edtFieldComments;
    @BindView(R.id.linHeadCountH2)
    LinearLayout linHeadCountH2;
    @BindView(R.id.linOptionalItems)
    LinearLayout linOptionalItems;
    @BindView(R.id.linPanelBottom)
    LinearLayout linPanelBottom;
    @BindView(R.id.txtLblComments)
    AnyTextView txtLblComments;
    @BindView(R.id.linSearchBottom)
    LinearLayout linSearchBottom;
    @BindView(R.id.txtHeadCounts)
    AnyTextView txtHeadCounts;
    @BindView(R.id.linHeadCount)
    LinearLayout linHeadCount;
    @BindView(R.id.txtLblOptionalItems)
    AnyTextView txtLblOptionalItems;


    View view;

    private ArrayListAdapter<ItemDetail> adapterHeadCount;

    private ArrayListAdapter<ItemDetail> adapterMoreOptions;


    /**
     * Head-count items; when there are two or more, a list click leaves exactly one of them
     * selected with quantity 1.
     */
    ArrayList<ItemDetail> headCountItems = new ArrayList<>();

    /**
     * Creates the fragment without arguments, but onCreate reads event_attendee and
     * KEY_RESERVATION from getArguments(), so the caller must set arguments before the fragment is
     * created.
     */
    public static BaseFragment newInstance() {
        return new EventReservationSalesItemFragmentExtended();
    }



    private ArrayList<Member> loadDummyList() {
        ArrayList<Member> members = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            members.add(Configuration.getInstance().getMember());
        }
        return members;
    }


    /**
     * Returns false at the first item that is selected but has quantity 0, after focusing that
     * row's quantity field and showing a dialog. The item's list position is used as the child
     * index in linTickets, so its children must be the rows from addOptionalItemRow in the same
     * order: the third item maps to child 2, whose first child holds edtTicketCount.
     */
    private boolean validateOptionalItems(LinearLayout linTickets, ArrayList<ItemDetail> moreOptionsItemList) {
        int counter = 0;
        for (ItemDetail anySaleItem : moreOptionsItemList) {
            if (anySaleItem.isSelected() && (anySaleItem.getQuantity() == 0)) {
                LinearLayout linearLayout = (LinearLayout) linTickets.getChildAt(counter);
                LinearLayout innerLayout = (LinearLayout) linearLayout.getChildAt(0);
                AnyEditTextView anyEditTextView = (AnyEditTextView) innerLayout.findViewById(R.id.edtTicketCount);
                anyEditTextView.requestFocus();
                showInfoDialog("Please enter minimum 1 quantity");
                return false;
            }
            counter++;
        }
        return true;
    }

    /**
     * Inflates one row for an optional item and appends it to linParent. The row shows the name,
     * the unit price less any positive discount (price 20 with discount 5 shows 15) and the
     * current quantity. The row, the icon and the quantity field all carry the item as tag.
     */
    private void addOptionalItemRow(final LinearLayout linParent, final ItemDetail salesItem) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.layout_ticket_price_row, null);
        final AnyTextView txtTicketType = (AnyTextView) rowView.findViewById(R.id.txtTicketType);
        final AnyTextView txtTicketPrice = (AnyTextView) rowView.findViewById(R.id.txtTicketPrice);
        final ImageView imgOptionalClick = (ImageView) rowView.findViewById(R.id.imgOptionalClick);
        imgOptionalClick.setTag(salesItem);
        final AnyEditTextView edtQuantity = (AnyEditTextView) rowView.findViewById(R.id.edtTicketCount);

        final LinearLayout linRow = (LinearLayout) rowView.findViewById(R.id.linRow);
        linRow.setTag(salesItem);
        // Both branches give getQuantity(); the int cast below drops any fraction, and the item is
        // reset to the truncated value it shows.
        double quantity = salesItem.getQuantity() == 0 ? 0 : (salesItem.getQuantity());

        double price = salesItem.getPrice();
        if (salesItem.getDiscount() > 0) {
            price = (price - salesItem.getDiscount());
        }

        txtTicketType.setText(salesItem.getSaleItemName());
        txtTicketPrice.setText(Utilities.getCurrencyWithAmountInt(price));
        int quantityToShow = (int) quantity;
        edtQuantity.setText("" + quantityToShow);
        salesItem.setQuantity(quantityToShow);
        edtQuantity.setTag(salesItem);
        // The check icon starts visible only for selected items, and in reservation mode only when
        // the quantity is also above zero.
        if (isFromReservation()) {
            if (salesItem.isSelected() && salesItem.getQuantity() > 0) {
                imgOptionalClick.setVisibility(View.VISIBLE);
            }
        } else {
            if (salesItem.isSelected()) {
                imgOptionalClick.setVisibility(View.VISIBLE);
            }
        }
        themeManager.applyBackgroundColor(linRow);
        themeManager.applyB1TextStyle(txtTicketType);
        themeManager.applyB1TextStyle(edtQuantity);
        themeManager.applyB1TextStyle(txtTicketPrice);
        themeManager.applyIconsColorFilter(imgOptionalClick,theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        // Tapping the row toggles selection and the icon and then refreshes the total; the
        // quantity stays as it is.
        linRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.hideKeyboard(getActivity());
                if (salesItem.isSelected()) {
                    salesItem.setSelected(false);
                    imgOptionalClick.setVisibility(View.INVISIBLE);
                } else {
                    salesItem.setSelected(true);
                    imgOptionalClick.setVisibility(View.VISIBLE);
                }
                setPrices();

            }
        });

        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                salesItem.setSelected(true);
                imgOptionalClick.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets quantity 0 without refreshing the total. A value below 1, such
                // as "0", also sets 0 and keeps focus in the field without calling setPrices. A
                // value of 1 or more is stored and the total recomputed. Text like "2.5" passes
                // parseDouble and then makes Integer.parseInt throw NumberFormatException.
                if (!s.toString().equalsIgnoreCase("")) {
                    if (Double.parseDouble(s.toString()) < 1) {
                        salesItem.setQuantity(0);
                        hideOtherViews(edtQuantity);
                    } else {
                        salesItem.setQuantity(Integer.parseInt(s.toString()));
                        setPrices();
                    }
                } else {
                    salesItem.setQuantity(0);
                }
            }
        });
        linParent.addView(rowView);
    }

    /**
     * Rows are appended in list order, which validateOptionalItems relies on.
     */
    private void addOptionalItems(ArrayList<ItemDetail> list) {
        for (ItemDetail item : list) {
            addOptionalItemRow(this.linParent, item);
        }
    }

    /**
     * Runs on each onViewCreated, after ButterKnife has bound the fields. It splits the items,
     * fills the comments and guest label (type 2 shows Child, any other type Adult) and builds the
     * rows and adapters. A touch-down on either list, on the row container or on the scroll view
     * hides the keyboard. It ends with setPrices so the shown total matches the restored
     * selections.
     */
    private void initViews() {
        populateSaleItemList();
        edtFieldComments.setText(attendee.getComments());
        txtGuestType.setText(attendee.getType() == 2 ? "(Child)" : "(Adult)");

        if (optionalItems != null && !optionalItems.isEmpty()) {
            addOptionalItems(optionalItems);
        }

        adapterHeadCount = new ArrayListAdapter<>(getActivity(), headCountItems, new HeadCountBinderExtended(getActivity(), this, isFromReservation()));
        listHeadCount.setAdapter(adapterHeadCount);
        listOptionalItems.setAdapter(adapterMoreOptions);

        listOptionalItems.setOnTouchListener(this);
        listHeadCount.setOnTouchListener(this);
        linParent.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);

        // Toggles selection of the tapped item, then refreshes the total and redraws the list.
        listOptionalItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemDetail item = adapterMoreOptions.getItem(position);
                item.setSelected(!item.isSelected());
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();


            }
        });

        listHeadCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemDetail item = adapterHeadCount.getItem(position);
                // With two or more head-count items, the tapped one becomes the only selected item
                // with quantity 1 and the rest are cleared to 0. With a single item a click
                // changes nothing. Items are matched by sale item id, so any items sharing the
                // tapped id all end up selected.
                if (headCountItems != null && headCountItems.size() > 1) {
                    if(headCountItems!=null) {
                        for (ItemDetail itemDetail : headCountItems) {
                            if (item.getSaleItemId() == itemDetail.getSaleItemId()) {
                                itemDetail.setSelected(true);
                                itemDetail.setQuantity(1);
                            } else {
                                itemDetail.setQuantity(0);
                                itemDetail.setSelected(false);
                            }
                        }
                    }
                    setPrices();
                    adapterHeadCount.notifyDataSetChanged();
                }
            }
        });
        txtGuestType.setText(attendee.getType() == 2 ? "(Child)" : "(Adult)");
        setPrices();
    }

    /**
     * Items go to exactly one list by isHeadCount(); with a null attendee or item list both stay
     * empty. Called once per view creation, so both lists are cleared first to keep a recreated
     * view from appending the same items again.
     */
    private void populateSaleItemList() {
        headCountItems.clear();
        optionalItems.clear();
        if (attendee != null && attendee.getItems() != null) {
            for (ItemDetail saleItem : attendee.getItems()) {
                if (saleItem.isHeadCount()) {
                    headCountItems.add(saleItem);
                } else {
                    optionalItems.add(saleItem);
                }
            }
        }
    }


    /**
     * Hides the keyboard and keeps focus on the given field; called when a quantity below 1 is
     * typed.
     */
    public void hideOtherViews(AnyEditTextView anyEditTextView) {
        Utilities.hideKeyboard(getActivity());
        anyEditTextView.requestFocus();
    }

    /**
     * Recomputes the full total on every call instead of adjusting it, so it can follow any
     * change.
     */
    private void setPrices() {
        txtTotalCharges.setText("Total:");
        double total = calculateSalesItemsPrices();
        txtTotalChargesAmount.setText(Utilities.getCurrencyWithAmountInt(total));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(EventReservationSalesItemFragmentExtended.class.getSimpleName());
    }

    public void showDialog() {
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        confirmationDialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }


    /**
     * Dispatches on view id: a ticket-type view toggles the selection of the SalesItem in its tag
     * and refreshes the total, and the main container opens a confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtTicketType:
                SalesItem item = (SalesItem) view.getTag();
                item.setSelected(!item.isSelected());
                setPrices();
                adapterMoreOptions.notifyDataSetChanged();
                break;
            case R.id.linMain:
                showDialog();
                break;
        }
    }

    /**
     * Runs before any view exists, so initViews can rely on attendee and the reservation flag. The
     * instanceof check sends parsing through the instrumented Gson wrapper when gson is a Gson
     * instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBackFragment = (EventReservationScreen2FragmentExtended) getTargetFragment();
        String strAttendee = getArguments().getString("event_attendee");
        setAttendee(gson instanceof Gson ? GsonInstrumentation.fromJson(gson, strAttendee, Attendee.class) : gson.fromJson(strAttendee, Attendee.class));
        setFromReservation(getArguments().getBoolean("KEY_RESERVATION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_reservation_sales_item_extended, container, false);
        // Fills the @BindView fields; this must happen before onViewCreated calls initViews.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Adds the save action and sets the title from the first and last names, with a null name
     * shown as empty, so a first name of Ann alone gives "Ann ".
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.setRightMenuClickListener(R.drawable.ic_save_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ItemDetail> finalList = new ArrayList<>();
                // Validation runs only when optional items exist; after it passes, both branches
                // save the same way.
                if (optionalItems!=null && !optionalItems.isEmpty()) {
                    if (!validateOptionalItems(linParent,optionalItems)) {
                        return;
                    }
                    attendee.setComments(getText(edtFieldComments));
                    finalList = new ArrayList<>();
                    // The saved list holds head-count items first and optional items after, so the
                    // order can differ from the attendee's original list.
                    finalList.addAll(headCountItems);
                    finalList.addAll(optionalItems);
                    attendee.setItems(finalList);

                    // Back navigation is requested before the callback, so the target fragment
                    // receives the edited attendee as it is being returned to.
                    getMainActivity().onBackPressed();
                    callBackFragment.onCallBacReceived(attendee);

                } else {
                    attendee.setComments(getText(edtFieldComments));
                    finalList = new ArrayList<>();
                    finalList.addAll(headCountItems);
                    finalList.addAll(optionalItems);
                    attendee.setItems(finalList);

                    getMainActivity().onBackPressed();
                    callBackFragment.onCallBacReceived(attendee);
                }
            }
        });
        if (attendee != null) {
            topBar.setTitle((attendee.getFirstName() == null ? "" : attendee.getFirstName()) + " " + (attendee.getLastName() == null ? "" : attendee.getLastName()));
        }
    }


    @Override
    public void setEditDoneListener(EditText editText, OnItemClickCallback onItemClickCallback) {
        super.setEditDoneListener(editText, onItemClickCallback);
    }

    /**
     * Expects the quantity text as a String. Empty text or a value below 1 shows a dialog and
     * other values are ignored; non-numeric text makes parseDouble throw.
     */
    @Override
    public void onItemClicked(Object obj) {
        String value = (String) obj;
        if (!value.toString().equalsIgnoreCase("")) {
            if (Double.parseDouble(value) < 1) {
                showInfoDialog("Quantity can not be less than 1");
            }
        } else {
            showInfoDialog("Quantity can not be empty");
        }
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground; onStop and onDestroy do the
     * same.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("Tag", "On Pause");
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Returns false so that after the keyboard is hidden on ACTION_DOWN the touch still reaches
     * the view's own scrolling and click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Utilities.hideKeyboard(getActivity());
        }
        return false;
    }

    // Head-count items are charged once; other items are charged per quantity.
    private double calculateSalesItemsPrices()
    {
        // In reservation mode an item counts only if it is selected with quantity above 0;
        // otherwise selection alone is enough. Price and discount each count only when positive.
        // For other items a quantity of 0 is treated as 1, so outside reservation mode a selected
        // item with price 10, discount 2 and quantity 0 adds 8, and with quantity 3 adds 24. A
        // head-count item with price 50 and discount 10 adds 40 whatever its quantity.
        double total=0;
        // Sums over attendee.getItems(), the same list that populateSaleItemList split into the
        // two working lists.
        for (ItemDetail salesItem:attendee.getItems()) {
           if(isFromReservation())
           {
               if (salesItem.isSelected()&&(salesItem.getQuantity()>0)) {
                   double quantityToShow=1;
                   if (salesItem.isHeadCount()) {
                       if (salesItem.getPrice() > 0)
                           total = total + (salesItem.getPrice());
                       if (salesItem.getDiscount() > 0)
                           total = total - (salesItem.getDiscount());
                   }else{
                       quantityToShow = (salesItem.getQuantity() == 0 ? 1 : (salesItem.getQuantity() == 0 ? 1 : salesItem.getQuantity()));
                       if (salesItem.getPrice() > 0)
                           total = total + (salesItem.getPrice() * quantityToShow);
                       if (salesItem.getDiscount() > 0)
                           total = total - (salesItem.getDiscount() * quantityToShow);
                   }

               }
           }else{
               if (salesItem.isSelected()) {
                   double quantityToShow=1;
                   if (salesItem.isHeadCount()) {
                       if (salesItem.getPrice() > 0)
                           total = total + (salesItem.getPrice());
                       if (salesItem.getDiscount() > 0)
                           total = total - (salesItem.getDiscount());
                   }else{
                       quantityToShow = (salesItem.getQuantity() == 0 ? 1 : (salesItem.getQuantity() == 0 ? 1 : salesItem.getQuantity()));
                       if (salesItem.getPrice() > 0)
                           total = total + (salesItem.getPrice() * quantityToShow);
                       if (salesItem.getDiscount() > 0)
                           total = total - (salesItem.getDiscount() * quantityToShow);
                   }

               }
           }

        }
        return total;
    }

}
