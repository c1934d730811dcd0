/*
 * Shows a horizontally scrolling strip of upcoming events inside a parent layout supplied by the
 * caller. Building the view inflates the layout into that parent, wires the RecyclerView to its
 * adapter, then starts a two-step load. First the event display properties are fetched, saved to
 * preferences and handed to the adapter, optionally with a placeholder bitmap downloaded by
 * Picasso. Only after that are the member's upcoming events fetched and appended to the adapter.
 * The adapter, the events list and the properties object are the state these asynchronous
 * callbacks share.
 */
package com.normevo.larchmont.newdesign.front.glances;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.UpcomingEventsGlanceAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class UpcomingEventsView extends LinearLayout {
    Context context;

    private ThemeManager themeManager;
    private View view;
    RecyclerView listRecyclerEvents;
    private UpcomingEventsGlanceAdapter eventsGlanceAdapter;
    private ImageView imgHide;
    private UpComingEventsProperties upComingEventsProperties;
    /**
     * Backing list given to the adapter when it is created; setEvents later replaces this field
     * with each fetched list.
     */
    public ArrayList<UpcomingEvent> events = new ArrayList<>();
    private EventManagerExtended eventManager;
    /**
     * Passed unchanged to every events query; nothing in this class changes it from 0.
     */
    private int dataFrom = 0;
    int memberId;
    LinearLayout linParent;
    View.OnClickListener clickListener;
    private BasePreferenceHelper preferenceHelper;
    private Target upcomingPageTarget;

    public UpcomingEventsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public UpcomingEventsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public UpcomingEventsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public UpcomingEventsView(Context context, EventManagerExtended eventManager) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Every collaborator is assigned before initView, because initView binds the views and
     * immediately starts fetching through eventManager, preferenceHelper, memberId, linParent and
     * clickListener.
     */
    public UpcomingEventsView(Context context, ThemeManager themeManager, int memberId, LinearLayout linParent, View.OnClickListener onClickListener) {

        super(context);
        try {
            this.context = context;
            this.themeManager = themeManager;
            eventManager = new EventManagerExtended(this.context);
            preferenceHelper = new BasePreferenceHelper(this.context);
            this.memberId = memberId;
            this.linParent = linParent;
            this.clickListener = onClickListener;
            initView();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Looks the widgets up in the inflated hierarchy and connects the adapter; an exception on any
     * step is only logged, and the steps after it are skipped.
     */
    private void bindViews() {
        try {
            imgHide = (ImageView) view.findViewById(R.id.img_hide);
            listRecyclerEvents = (RecyclerView) view.findViewById(R.id.list_trending_rec);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            listRecyclerEvents.setLayoutManager(linearLayoutManager);
            eventsGlanceAdapter = new UpcomingEventsGlanceAdapter(context, events, clickListener);
            listRecyclerEvents.setAdapter(eventsGlanceAdapter);
            // The hide icon and the adapter share one click listener, so the caller's listener
            // receives clicks from both.
            imgHide.setOnClickListener(clickListener);
            // Started last so that the adapter already exists when the asynchronous callbacks
            // write into it.
            getUpcomingEventsProperties();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot true and a non-null parent, inflate adds the layout to linParent
            // and returns linParent itself, so the lookups in bindViews search the parent's whole
            // hierarchy; this LinearLayout gets no children of its own.
            view = inflater.inflate(R.layout.glance_view_upcoming_events, linParent, true);
            linParent.invalidate();
            bindViews();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Appends a fetched batch of events to the adapter and redraws the whole list; an exception is
     * logged, not passed back to the fetch callback.
     */
    private void loadUpcomingEvents(ArrayList<UpcomingEvent> response) {
        try {
            eventsGlanceAdapter.addAll(response);
            eventsGlanceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Hands the properties to the adapter, first trying to attach a placeholder image when the
     * settings configuration names an upcoming-events page image. Whether the download succeeds or
     * fails, the adapter receives the same properties object; success only adds the bitmap to it.
     * A null argument does nothing.
     */
    private void loadUpcomingEventsProperties(UpComingEventsProperties upComingEventsProperties) {
        if (upComingEventsProperties != null) {
            try {

                if (preferenceHelper != null && preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getUpcomingPage() != null) {
                    // The Target is kept in a field because Picasso holds it only through a weak
                    // reference.
                    upcomingPageTarget = new Target() {
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            eventsGlanceAdapter.setUpComingEventsProperties(upComingEventsProperties);
                            eventsGlanceAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The bitmap is stored on the properties object before the adapter
                            // gets it, so rows drawn after this notify can use it.
                            upComingEventsProperties.setEventImgPlaceHolderBitmap(bitmap);
                            eventsGlanceAdapter.setUpComingEventsProperties(upComingEventsProperties);
                            eventsGlanceAdapter.notifyDataSetChanged();
                        }
                    };
                    Picasso.with(getContext()).load(preferenceHelper.getSettingsConfiguration().getUpcomingPage().getImageInfo()).into(upcomingPageTarget);
                } else {
                    eventsGlanceAdapter.setUpComingEventsProperties(upComingEventsProperties);
                    eventsGlanceAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    public ArrayList<UpcomingEvent> getEvents() {
        return events;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        return upComingEventsProperties;
    }

    /**
     * Remembers memberId for later calls, then asks for events starting at dataFrom. Only a valid
     * response whose payload is a List is accepted; that list replaces the events field and, if
     * non-empty, is appended to the adapter. An empty or invalid response leaves the displayed
     * events unchanged.
     */
    public void getUpComingEventsWithMemberReservationsExtendedFilter(int memberId) {

        try {
            this.memberId = memberId;
            eventManager.loadUpcommingEventsFilter(memberId, dataFrom, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid() && response.getResponse() != null && response.getResponse() instanceof List) {
                        setEvents((ArrayList<UpcomingEvent>) response.getResponse());
                        if (getEvents() != null && !getEvents().isEmpty()) {
                            loadUpcomingEvents(getEvents());
                        }
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Runs only while no properties are stored, so once a response has been saved, later calls do
     * nothing. A valid response is stored, saved to preferences, pushed to the adapter, and only
     * then starts the events fetch, so within this chain events are requested only after the
     * properties arrive.
     */
    public void getUpcomingEventsProperties() {
        try {
            if (upComingEventsProperties == null) {
                eventManager.getUpComingEventsProperties(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid() && response.getResponse() != null) {
                            // Without a preference helper the whole chain stops here, including
                            // the events fetch.
                            if (preferenceHelper != null) {
                                setUpComingEventsProperties((UpComingEventsProperties) response.getResponse());
                                preferenceHelper.putUpComingEventsProperties(getUpComingEventsProperties());
                                loadUpcomingEventsProperties(getUpComingEventsProperties());
                                getUpComingEventsWithMemberReservationsExtendedFilter(memberId);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Redraws the list and the parent from the data already held; does nothing until bindViews has
     * created the adapter.
     */
    public void refreshViews() {
        try {
            if (eventsGlanceAdapter != null) {
                eventsGlanceAdapter.notifyDataSetChanged();
                linParent.invalidate();

            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    public void setEvents(ArrayList<UpcomingEvent> events) {
        this.events = events;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    public void setUpComingEventsProperties(UpComingEventsProperties upComingEventsProperties) {
        this.upComingEventsProperties = upComingEventsProperties;
    }
}
