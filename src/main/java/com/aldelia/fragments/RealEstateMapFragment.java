/*
 * Shows real-estate items as price markers on a Google map inside a parent RealEstateFragment,
 * lets the user draw a region to narrow the results, and opens a details panel for a tapped
 * marker. onCreateView binds the views, wires listeners in initializeView and attaches the map
 * child fragment; onMapReady then sets up the marker collections and the camera, marker and
 * map-click listeners. Camera changes and finished drawings clear the markers and start a
 * LoadItemsRunnable on a new thread, which asks the parent's presenter for items.
 * UpdateMarkersRunnable applies the results on the UI thread, adding hidden markers and revealing
 * those that pass the filter chosen by mDrawingMode. The inProcessOfLoadingItems flag and
 * pendingLoad carry the load state between these threads.
 */
package com.aldelia.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;
import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.presenters.RealEstateMapPresenters;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.map_additional_utils.DrawingListener;
import com.aldelia.util.map_additional_utils.DrawingMode;
import com.aldelia.util.map_additional_utils.DrawingView;
import com.aldelia.util.map_additional_utils.FilteringType;
import com.aldelia.util.map_additional_utils.MapAlgoUtils;
import com.aldelia.util.map_additional_utils.MarkerType;
import com.aldelia.util.map_additional_utils.RegionOfInterestSpecs;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class RealEstateMapFragment extends InjectedFragment implements DrawingListener, CustomGoogleMapFragment.OnMapReadyListener, HappyActivity.OnBackPressedListener {

    private static final String TAG = RealEstateMapFragment.class.getSimpleName();
    /**
     * In-range markers stay hidden while mCameraZoom is below this. Because mCameraZoom starts at
     * -1, every in-range marker counts as hidden by zoom until the camera listener records a zoom.
     */
    private static final int ZOOM_BENCHMARK = 1;
    /**
     * Passed to the presenter's getItems as the item limit for every load.
     */
    private static final int MAX_MARKERS_LIMIT = 20;
    /**
     * Key of the marker collection holding the item markers; every clear, lookup and filter pass
     * goes through this collection.
     */
    private static final String DEFAULT_COLLECTION_ID = "1";

    private FloatingActionMenu fabBlueSellButton;
    private GoogleMap mMap;
    private DrawingMode mDrawingMode;
    /**
     * Location set before the view exists; onCreateView hands it to the presenter and then clears
     * it.
     */
    private ParseGeoPoint storedLocation;

    @Bind(R.id.map_component_main_layout) RelativeLayout mainLayout;
    @Bind(R.id.search_message_view) TextView searchMessage;
    @Bind(R.id.fab_draw_button) FloatingActionButton fabDrawButton;
    @Bind(R.id.fab_focus_button) FloatingActionButton fabFocusButton;
    @Bind(R.id.loading_progress_bar) RelativeLayout loadingProgressBar;
    @Bind(R.id.realtors_filter) RelativeLayout realtorsFilter;
    @Bind(R.id.estate_details) RelativeLayout detailsLayout;
    @Bind(R.id.map_item_details_clicker) View itemDetailsClicker;
    @Bind(R.id.realtor_state_checkbox) CheckBox realtorStateCheckbox;
    private CustomGoogleMapFragment mGoogleMapChildFragment;

    /**
     * When true, both filters hide realtor items; the realtor checkbox sets it.
     */
    private boolean hideAllRealtors;

    private Polygon mCurrentPolygon;
    /**
     * Items from the last successful load or setList. Marker titles hold item object ids, and
     * findItemById maps them back through this list.
     */
    private List<ItemRealEstate> mCurrentlyLoadedItemList;
    private MarkerManager mMarkerManager;
    private IconGenerator mIconFactory;
    private Typeface markerFontType;
    /**
     * Item whose marker currently has a selected icon. It is set to null by setList and by
     * disableSelectedItem when its marker is found.
     */
    private ItemRealEstate mLastClickedItem;

    /**
     * Latest zoom recorded by the camera listener; initializeView sets it to -1 for "none yet".
     */
    private float mCameraZoom;
    /**
     * Draw button height, measured once. The button rests translated up by this amount.
     */
    private int fabButtonSizeModification = 0;
    /**
     * Details panel height, measured once. The floating buttons move up by it while the panel is
     * shown.
     */
    private int detailsHeight = 0;

    /**
     * Which filter ran last, so the realtor checkbox can rerun the same one on the current
     * markers.
     */
    private FilteringType lastFilteringOperation;
    private AtomicBoolean inProcessOfLoadingItems; // set while a load request is running, so only one runs at a time
    private final AtomicReference<LoadItemsRunnable> pendingLoad = new AtomicReference<>(); // the last load asked for while another ran

    @Inject RealEstateMapPresenters presenter;

    ///////////////
    /// Module
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = RealEstateMapFragment.class
    )
    public static class Module {
    }
    @Override Object getModule() {
        return new Module();
    }
    @Override RealEstateMapPresenters getPresenter() {
        return presenter;
    }
    ///////////////

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_real_estate_map, container, false);
        // Views must be bound before initializeView, which reads them and sets their listeners.
        ButterKnife.bind(this, v);

        // A location given to setStoredLocation before the view existed is applied now. It is then
        // cleared, so a later recreation of the view does not apply it again.
        if(storedLocation!=null){
            presenter.setLocation(storedLocation);
        }
        storedLocation = null;

        initializeView();

        // Only attaches the map child fragment here; the map itself is configured in onMapReady.
        setUpMapIfNeeded();
        return v;
    }

    /**
     * Resets view state and installs listeners. changeLocation and onBackPressed also call it, so
     * each call replaces the listeners and creates a new, cleared load flag.
     */
    public void initializeView() {
        mIconFactory = new IconGenerator(getActivity());
        markerFontType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Medium.ttf");
        mDrawingMode = DrawingMode.READY;
        // -1 means no zoom has been recorded yet, which the filters treat as below ZOOM_BENCHMARK.
        mCameraZoom = -1;
        hideAllRealtors = false;
        lastFilteringOperation = FilteringType.BY_VISIBLE_REGION;
        inProcessOfLoadingItems = new AtomicBoolean(false);

        // initial state - set invisible because it would be shown only if action bar enters search mode
        // when app starts, action bar is always in its normal state
        fabFocusButton.setVisibility(View.INVISIBLE);
        itemDetailsClicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's tag is expected to hold the marker title, which the marker click
                // listener stores on detailsLayout; titles are item object ids.
                String markerId = (String)((View)(v.getParent())).getTag();
                ItemRealEstate clickedItem = findItemById(markerId);

                RealEstateFragment fragment = (RealEstateFragment) getParentFragment();

                // Nothing opens if the id no longer matches a loaded item, for example after a
                // reload replaced mCurrentlyLoadedItemList.
                if(clickedItem!=null) {
                    fragment.setLastMapLocation(clickedItem.getLocation());
                    fragment.onItemRealEstateClicked(clickedItem.getObjectId(), clickedItem);
                }
            }
        });
        // measure the details layout once, then hide it until a marker is clicked
        ViewTreeObserver detailsObserver = detailsLayout.getViewTreeObserver();
        detailsObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The height is read while the panel is still laid out and visible, and only then
                // is the panel hidden; the listener removes itself, so this happens once per
                // listener.
                detailsHeight = detailsLayout.getHeight();
                Log.d("MAP", "measuring: detailsHeight observer: " + detailsHeight);
                detailsLayout.setVisibility(View.GONE);
                detailsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        realtorStateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Rerunning the last filter applies the new realtor setting to the markers already
                // on the map, without a reload.
                hideAllRealtors = isChecked;

                if(lastFilteringOperation == FilteringType.BY_VISIBLE_REGION)
                    filterResultsByVisibleRegion();
                else
                    filterResultsBySelection();
            }
        });

        fabDrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawingState();
            }
        });

        // measure the draw button once and shift it up by its own height
        final ViewTreeObserver fabDrawButtonObserver = fabDrawButton.getViewTreeObserver();
        fabDrawButtonObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The resting offset is the button's own height. onMarkerClick moves the button by
                // detailsHeight plus this offset, and disableSelectedItem returns it here.
                fabButtonSizeModification = fabDrawButton.getHeight();
                fabDrawButton.setTranslationY(-fabButtonSizeModification);
                fabDrawButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.d("MAP", "measuring: fabButtonSizeModification: " + fabButtonSizeModification);
            }
        });

        // The sell menu belongs to the parent fragment's layout, so it is looked up only when that
        // view exists.
        if(getParentFragment().getView()!=null)
            fabBlueSellButton = (FloatingActionMenu) getParentFragment().getView().findViewById(R.id.home_start_selling_button);

        fabFocusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates to the presenter's location at zoom 14, the same view that onMapReady
                // starts with.
                LatLng initialPosition = new LatLng(presenter.getLocation().getLatitude(), presenter.getLocation().getLongitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, 14));
            }
        });
    }

    /**
     * Creates the map child fragment once and reuses it afterwards. The replace is committed on
     * every call, so the container holds that single map fragment.
     */
    private void setUpMapIfNeeded() {

        if (mGoogleMapChildFragment == null) {
            mGoogleMapChildFragment = CustomGoogleMapFragment.newInstance();
        }

        getChildFragmentManager().
                beginTransaction()
                .replace(R.id.google_map_fragment_container, mGoogleMapChildFragment, CustomGoogleMapFragment.TAG)
                .commit();
    }


    @Override
    public void onMapReady() {
        // changeLocation, setList and onBackPressed also call this method to rebuild the map
        // state; everything below is skipped if the child fragment has no map.
        mMap = mGoogleMapChildFragment.getMap();

        if (mMap != null) {
            mMap.getUiSettings().setZoomControlsEnabled(false);
            // Old item markers are removed through the previous manager before it is replaced, so
            // they do not stay on the map untracked.
            if (mMarkerManager != null) {
                mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).clear();
            }
            mMarkerManager = new MarkerManager(mMap);

            mMarkerManager.newCollection(DEFAULT_COLLECTION_ID);
            mMarkerManager.newCollection("temp");

            LatLng initialPosition = new LatLng(presenter.getLocation().getLatitude(), presenter.getLocation().getLongitude());
            // The camera starts at the presenter's location at zoom 14.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(initialPosition, 14));

            mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition camera) {
                    if(camera.zoom != mCameraZoom) {
                        mCameraZoom = camera.zoom;
                        Log.d("MAP", "Zoom: " + mCameraZoom);
                    }

                    // While READY, every camera change drops the markers and reloads for the new
                    // view; during DRAWING nothing reloads. Each change starts a thread, and the
                    // load flag lets one request run at a time; the last one waiting runs next.
                    if(mDrawingMode == DrawingMode.READY) {
                        mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).clear();
                        Thread thread = new Thread(new LoadItemsRunnable(FilteringType.BY_VISIBLE_REGION));
                        thread.start();
                    }

                    // In DONE mode with a drawn polygon, the reload targets the selection instead
                    // of the visible region.
                    if(mDrawingMode == DrawingMode.DONE && mCurrentPolygon != null) {
                        mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).clear();
                        Thread thread = new Thread(new LoadItemsRunnable(FilteringType.BY_SELECTION));
                        thread.start();
                    }

                    // Any camera change closes the details panel and reverts the selected marker's
                    // icon.
                    disableSelectedItem();

                    // The parent is told the new map centre as its last map location.
                    RealEstateFragment fragment = (RealEstateFragment) getParentFragment();
                    if(fragment!=null){
                        fragment.setLastMapLocation(new ParseGeoPoint(camera.target.latitude, camera.target.longitude));
                    }
                }
            });

            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                // Shows the details panel for the tapped marker and moves the selected-icon
                // highlight from the previously clicked item to this one.
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Log.d(TAG, "measuring: marker click - detailsHeight: " + detailsHeight +
                            ", fabButtonSizeModification: " + fabButtonSizeModification);
                    if(detailsLayout.getVisibility()==View.GONE) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.create_bottom_in);
                        detailsLayout.setVisibility(View.VISIBLE);
                        detailsLayout.setAnimation(anim);

                        // The draw button moves by the panel height plus its resting offset, while
                        // the other controls move by the panel height alone. For example, a 300 px
                        // panel and a 56 px button put the draw button at -356 and the others at
                        // -300.
                        fabDrawButton.animate().translationY(-detailsHeight - fabButtonSizeModification).start();
                        fabBlueSellButton.animate().translationY(-detailsHeight).start();
                        fabFocusButton.animate().translationY(-detailsHeight).start();

                        realtorsFilter.animate().translationY(-detailsHeight).start();
                    }

                    // The previously selected marker gets its unselected icon back. Nothing is
                    // reverted when mLastClickedItem is null or its marker is no longer in the
                    // collection.
                    Marker lastClickedMarker = findMatchingMarker(mLastClickedItem);

                    if(lastClickedMarker!=null) {
                        MarkerType type = mLastClickedItem.isRealtor() ? MarkerType.REALTOR_UNSELECTED : MarkerType.REGULAR_UNSELECTED;
                        BitmapDescriptor lastIconBitmapDescriptor = createCustomIcon(mLastClickedItem, type);
                        lastClickedMarker.setIcon(lastIconBitmapDescriptor);
                    }

                        // The marker title is the item's object id. If the item is not in the
                        // loaded list, mLastClickedItem becomes null and the tapped marker keeps
                        // its icon.
                        mLastClickedItem = findItemById(marker.getTitle());

                        if (mLastClickedItem != null) {

                            MarkerType type = mLastClickedItem.isRealtor() ? MarkerType.REALTOR_SELECTED : MarkerType.REGULAR_SELECTED;
                            BitmapDescriptor iconBitmapDescriptor = createCustomIcon(mLastClickedItem, type);
                            marker.setIcon(iconBitmapDescriptor);
                        }

                    // The title is stored as the panel's tag so the details clicker can find the
                    // item.
                    detailsLayout.setTag(marker.getTitle());
                    showClickedItemDetails(marker);
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run.
                    return true;
                }
            });

            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    disableSelectedItem();
                }
            });
        }
    }

    /**
     * Reverses what onMarkerClick shows: it hides the panel, returns the draw button to its
     * resting offset and the other controls to 0, and restores the unselected icon. It does
     * nothing when the panel is already hidden. mLastClickedItem is cleared only when its marker
     * was found.
     */
    private void disableSelectedItem(){
        if(detailsLayout.getVisibility()==View.VISIBLE){
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.create_bottom_out);
            detailsLayout.setAnimation(anim);
            detailsLayout.setVisibility(View.GONE);
            fabDrawButton.animate().translationY(-fabButtonSizeModification).start();
            fabBlueSellButton.animate().translationY(0).start();
            fabFocusButton.animate().translationY(0).start();
            realtorsFilter.animate().translationY(0).start();

            Marker lastClickedMarker = findMatchingMarker(mLastClickedItem);

            if(lastClickedMarker!=null) {
                MarkerType type =  mLastClickedItem.isRealtor() ? MarkerType.REALTOR_UNSELECTED : MarkerType.REGULAR_UNSELECTED;
                BitmapDescriptor lastIconBitmapDescriptor = createCustomIcon(mLastClickedItem, type);
                lastClickedMarker.setIcon(lastIconBitmapDescriptor);
                mLastClickedItem = null;
            } else {
                Log.d("", "LAST: for some reason, last item is null");
            }
        }

    }

    public void setStoredLocation(ParseGeoPoint parseGeoPoint){
        storedLocation = parseGeoPoint;
    }

    /**
     * The presenter gets the location before onMapReady, so the rebuilt camera moves there.
     * storedLocation keeps the value, so the next onCreateView applies it again.
     */
    public void changeLocation(ParseGeoPoint parseGeoPoint){
        storedLocation = parseGeoPoint;
        presenter.setLocation(storedLocation);
        onMapReady();
        initializeView();
    }

    /**
     * An item with the same object id as mLastClickedItem gets a selected icon, so a reload keeps
     * the current selection highlighted; every other item gets the unselected icon for its realtor
     * flag.
     */
    private void addMarkerToMarkerManager(ItemRealEstate currentItem) {

        BitmapDescriptor iconBitmapDescriptor = createCustomIcon(currentItem,
                        mLastClickedItem!=null && currentItem.getObjectId().equals(mLastClickedItem.getObjectId()) ?
                                currentItem.isRealtor()?MarkerType.REALTOR_SELECTED:MarkerType.REGULAR_SELECTED :
                                currentItem.isRealtor()?MarkerType.REALTOR_UNSELECTED:MarkerType.REGULAR_UNSELECTED);

        LatLng itemPosition = new LatLng(currentItem.getLocation().getLatitude(), currentItem.getLocation().getLongitude());
        // Markers are added hidden; the filter that runs after the load decides which ones to
        // show. The title carries the object id used by every lookup.
        mMarkerManager.getCollection(DEFAULT_COLLECTION_ID)
                .addMarker(new MarkerOptions().icon(iconBitmapDescriptor)
                        .position(itemPosition).title(currentItem.getObjectId()).visible(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Do a null check to confirm that we have not already instantiated the map.
        if (mGoogleMapChildFragment == null || getChildFragmentManager().findFragmentByTag(CustomGoogleMapFragment.TAG) == null) {
            // Reattaches the map when it was never created or the child manager no longer holds
            // it, for example after onDestroyView removed it.
            setUpMapIfNeeded();
        }
    }

    @Override
    public void onDestroyView(){
        // Removes the map child fragment before the view goes away, so the next onCreateView or
        // onResume attaches it again.
        try {
            getChildFragmentManager().beginTransaction()
                    .remove(mGoogleMapChildFragment).commit();
        } catch (Exception e) {
            // removal failures are ignored
        }

        super.onDestroyView();
    }

    /**
     * Draws a marker icon by placing the item's display price in a new TextView, using the marker
     * type's font colour and, for realtors only, the type's realtor drawable on the left.
     * IconGenerator renders that view over the type's background into a bitmap. mIconFactory is
     * shared, so its background and content are set before each makeIcon.
     */
    private BitmapDescriptor createCustomIcon(ItemRealEstate currentItem, MarkerType markerType){
        TextView tv = new TextView(getActivity());
        tv.setText(currentItem.getItem().getDisplayPrice(getActivity()));
        // The colour is stored as a string resource and parsed, so it must be in a form
        // Color.parseColor accepts, such as #RRGGBB.
        tv.setTextColor(Color.parseColor(getResources().getString(markerType.getMarkerFontColor())));
        tv.setTypeface(markerFontType);

        tv.setCompoundDrawablesWithIntrinsicBounds(currentItem.isRealtor() ? ContextCompat.getDrawable(getActivity(), markerType.getMarkerRealtorIcon()) : null, null, null, null);

        mIconFactory.setBackground(ContextCompat.getDrawable(getActivity(), markerType.getMarkerDrawable()));
        mIconFactory.setContentView(tv);
        Bitmap iconBitmap = mIconFactory.makeIcon();

        return BitmapDescriptorFactory.fromBitmap(iconBitmap);
    }

    /**
     * Advances the drawing mode from the draw button or back press. READY goes to DRAWING and adds
     * a DrawingView over the map. DRAWING goes to READY and removes that view. DONE goes to READY,
     * removes the polygon and reloads by visible region. Nothing happens without a parent
     * fragment, and an open details panel is closed first.
     */
    public void toggleDrawingState() {
        final RealEstateFragment fragment = (RealEstateFragment) getParentFragment();
        if(fragment!=null) {
            if(detailsLayout.getVisibility()==View.VISIBLE){
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.create_bottom_out);
                detailsLayout.setAnimation(anim);
                detailsLayout.setVisibility(View.GONE);
                fabDrawButton.animate().translationY(-fabButtonSizeModification).start();
                // Unlike disableSelectedItem, these two controls jump back without animation.
                fabBlueSellButton.setTranslationY(0);
                fabFocusButton.setTranslationY(0);
                realtorsFilter.animate().translationY(0).start();
            }

            switch (mDrawingMode) {
                case READY:
                    mDrawingMode = DrawingMode.DRAWING;

                    fabDrawButton.setImageResource(R.drawable.draw_map_active);

                    DrawingView drawingView = new DrawingView(getActivity(), this);
                    drawingView.setDrawOnTouch();

                    // Index 1 puts the drawing layer directly above the first child; the DRAWING
                    // case and onSelectionFinished remove it with removeViewAt(1), so it must stay
                    // at that index.
                    mainLayout.addView(drawingView, 1);

                    fabBlueSellButton.setVisibility(View.INVISIBLE);
                    fabFocusButton.setVisibility(View.VISIBLE);

                    fragment.showSearchModeInActionBar(true);
                    break;
                case DRAWING:
                    mDrawingMode = DrawingMode.READY;

                    fabDrawButton.setImageResource(R.drawable.draw_map_normal);

                    mainLayout.removeViewAt(1);

                    fabBlueSellButton.setVisibility(View.VISIBLE);
                    fabFocusButton.setVisibility(View.INVISIBLE);

                    fragment.disableSearchModeInActionBar();
                    break;
                case DONE:
                    mDrawingMode = DrawingMode.READY;

                    fabDrawButton.setImageResource(R.drawable.draw_map_normal);

                    // Without a drawn polygon, no reload starts here.
                    if(mCurrentPolygon != null) {
                        mCurrentPolygon.remove();
                        mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).clear();
                        Thread thread = new Thread(new LoadItemsRunnable(FilteringType.BY_VISIBLE_REGION));
                        thread.start();
                    }

                    fabBlueSellButton.setVisibility(View.VISIBLE);
                    fabFocusButton.setVisibility(View.INVISIBLE);

                    fragment.disableSearchModeInActionBar();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called through DrawingListener with the drawn screen points, and switches to DONE. Each
     * point is converted through the current map projection, so the result matches the camera at
     * the moment drawing ends.
     */
    @Override
    public void onSelectionFinished(ArrayList<Point> pointList) {

        RealEstateFragment fragment = (RealEstateFragment) getParentFragment();
        if(fragment!=null) {
            mDrawingMode = DrawingMode.DONE;

            fabDrawButton.setImageResource(R.drawable.close_grey);
            // Removes the drawing layer that toggleDrawingState added at index 1.
            mainLayout.removeViewAt(1);

            Projection projection = mMap.getProjection();
            PolygonOptions polyOptions = new PolygonOptions();
            for(Point currentPoint: pointList) {
                LatLng mapPoint = projection.fromScreenLocation(currentPoint);
                polyOptions.add(mapPoint);
            }

            // With no points, no polygon is added and no load starts, but the mode stays DONE.
            if(polyOptions.getPoints().size() != 0) {
                polyOptions.fillColor(DrawingView.POLYGON_FILL_COLOR);
                mCurrentPolygon = mMap.addPolygon(polyOptions);
                mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).clear();

                Thread thread = new Thread(new LoadItemsRunnable(FilteringType.BY_SELECTION));
                thread.start();
            }

            fragment.showSearchModeInActionBar(false);
        }
    }

    /**
     * A marker is shown only when it lies inside the visible bounds, the zoom is at least
     * ZOOM_BENCHMARK, and it is not a realtor while hideAllRealtors is set; all others are hidden.
     * For example, an in-bounds marker at zoom 0.5 sets the zoom flag, and the zoom-in message
     * then wins over no-results. The no-results message shows when no marker became visible.
     */
    private void filterResultsByVisibleRegion() {
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;

        boolean areMarkersInvisibleBecauseOfZoom = false;
        boolean doesVisibleRegionContainMarkers = false;

        for(Marker currentMarker : mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).getMarkers()) {
            ItemRealEstate currentItem = findItemById(currentMarker.getTitle());
            // The break ends the whole pass, so the remaining markers keep their current
            // visibility.
            if(currentItem == null) {
                Log.d(TAG, "TESTING(filterResultsByVisibleRegion): DIDNT FIND ITEM FOR A MARKER, MIGHT INDICATE WEIRD BEHAVIOUR");
                break;
            }

            // An in-bounds realtor hidden by this rule at sufficient zoom falls to the last
            // branch: it is hidden without setting either flag.
            boolean hideRealtor = currentItem.isRealtor() && hideAllRealtors;
            boolean isCurrentMarkerInBounds = bounds.contains(currentMarker.getPosition());

            if(isCurrentMarkerInBounds && mCameraZoom >= ZOOM_BENCHMARK && !hideRealtor) {
                currentMarker.setVisible(true);
                doesVisibleRegionContainMarkers = true;
            } else if(isCurrentMarkerInBounds && mCameraZoom < ZOOM_BENCHMARK) {
                currentMarker.setVisible(false);
                areMarkersInvisibleBecauseOfZoom = true;
            } else {
                currentMarker.setVisible(false);
            }
        }

        if(areMarkersInvisibleBecauseOfZoom) {
            searchMessage.setVisibility(View.VISIBLE);
            searchMessage.setText(R.string.zoom_in_message);
        } else if(!doesVisibleRegionContainMarkers){
            searchMessage.setVisibility(View.VISIBLE);
            searchMessage.setText(R.string.no_results_message);
        } else {
            searchMessage.setVisibility(View.GONE);
        }

        lastFilteringOperation = FilteringType.BY_VISIBLE_REGION;
    }

    /**
     * Applies the same visibility rules against the intersection of the drawn polygon with the
     * visible region. It needs mCurrentPolygon to be set. A hidden realtor inside the selection
     * counts as outside. For example, four markers with the two inside being hidden realtors give
     * markersOutsideSelection 4 == size 4, so no-results shows. An empty collection gives 0 == 0
     * and also shows no-results.
     */
    private void filterResultsBySelection() {

        boolean areMarkersInvisibleBecauseOfZoom = false;
        boolean currentIsInsidePoly;

        int markersOutsideSelection = 0;

        List<LatLng> selectionAndVisibleRangeIntersectionPolyPoints =
                MapAlgoUtils.getIntersectionPoints(mMap.getProjection().getVisibleRegion(), mCurrentPolygon.getPoints());

        for(Marker currentMarker : mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).getMarkers()) {
            ItemRealEstate currentItem = findItemById(currentMarker.getTitle());
            if(currentItem == null) {
                Log.d(TAG, "TESTING(filterResultsBySelection): DIDNT FIND ITEM FOR A MARKER, MIGHT INDICATE WEIRD BEHAVIOUR");
                break;
            }

            boolean hideRealtor = currentItem.isRealtor() && hideAllRealtors;

            // The true argument tells PolyUtil to treat the polygon edges as geodesic segments.
            currentIsInsidePoly = PolyUtil.containsLocation(currentMarker.getPosition(), selectionAndVisibleRangeIntersectionPolyPoints, true);

            if(currentIsInsidePoly && mCameraZoom >= ZOOM_BENCHMARK && !hideRealtor) {
                currentMarker.setVisible(true);
            } else if(currentIsInsidePoly && mCameraZoom < ZOOM_BENCHMARK) {
                currentMarker.setVisible(false);
                areMarkersInvisibleBecauseOfZoom = true;
            } else {
                currentMarker.setVisible(false);
                markersOutsideSelection++;
            }

            Log.d("MAP", "is marker no." + currentMarker.getTitle() + "inside polygon? - " + String.valueOf(currentIsInsidePoly));
        }

        // The zoom-in message takes priority over the no-results count.
        if(areMarkersInvisibleBecauseOfZoom) {
            searchMessage.setVisibility(View.VISIBLE);
            searchMessage.setText(R.string.zoom_in_message);
        } else if(markersOutsideSelection == mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).getMarkers().size()) {
            searchMessage.setVisibility(View.VISIBLE);
            searchMessage.setText(R.string.no_results_message);
        } else {
            searchMessage.setVisibility(View.GONE);
        }

        lastFilteringOperation = FilteringType.BY_SELECTION;
    }

    /**
     * Fills the details panel for the marker's item, and returns early with no changes if the item
     * is not loaded. Picasso loads the photo into the view asynchronously, using a URL requested
     * for the ImageView's current width and height.
     */
    public void showClickedItemDetails(Marker marker) {
        String markerId = marker.getTitle();

        ItemRealEstate itemDetails = findItemById(markerId);
        ImageView ivPhoto = (ImageView) detailsLayout.findViewById(R.id.iv_photo);
        String url;
        if(itemDetails != null) {
            url = itemDetails.getItem().getImageUrl(ivPhoto.getWidth(), ivPhoto.getHeight());
            Picasso.with(getActivity()).load(url).into(ivPhoto);
        } else {
            return;
        }


        TextView tvPrice = (TextView) detailsLayout.findViewById(R.id.tv_price);
        tvPrice.setText(itemDetails.getItem().getDisplayPrice(getActivity()));
        MiscUtil.setRobotoMedium(tvPrice);

        TextView tvInfo = (TextView) detailsLayout.findViewById(R.id.tv_info);
        tvInfo.setText(itemDetails.createInfoString());

        TextView tvAddress = (TextView) detailsLayout.findViewById(R.id.tv_address);
        tvAddress.setText(itemDetails.getFullAddress());
    }

    /**
     * Linear scan of mCurrentlyLoadedItemList by object id; returns the first match or null. The
     * list must already be set by setList or a completed load.
     */
    private ItemRealEstate findItemById(String markerId) {
        for(ItemRealEstate currentItem : mCurrentlyLoadedItemList) {
            if(currentItem.getObjectId().equals(markerId)) {
                return currentItem;
            }
        }
        return null;
    }

    /**
     * Linear scan of the default collection by marker title; returns null for a null item or when
     * no marker matches.
     */
    private Marker findMatchingMarker(ItemRealEstate givenItem) {
        if(givenItem!=null) {
            for (Marker currentMarker : mMarkerManager.getCollection(DEFAULT_COLLECTION_ID).getMarkers()) {
                if(currentMarker.getTitle().equals(givenItem.getObjectId()))
                    return currentMarker;
            }
        }

        return null;
    }

    /**
     * Replaces the loaded items, clears the selection and points the presenter at the location
     * before rebuilding the map.
     */
    public void setList(List<ItemRealEstate> mainItemList, ParseGeoPoint location) {
        // A copy is kept here, but UpdateMarkersRunnable later assigns the original list when it
        // runs.
        mCurrentlyLoadedItemList = new ArrayList<>(mainItemList);
        mLastClickedItem = null;

        presenter.setLocation(location);

        // Must run before the marker update, because onMapReady replaces the marker manager that
        // the update adds markers to.
        onMapReady();

        // runOnUiThread runs the update immediately when already on the UI thread. The update ends
        // with endLoadingItems, which clears the load flag and starts any pending load.
        getActivity().runOnUiThread(new UpdateMarkersRunnable(mainItemList, null, FilteringType.BY_VISIBLE_REGION));

        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * The constructor runs on the calling thread, normally the UI thread, because it reads the map
     * projection and shows the progress bar. run executes on the worker thread. The region's
     * centre and radius are fixed at construction, so a request that has to wait still loads the
     * region from when it was made.
     */
    private class LoadItemsRunnable implements Runnable{
        FilteringType filteringType;
        RegionOfInterestSpecs currentRegionOfInterest;

        public LoadItemsRunnable(FilteringType type) {

            filteringType = type;

            // BY_SELECTION needs mCurrentPolygon to be set; the region is derived from the polygon
            // together with the visible region.
            if(type == FilteringType.BY_SELECTION) {
                currentRegionOfInterest = MapAlgoUtils.getSelectedRegionSpecs(
                        mMap
                        .getProjection()
                        .getVisibleRegion(),
                        mCurrentPolygon
                        .getPoints());
            } else {
                currentRegionOfInterest =
                        MapAlgoUtils.getCurrentVisibleRegionSpecs(mMap.getProjection().getVisibleRegion());
            }

            loadingProgressBar.setVisibility(View.VISIBLE);
        }


        @Override
        public void run() {
            // The parent's presenter performs the query; without a parent fragment, the request is
            // treated like one that must wait.
            final RealEstateFragment fragment = (RealEstateFragment) getParentFragment();

            //if map already in process of loading items, this load waits for it to end
            if(inProcessOfLoadingItems.compareAndSet(false, true) && fragment!=null) {
                ParseGeoPoint currentParseGeoPoint = new ParseGeoPoint(
                        currentRegionOfInterest.centerLatitude,
                        currentRegionOfInterest.centerLongitude);
                // The radius is truncated toward zero, so for example 1234.9 becomes 1234.
                int currentRadius = (int) currentRegionOfInterest.regionRadius;


                fragment.getPresenter().getItems(
                        currentParseGeoPoint,
                        currentRadius,
                        MAX_MARKERS_LIMIT,
                        new FindCallback<ItemRealEstate>() {
                            @Override
                            public void done(List<ItemRealEstate> list, ParseException e) {
                                // Results are applied only while the fragment is visible and
                                // attached; otherwise the load flag is released here. After a
                                // successful hand-off, UpdateMarkersRunnable releases it.
                                if (isVisible() && getActivity()!=null) {

                                    getActivity().runOnUiThread(new UpdateMarkersRunnable(list, e, filteringType));
                                    loadingProgressBar.setVisibility(View.GONE);
                                    if (e == null) {
                                        // On success the parent also receives the list for its
                                        // adapter.
                                        fragment.setupAdapterFromMap(list);
                                    }
                                } else {
                                    endLoadingItems();
                                }
                            }
                        });

            } else {
                // Kept for when the running load ends, so the latest region is still loaded.
                pendingLoad.set(this);
                // Re-checks after storing the request. If the running load finished between the
                // failed compareAndSet and set, this request takes itself back from pendingLoad
                // and retries, so it is not left waiting with nothing to start it. Only the latest
                // waiting request is kept; earlier ones are overwritten.
                if (!inProcessOfLoadingItems.get() && pendingLoad.compareAndSet(this, null)) {
                    run();
                }
            }
        }
    }

    /** Clears the load flag and starts the load that was asked for meanwhile, if any. */
    private void endLoadingItems() {
        // The flag is cleared before the pending request is taken, so the request's new thread can
        // acquire it.
        inProcessOfLoadingItems.set(false);
        // getAndSet(null) gives a waiting request to exactly one caller, so it is started at most
        // once.
        LoadItemsRunnable next = pendingLoad.getAndSet(null);
        if (next != null) {
            new Thread(next).start();
        }
    }

    /**
     * Applies a load's result on the UI thread and always releases the load flag at the end. On
     * error no markers are added. Because the collection was cleared before the load began, the
     * filter then finds no markers and shows the no-results message.
     */
    private class UpdateMarkersRunnable implements Runnable {
        private ParseException mError;
        private List<ItemRealEstate> mList;
        private FilteringType mFilteringType;

        public UpdateMarkersRunnable(List<ItemRealEstate> list, ParseException e, FilteringType filteringType) {
            mList = list;
            mError = e;
            mFilteringType = filteringType;
        }

        @Override
        public void run() {
            // The flag is released even when nothing is drawn, so later loads are not blocked.
            if(!isVisible()) {
                endLoadingItems();
                return;
            }

            Log.d(TAG, "done loading!");
            if(mError != null) {
                Log.e(TAG, "error at the markers");
            } else {
                // Markers and mCurrentlyLoadedItemList are updated together, so findItemById can
                // resolve every new marker title.
                mCurrentlyLoadedItemList = mList;
                for(ItemRealEstate currentItem : mList) {
                    addMarkerToMarkerManager(currentItem);
                }
            }

            // The filter matching the request's type runs on the newly added hidden markers.
            if(mFilteringType == FilteringType.BY_SELECTION) {
                filterResultsBySelection();
            } else if(mFilteringType == FilteringType.BY_VISIBLE_REGION) {
                filterResultsByVisibleRegion();
            }

            // Releases the load flag and starts the load that was requested meanwhile, if there is
            // one.
            endLoadingItems();
        }
    }

    public void resetLocation(){
        presenter.resetLocation();
    }

    public void setLocation(ParseGeoPoint parseGeoPoint){
        presenter.setLocation(parseGeoPoint);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

        super.onSaveInstanceState(outState);
    }

    /**
     * Handles back in priority order. An open sell menu is closed. Otherwise, drawing or a
     * finished selection is cancelled through toggleDrawingState. Otherwise, if the parent's
     * action bar is in search mode, search mode ends, the presenter location is reset and the map
     * and view are rebuilt. Returns false when none of these applies.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if(fabBlueSellButton.isOpened()) {
            fabBlueSellButton.close(true);
            handled = true;
        } else {
            final RealEstateFragment fragment = (RealEstateFragment) getParentFragment();
            if (fragment != null) {
                if(mDrawingMode == DrawingMode.DONE || mDrawingMode == DrawingMode.DRAWING) {
                    toggleDrawingState();
                    return true;
                } else if(fragment.getActionBar().inSearchMode()) {
                    // Reset happens before onMapReady so the rebuilt camera moves to the reset
                    // location; initializeView then reinstalls listeners and clears the load flag.
                    fragment.disableSearchModeInActionBar();
                    resetLocation();
                    onMapReady();
                    initializeView();
                    fragment.mapSearchCancel();
                    return true;
                }
            }
        }

        return handled;
    }
}
