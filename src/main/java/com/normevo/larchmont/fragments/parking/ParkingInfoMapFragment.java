/*
 * Shows parking sites on a Google map: a horizontal list picks a site, that site's lots become
 * colored markers, and shuttle positions form a second marker set. The parking list is first read
 * from preferences in onCreate. initViews then flags the first site, builds the list and requests
 * the map. onMapReady draws the lots, applies any site id passed at runtime, fetches shuttles and
 * starts a timer that refetches shuttles and parkings every minute. The isSelected flag on each
 * Parking is shared state: the adapter reads it, refreshes restore it by id, and onDestroyView
 * clears it.
 */
package com.normevo.larchmont.fragments.parking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingLot;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.larchmont.dao.shuttledriver.ShuttleLocation;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ParkingInfoMapFragment extends BaseFragment implements View.OnClickListener, GoogleMap
        .OnMyLocationButtonClickListener, OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener,
		OnPermissionsCallBack {

	public static final double RADIUS_OF_EARTH_METERS = 6371009;
	/**
	 * Repeat period for startTimer, in milliseconds; the first run comes after 1000 ms instead.
	 */
	private static final long WAIT_TIME = 1000 * 60; // 60 seconds
	private final String TAG = "PARKING_INFO_MAP_FRAGMENT";
	/**
	 * Key looked up in the runtime parameters to find a site id to preselect once the map is
	 * ready.
	 */
	private final String SITE_ID = "parkingId";
	private ParkingManager parkingManager;
	ShuttleDriverManager shuttleDriverManager;
	View view;
	private GoogleMap mMap;
	private boolean mPermissionDenied = false;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Shuttle markers and lot markers are kept in separate lists so each refresh removes only its
	 * own set.
	 */
	ArrayList<Marker> markers;
	ArrayList<Marker> markersParking;
	/**
	 * listParkings holds the last server response; parkings is the list that the adapter, markers
	 * and selection logic read.
	 */
	private ArrayList<Parking> listParkings;
	private ArrayList<Parking> parkings;

	/**
	 * Holds the flagged site from the old list during a refresh so the same site id can be flagged
	 * again in the new list.
	 */
	public Parking selectedParking;

	public ArrayList<Parking> getParkings() {
		return parkings;
	}

	public void setParkings(ArrayList<Parking> parkings) {
		this.parkings = parkings;
	}

	public int getSelectedSiteIndex() {
		return selectedSiteIndex;
	}

	public void setSelectedSiteIndex(int selectedSiteIndex) {
		this.selectedSiteIndex = selectedSiteIndex;
	}
	/**
	 * initViews builds the site list only while this is 0.
	 */
	private int selectedSiteIndex = 0;


	@BindView(R.id.recyclerParkingSites)
	RecyclerView recyclerParkingSites;
	@BindView(R.id.linHorizontalSpaSite)
	LinearLayout linHorizontalSpaSite;
	private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
	/**
	 * Site id as a string; setSelectedParking parses it with Integer.parseInt.
	 */
	private String parkingReferenceId = null;

	/**
	 * Fetches the member's parkings asynchronously; an invalid, null or empty response leaves the
	 * current list and markers unchanged.
	 */
	public void getParkingsFromServer()
	{
		parkingManager.getParkingsForFencing(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				if(response.isValid())
				{

					// The flagged site must be read from the old list before loadParkings replaces
					// it, since the new objects arrive unflagged.
					if(getParkings()!=null) {

							for (Parking parking : getParkings()) {

								if (parking.isSelected()) {
									selectedParking = parking;
									break;
								}

						}
					}
					listParkings = (ArrayList<Parking>)response.getResponse();
					if(listParkings!=null && !listParkings.isEmpty())
					{
						// Stored so that onCreate can show this list before the next fetch
						// completes.
						prefHelper.putParkings(listParkings);
						loadParkings(listParkings,selectedParking);
					}


				}
			}
		});
	}


	/**
	 * Replaces the list, then flags the entry whose id matches the previous selection and draws
	 * its lots; with no previous selection the first entry is used. Example: previous id 7 and new
	 * ids [3, 7] flag index 1. If no id matches, nothing is flagged and the markers stay as they
	 * were. Callers pass a non-empty list.
	 */
	private void loadParkings(ArrayList<Parking> response,Parking selectedParking) {
		setParkings(response);
		try {

			if (selectedParking != null) {

				for (Parking parking : response) {

					if (parking.getParkingId() == selectedParking.getParkingId()) {
						parking.setSelected(true);

							loadMarkers(parking);

						break;
					}


				}
			} else {

				response.get(0).setSelected(true);
				loadMarkers(response.get(0));
			}
		} catch (Exception ex) {
			// Any exception during matching falls back to flagging and drawing the first entry.
			Utilities.log(ex);
			response.get(0).setSelected(true);
			loadMarkers(response.get(0));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parkingManager = new ParkingManager(getActivity());
		shuttleDriverManager = new ShuttleDriverManager(getActivity());
		markers = new ArrayList<Marker>();
		markersParking = new ArrayList<Marker>();
		// Runtime parameters may be absent, in which case no site is preselected.
		if (getRunTimeParameters() != null) {
			parkingReferenceId = getRunTimeParameters().get(SITE_ID);
		}

		setParkings(prefHelper.getParkings());


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_parking_info_map, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears every flag so that the next initViews starts from the first site.
		unSelectAllParkings();

	}

	/**
	 * Asynchronous fetch; only a valid response redraws the shuttle markers.
	 */
	private void getShuttleLocations(int memberId)
	{
		shuttleDriverManager.getShuttleLocations(memberId, new OnFetchData() {
			@Override
			public void receivedData(Response response) {
				if (response.isValid()) {

					ArrayList<ShuttleLocation> lst = (ArrayList<ShuttleLocation>) response.getResponse();
					loadShuttles(lst);
				}
			}
		});
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		Utilities.log(TAG, marker.getTitle());
		// Only lot markers carry a ParkingLot tag; shuttle markers carry a ShuttleLocation and are
		// ignored here.
		if (marker.getTag() instanceof ParkingLot) {
			ParkingLot  pLot= (ParkingLot) marker.getTag();
			loadDefaultLocation(pLot);
		}

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// The order matters: mMap must be set before loadMarkers, which does nothing without a
		// map. Any exception, such as an empty list at get(0) or a non-numeric site id, skips
		// every later step, including the shuttle fetch and the timer.
		try {
			mMap = googleMap;
			mMap.setOnMyLocationButtonClickListener(this);
			enableMyLocation();
			// Draws the first site regardless of its flag; a runtime site id then overrides this
			// below.
			loadMarkers(getParkings().get(0));
			addCircle(getParkings().get(0));
			mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
			mMap.setOnInfoWindowClickListener(this);
			if (parkingReferenceId != null) {
				setSelectedParking(parkingReferenceId);
			}
			getShuttleLocations(getMemberId());
			// Cancelling first keeps a repeated onMapReady from leaving two timers running.
			stopTimerTask();
			startTimer();

		} catch (Exception e) {
			Utilities.log(e);
		}
	}

	/**
	 * The map arrives asynchronously through onMapReady.
	 */
	private void initMap() {
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapLarchmont);
		mapFragment.getMapAsync(this);
	}

	/**
	 * Removes the previous lot markers, adds one marker per lot of the given site, and fits the
	 * camera around them.
	 */
	private void loadMarkers(Parking parking) {
		try {

			if (mMap != null) {
				if (!markersParking.isEmpty()) {
					for (Marker marker : markersParking) {
						marker.remove();
					}
				}

				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				// This loop only confirms that the site's id is in the current list; the lots come
				// from the parking argument.
				if (getParkings() != null && !getParkings().isEmpty() ) {
					for (Parking parkingSite : getParkings()) {
						if (parkingSite.getParkingId() == parking.getParkingId()) {

							int index = 0;
							for(ParkingLot parkingLot:parking.getParkingLots())
							{
                                Marker marker = mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(parkingLot.getLatitude(), parkingLot.getLongitude()))
                                        .title(parkingLot.getParkingLotName())
                                        .snippet("")
                                        .icon(getColor(parkingLot, index))
                                        .flat(true)
                                        .rotation(0));
                                builder.include(marker.getPosition());
                                marker.setTag(parkingLot);
                                markersParking.add(marker);
                                // Only the first lot's info window is opened; the map shows one
                                // info window at a time.
                                if (index == 0) {
                                    marker.showInfoWindow();
                                }
                                index++;
							}
						}
					}
				}
				// build throws IllegalStateException when no point was included (site not in the
				// list, or no lots), which is caught below and leaves the camera where it was.
				LatLngBounds bounds = builder.build();
				// The 200 is edge padding in pixels around the bounds.
				mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
			}
		} catch (Exception e) {
			Utilities.log(e);
		}
	}


	private void addCircle(Parking parking)
	{
	}

	private void unSelectAllParkings(){
		if (getParkings() == null) {
			return;
		}
		for(Parking parking:getParkings())
		{
			parking.setSelected(false);
		}
	}

	/**
	 * Default markers take only a hue, so the lot's hex color is converted to HSV and only hsv[0]
	 * is kept; saturation and value are dropped. A null or unparseable color uses the fallback:
	 * #237F40 (R 35, G 127, B 64) gives a hue of about 139 degrees.
	 */
	private BitmapDescriptor getColor(ParkingLot parkingLot ,int index)
	{

		float []hsv=new float[3];
		try{

			Color.colorToHSV(Color.parseColor(parkingLot.getColor()),hsv);
		}
		catch (Exception e)
		{
			Utilities.log(e);
			Color.colorToHSV(Color.parseColor("#237F40"),hsv);
		}



		return BitmapDescriptorFactory.defaultMarker( hsv[0]);
	}

	@Override
	protected void applyFragmentTheme() {

	}

	@Override
	protected void setEventListeners() {

	}

	/**
	 * Reuses one inflated view for every lot marker, refilled by render each time. For other
	 * markers it returns null, so the map draws its default window with title and snippet.
	 */
	class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		private final View mWindow;
		ParkingLot parkingLot;

		CustomInfoWindowAdapter() {
			mWindow = getMainActivity().getLayoutInflater().inflate(R.layout.infowindow_custom_view, null);
		}

		@Override
		public View getInfoWindow(Marker marker) {
			if (marker.getTag() instanceof ParkingLot) {
				render(marker, mWindow);
				return mWindow;
			} else {
				return null;
			}
		}

		@Override
		public View getInfoContents(Marker marker) {
			// Returning null here as well leaves the default info window in use for markers that
			// getInfoWindow skips.
			return null;
		}

		private void render(Marker marker, View view) {
			try {
				if (marker.getTag() instanceof ParkingLot) {
					parkingLot = (ParkingLot) marker.getTag();

					String name = ((ParkingLot) marker.getTag()).getParkingLotName();
					AnyTextView txtTitle = view.findViewById(R.id.txtTitle);
					AnyTextView txtSubTitle = view.findViewById(R.id.txtSubTitle);
					txtTitle.setText(name);
					SeekBar pSeekBar = view.findViewById(R.id.seekBar);

					pSeekBar.setPadding(0, 0, 0, 0);
					// Shows the occupied share: 30 percent available gives a progress of 70 on the
					// default 0 to 100 scale.
					pSeekBar.setProgress(100-((ParkingLot) marker.getTag()).getAvailablePercentage());
					// Multiply tints the bar with the lot's color; an unparseable color throws,
					// and the catch leaves the subtitle and theming unapplied.
					pSeekBar.getProgressDrawable().setColorFilter(Color.parseColor(parkingLot.getColor()), PorterDuff.Mode.MULTIPLY);


					txtSubTitle.setText(parkingLot.getParkingStatus()!=null?parkingLot.getParkingStatus():"");
					themeManager.applyH1TextStyle(txtTitle);
					themeManager.applyBackgroundFontColor(txtTitle);
					themeManager.applyBoldStyle(txtTitle);
					themeManager.applyBoldStyle(txtTitle);

				}
			} catch (Exception ex) {
				Utilities.log(ex);
			}

		}
	}

	/**
	 * Runs on the Timer's own background thread and starts the same two fetches as the top bar's
	 * refresh button.
	 */
	public void initializeTimerTask() {

		timerTask = new TimerTask() {
			public void run() {
				getShuttleLocations(getMemberId());
				getParkingsFromServer();

			}
		};
	}

	/**
	 * A new Timer is created each time because a cancelled Timer cannot schedule again.
	 */
	public void startTimer() {
		timer = new Timer();
		initializeTimerTask();
		timer.schedule(timerTask, 1000, WAIT_TIME);
	}

	/**
	 * Setting timer to null is what lets onResume tell that polling is stopped and restart it.
	 */
	public void stopTimerTask() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}


	/**
	 * Draws the drawable at its intrinsic size into an ARGB bitmap for use as a marker icon;
	 * createBitmap throws if that size is not positive.
	 */
	private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
		Canvas canvas = new Canvas();
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}


	@Override
	public boolean onMyLocationButtonClick() {
		// Returning false keeps the map's default behaviour of moving the camera to the user's
		// location.
		return false;
	}


	public static BaseFragment newInstance() {
		return new ParkingInfoMapFragment();
	}

	/**
	 * With no fine-location permission it requests the location permissions under code 25; the
	 * answer arrives in onPermissionsGranted.
	 */
	private void enableMyLocation() {
		// 1. Check if permissions are granted, if so, enable the my location layer
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			getMainActivity().requestPermission(25, DockActivity.PERMISSIONS_LOCATIONS, this);
		} else if (mMap != null) {
			mMap.setMyLocationEnabled(true);
		}
	}

	/**
	 * A null or empty list, or no map yet, leaves the existing shuttle markers in place. Otherwise
	 * every shuttle marker is replaced, using the ic_shuttle icon tinted once with the theme's
	 * primary color.
	 */
	private void loadShuttles(ArrayList<ShuttleLocation> response)
	{
		try {

			if (response != null  && !response.isEmpty() && mMap != null) {
				if (!markers.isEmpty())
				{
					for(Marker marker : markers)
					{
						marker.remove();
					}
				}

				Drawable shuttleIconDrawable = getDrawable(R.drawable.ic_shuttle);
				Drawable coloredIcon = themeManager.getColoredDrawable(shuttleIconDrawable,theme.getPalette().getPrimaryColor().getColorCode());

				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				if (!response.isEmpty())
				{
					for (ShuttleLocation shuttleLocation : response) {
						Marker marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(shuttleLocation.getLatitude(), shuttleLocation.getLongitude()))
								.title(shuttleLocation.getShuttle().getShuttleName())
								.snippet(shuttleLocation.getShuttle().getStatus())
								.icon(getMarkerIconFromDrawable(coloredIcon))
								.flat(true)
								.rotation(0));

						builder.include(marker.getPosition());
						marker.setTag(shuttleLocation);
						markers.add(marker);
					}

				}
			}
		}
		catch (Exception ex)
		{
			Utilities.log(ex);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		getMainActivity().handleGpsMechanism();
		// A non-null map means onMapReady has already run, and a null timer means onPause stopped
		// polling, so polling never starts before the map exists.
		if (mMap != null && timer == null) {
			startTimer();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
	}



	@Override
	public void setCustomTopBar(final CustomTopBar customTopBar) {
		super.setCustomTopBar(customTopBar);
		customTopBar.hideRightIcon();
		// Starts the same fetches as one timer tick.
		customTopBar.setRightMenuClickListener(R.drawable.redo, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getShuttleLocations(getMember().getMemberId());
				getParkingsFromServer();
			}
		});
		if (getMainActivity().getTitleText() != null) {
			customTopBar.setTitle(getMainActivity().getTitleText());
		}
	}


	/**
	 * Only with a non-empty list and index 0 does it flag the first site, build the horizontal
	 * list and request the map; otherwise the strip is hidden and the map is never requested. A
	 * single site still gets its map but hides the strip.
	 */
	private void initViews() {


		if (getParkings() != null && !getParkings().isEmpty() && getSelectedSiteIndex() == 0) {

			getParkings().get(0).setSelected(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
			recyclerParkingSites.setLayoutManager(layoutManager);
			parkingSitesAdapter = new ParkingSitesAdapter(getParkings());
			recyclerParkingSites.setAdapter(parkingSitesAdapter);
			initMap();
			if(getParkings().size()==1)
			{
				linHorizontalSpaSite.setVisibility(View.GONE);
			}
		} else {
			linHorizontalSpaSite.setVisibility(View.GONE);
		}



	}



	/**
	 * Builds a Google Maps directions URL with api=1 and destination "lat,lng", for example
	 * "12.5,-3.25"; the empty path segment adds a trailing slash after dir. A failed start, such
	 * as no app able to open it, shows the connection alert.
	 */
	private void loadDefaultLocation(ParkingLot pLot) {
		if(pLot!=null) {
			try {
				Uri.Builder builder = new Uri.Builder().scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("destination", pLot.getLatitude() + "," + pLot.getLongitude());
				Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
				startActivity(intent);
			} catch (Exception ex) {
				Utilities.log(ex);
				showInfoDialog(getString(R.string.alertConnection));
			}
		}
	}

	ParkingSitesAdapter parkingSitesAdapter;

	/**
	 * Reads the fragment's parkings field for its items, so setParkings changes what the list
	 * shows after the next notify.
	 */
	public class ParkingSitesAdapter extends RecyclerView.Adapter<ParkingSitesAdapter.MyViewHolder> {

		@Override
		public void onBindViewHolder(ParkingSitesAdapter.MyViewHolder holder, int position) {
			holder.txtListitem.setText(parkings.get(position).getParkingName());

			// A selected site gets the accent background; the others get a transparent fill with
			// the font background color applied as the shape's stroke color.
			if (parkings.get(position).isSelected()) {
				themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), theme.getPalette().getAccentColor().getColorCode());
				themeManager.applyPrimaryFontColor(holder.txtListitem);
			} else {
				themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), "#00000000");
				themeManager.setShapeBackgroundColorEditText(holder.txtListitem.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
				themeManager.applyBackgroundFontColor(holder.txtListitem);
			}
			themeManager.applyDividerColor(holder.viewDivider);
			holder.txtListitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses the position captured at bind time. Only the tapped site is flagged
					// here; showSiteBasedMarkers clears the others and redraws.
					parkings.get(position).setSelected(true);
					showSiteBasedMarkers(parkings, position);
				}
			});
		}

		@Override
		public ParkingSitesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txt_parking_list, parent, false);
			return new ParkingSitesAdapter.MyViewHolder(itemView);
		}

		public  ParkingSitesAdapter( List<Parking> parkings) {
		}

		public void addParkings(ArrayList<Parking> lstParkings) {
			if (lstParkings != null) {
				lstParkings.clear();
				notifyDataSetChanged();
			}
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView txtListitem;
			public View viewDivider;

			public MyViewHolder(View view) {
				super(view);
				txtListitem = view.findViewById(R.id.txtListitem);
				viewDivider = view.findViewById(R.id.viewDivider);
			}
		}

		/**
		 * Empties the fragment's shared list, which the markers and selection logic also read.
		 */
		public void clearList() {
			if (parkings != null) {
				parkings.clear();
				notifyDataSetChanged();
			}
		}

		@Override
		public int getItemCount() {
			return parkings.size();
		}
	}

	/**
	 * Clears every flag except index i, refreshes the list and draws site i's lots. Example: with
	 * three sites and i = 1, sites 0 and 2 are unflagged. It never sets site i itself, so callers
	 * flag it first.
	 */
	private void showSiteBasedMarkers(List<Parking> sites, int i) {

		for(int pIndex=0;pIndex<sites.size();pIndex++)
		{
			if(pIndex!=i){
				sites.get(pIndex).setSelected(false);
			}
		}

		parkingSitesAdapter.notifyDataSetChanged();
		loadMarkers(sites.get(i));
	}

	/**
	 * Finds the site whose id equals the parsed string, for example "12" matches id 12, and
	 * selects it as a tap would. A non-numeric string makes parseInt throw NumberFormatException.
	 */
	private void setSelectedParking(String siteId) {

		if(getParkings()!=null && !getParkings().isEmpty()) {
			int index=0;
			for (Parking parking : getParkings()) {
				if (parking.getParkingId() == Integer.parseInt(siteId)) {
					getParkings().get(index).setSelected(true);
					showSiteBasedMarkers(parkings, index);
					break;
				}
				index++;

			}
		}

	}

    @Override
    public void onPermissionsGranted(boolean granted, String actionType) {

		// The map's my-location layer is enabled here once permission is granted.
		if(!granted){
			showInfoDialog("Permission not granted for maps");
		}
		else {
			try {
				// Either fine or coarse location is enough to turn the layer on.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					mMap.setMyLocationEnabled(false);
				} else if (mMap != null) {
					mMap.setMyLocationEnabled(true);
				}
			} catch (Exception ex) {
				Utilities.log(ex);
			}
		}
    }

	@Override
	public void onPause() {
		super.onPause();
		// Polling stops when the fragment pauses. It restarts in onResume once the map exists,
		// or when onMapReady is called again.
		stopTimerTask();
	}





}
