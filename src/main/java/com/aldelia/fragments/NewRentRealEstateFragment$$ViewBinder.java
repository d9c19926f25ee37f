/*
 * Connects NewRentRealEstateFragment's fields and click handlers to the views of an inflated
 * layout through ButterKnife. bind looks up each view by resource id, casts it to the field's
 * declared type and stores it. For ids tied to a handler, bind also installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind clears the same fields
 * again. The fragment's onCreateView calls ButterKnife.bind right after inflating its layout, so
 * every id used here must exist in that layout.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

/**
 * T is bounded by the fragment type, so a subclass can reuse this binder. The fragment's fields
 * have no access modifier, and this class reaches them directly, so it must stay in the same
 * package.
 */
public class NewRentRealEstateFragment$$ViewBinder<T extends com.aldelia.fragments.NewRentRealEstateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder decides how ids are looked up
   * in it. If an id is missing, findRequiredView throws and uses the quoted description to name
   * the field or method that needed it. That single failure aborts the whole bind and leaves every
   * later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup overwrites it before the cast or listener
    // uses it, and the listeners capture target rather than this variable.
    View view;
    // topLayout must be set here because onCreateView resizes it on landscape tablets immediately
    // after binding.
    view = finder.findRequiredView(source, R.id.top_new_rent_layout, "field 'topLayout'");
    // castView casts to the field's declared type. A view of a different class fails here, and the
    // error carries the same description.
    target.topLayout = finder.castView(view, R.id.top_new_rent_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    // scrollView, loadingBarLayout, noNetworkLayout and errorLayout are the four panels that the
    // fragment's setMainLayout switches between.
    view = finder.findRequiredView(source, R.id.new_rent_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.new_rent_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
    view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.new_rent_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.new_rent_main_layout, "field 'mainLayout'");
    // picturesLayout's children are removed and rebuilt each time the fragment's updateScrollView
    // runs. picturesScrollView is then scrolled back to its left edge.
    view = finder.findRequiredView(source, R.id.new_rent_pictures_scroll_view, "field 'picturesScrollView'");
    target.picturesScrollView = finder.castView(view, R.id.new_rent_pictures_scroll_view, "field 'picturesScrollView'");
    view = finder.findRequiredView(source, R.id.new_rent_pictures_layout, "field 'picturesLayout'");
    target.picturesLayout = finder.castView(view, R.id.new_rent_pictures_layout, "field 'picturesLayout'");
    view = finder.findRequiredView(source, R.id.new_rent_location_text_view, "field 'itemLocationTextView'");
    target.itemLocationTextView = finder.castView(view, R.id.new_rent_location_text_view, "field 'itemLocationTextView'");
    // This id is needed only for its click, so no field keeps the view.
    view = finder.findRequiredView(source, R.id.new_rent_location_layout, "method 'onClickLocationLayout'");
    // DebouncingOnClickListener drops a click that arrives after another debounced click was
    // handled but before the main thread has run the queued re-enable. As a result, rapid repeated
    // taps reach the fragment once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view passed as p0 is ignored, because the fragment's handler takes no
          // arguments.
          target.onClickLocationLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.new_rent_currency, "field 'currencyTextView'");
    target.currencyTextView = finder.castView(view, R.id.new_rent_currency, "field 'currencyTextView'");
    // itemPrice and itemSize are wrapper widgets. The fragment reads and writes their inner
    // EditText, not the wrapper itself.
    view = finder.findRequiredView(source, R.id.new_rent_item_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.new_rent_item_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.new_rent_unit, "field 'unitTextView'");
    target.unitTextView = finder.castView(view, R.id.new_rent_unit, "field 'unitTextView'");
    view = finder.findRequiredView(source, R.id.new_rent_item_size, "field 'itemSize'");
    target.itemSize = finder.castView(view, R.id.new_rent_item_size, "field 'itemSize'");
    // The fragment moves focus to focusView after an editor action, which pulls focus off the
    // numeric fields and triggers their clean-up listeners.
    view = finder.findRequiredView(source, R.id.focus_view, "field 'focusView'");
    target.focusView = finder.castView(view, R.id.focus_view, "field 'focusView'");
    view = finder.findRequiredView(source, R.id.building_type_text_view, "field 'estateType'");
    target.estateType = finder.castView(view, R.id.building_type_text_view, "field 'estateType'");
    // The four pickers are configured later in the fragment's initViews. Here they are only found
    // and cast.
    view = finder.findRequiredView(source, R.id.new_rent_floor_picker, "field 'floorPicker'");
    target.floorPicker = finder.castView(view, R.id.new_rent_floor_picker, "field 'floorPicker'");
    view = finder.findRequiredView(source, R.id.new_rent_bedrooms_picker, "field 'bedroomsPicker'");
    target.bedroomsPicker = finder.castView(view, R.id.new_rent_bedrooms_picker, "field 'bedroomsPicker'");
    view = finder.findRequiredView(source, R.id.new_rent_bathrooms_picker, "field 'bathroomsPicker'");
    target.bathroomsPicker = finder.castView(view, R.id.new_rent_bathrooms_picker, "field 'bathroomsPicker'");
    view = finder.findRequiredView(source, R.id.new_rent_total_rooms_picker, "field 'totalRoomsPicker'");
    target.totalRoomsPicker = finder.castView(view, R.id.new_rent_total_rooms_picker, "field 'totalRoomsPicker'");
    view = finder.findRequiredView(source, R.id.new_rent_city_tax, "field 'cityTaxFloatLabel'");
    target.cityTaxFloatLabel = finder.castView(view, R.id.new_rent_city_tax, "field 'cityTaxFloatLabel'");
    view = finder.findRequiredView(source, R.id.new_rent_hoa, "field 'hoaFloatLabel'");
    target.hoaFloatLabel = finder.castView(view, R.id.new_rent_hoa, "field 'hoaFloatLabel'");
    // Ids with a new_sale prefix are bound here as well, so this fragment's layout must define
    // them under those exact names.
    view = finder.findRequiredView(source, R.id.new_sale_rent_date, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.new_sale_rent_date, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.agents_layout, "field 'realtorLayout'");
    target.realtorLayout = finder.castView(view, R.id.agents_layout, "field 'realtorLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_departure_rent_date, "field 'departureDateTextView'");
    target.departureDateTextView = finder.castView(view, R.id.new_sale_departure_rent_date, "field 'departureDateTextView'");
    // The fragment reads agentSwitch's checked state into the builder and also exposes it through
    // isAgent.
    view = finder.findRequiredView(source, R.id.agent_switch, "field 'agentSwitch'");
    target.agentSwitch = finder.castView(view, R.id.agent_switch, "field 'agentSwitch'");
    view = finder.findRequiredView(source, R.id.new_rent_story, "field 'storyFloatLabel'");
    target.storyFloatLabel = finder.castView(view, R.id.new_rent_story, "field 'storyFloatLabel'");
    // storyCounter is the TextView that the fragment's EditTextCounter updates as the story text
    // changes.
    view = finder.findRequiredView(source, R.id.new_rent_counter, "field 'storyCounter'");
    target.storyCounter = finder.castView(view, R.id.new_rent_counter, "field 'storyCounter'");
    view = finder.findRequiredView(source, R.id.new_rent_phone_number, "field 'phoneNumberFloatLabel'");
    target.phoneNumberFloatLabel = finder.castView(view, R.id.new_rent_phone_number, "field 'phoneNumberFloatLabel'");
    view = finder.findRequiredView(source, R.id.new_rent_share_to_label, "field 'shareToLabel'");
    target.shareToLabel = finder.castView(view, R.id.new_rent_share_to_label, "field 'shareToLabel'");
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networksLayout'");
    target.networksLayout = finder.castView(view, R.id.network_layout, "field 'networksLayout'");
    // Here one view has both a field and a handler. The field is cast and stored before the
    // listener is attached, so shareButton is already set when onClickShareButton can first run.
    view = finder.findRequiredView(source, R.id.new_rent_share_button, "field 'shareButton' and method 'onClickShareButton'");
    target.shareButton = finder.castView(view, R.id.new_rent_share_button, "field 'shareButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickShareButton();
        }
      });
    // discardButton is relabelled by the fragment in edit mode, and its click goes to
    // onClickDiscard.
    view = finder.findRequiredView(source, R.id.new_rent_discard_button, "field 'discardButton' and method 'onClickDiscard'");
    target.discardButton = finder.castView(view, R.id.new_rent_discard_button, "field 'discardButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDiscard();
        }
      });
    view = finder.findRequiredView(source, R.id.new_rent_seller_name, "field 'sellerName'");
    target.sellerName = finder.castView(view, R.id.new_rent_seller_name, "field 'sellerName'");
    view = finder.findRequiredView(source, R.id.new_rent_seller_email, "field 'sellerEmail'");
    target.sellerEmail = finder.castView(view, R.id.new_rent_seller_email, "field 'sellerEmail'");
    view = finder.findRequiredView(source, R.id.new_rent_name_layout, "field 'userNameLayout'");
    target.userNameLayout = finder.castView(view, R.id.new_rent_name_layout, "field 'userNameLayout'");
    view = finder.findRequiredView(source, R.id.new_rent_email_layout, "field 'userEmailLayout'");
    target.userEmailLayout = finder.castView(view, R.id.new_rent_email_layout, "field 'userEmailLayout'");
    view = finder.findRequiredView(source, R.id.new_rent_share_buttons, "field 'shareButtonsLayout'");
    target.shareButtonsLayout = finder.castView(view, R.id.new_rent_share_buttons, "field 'shareButtonsLayout'");
    view = finder.findRequiredView(source, R.id.new_sale_rent_date_icon, "field 'dateIcon'");
    target.dateIcon = finder.castView(view, R.id.new_sale_rent_date_icon, "field 'dateIcon'");
    view = finder.findRequiredView(source, R.id.new_sale_departure_date_icon, "field 'departureDateIcon'");
    target.departureDateIcon = finder.castView(view, R.id.new_sale_departure_date_icon, "field 'departureDateIcon'");
    view = finder.findRequiredView(source, R.id.new_rent_amenety_plus, "field 'amenetyIcon'");
    target.amenetyIcon = finder.castView(view, R.id.new_rent_amenety_plus, "field 'amenetyIcon'");
    view = finder.findRequiredView(source, R.id.new_rent_amenities_extra, "field 'amenitiesExtra'");
    target.amenitiesExtra = finder.castView(view, R.id.new_rent_amenities_extra, "field 'amenitiesExtra'");
    view = finder.findRequiredView(source, R.id.new_rent_amenities_icon_layout, "field 'amenitiesIconLayout'");
    target.amenitiesIconLayout = finder.castView(view, R.id.new_rent_amenities_icon_layout, "field 'amenitiesIconLayout'");
    // availableSwitch is the only listing-status control. The fragment attaches its own change
    // listener after loading a stored listing, so no listener is installed here.
    view = finder.findRequiredView(source, R.id.listing_status_switch, "field 'availableSwitch'");
    target.availableSwitch = finder.castView(view, R.id.listing_status_switch, "field 'availableSwitch'");
    view = finder.findRequiredView(source, R.id.new_rent_available_text_view, "field 'availableTextView'");
    target.availableTextView = finder.castView(view, R.id.new_rent_available_text_view, "field 'availableTextView'");
    view = finder.findRequiredView(source, R.id.new_rent_available_status, "field 'availableLayout'");
    target.availableLayout = finder.castView(view, R.id.new_rent_available_status, "field 'availableLayout'");
    // departureDateLayout is shown or hidden by the fragment depending on the estate type, and it
    // also opens the departure date picker when clicked.
    view = finder.findRequiredView(source, R.id.new_rent_departure_date_layout, "field 'departureDateLayout' and method 'onClickNewRentDepartureDateLayout'");
    target.departureDateLayout = finder.castView(view, R.id.new_rent_departure_date_layout, "field 'departureDateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickNewRentDepartureDateLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.preferred_roommates_text_view, "field 'roommatesTextView'");
    target.roommatesTextView = finder.castView(view, R.id.preferred_roommates_text_view, "field 'roommatesTextView'");
    // Each of the three roommate views gets a field, so the fragment can swap its image, and a
    // handler that records the choice.
    view = finder.findRequiredView(source, R.id.preferred_roommates_male, "field 'maleImageView' and method 'onClickMale'");
    target.maleImageView = finder.castView(view, R.id.preferred_roommates_male, "field 'maleImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickMale();
        }
      });
    view = finder.findRequiredView(source, R.id.preferred_roommates_female, "field 'femaleImageView' and method 'onClickFemale'");
    target.femaleImageView = finder.castView(view, R.id.preferred_roommates_female, "field 'femaleImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickFemale();
        }
      });
    view = finder.findRequiredView(source, R.id.preferred_roommates_everyone, "field 'everyoneImageView' and method 'onClickEveryone'");
    target.everyoneImageView = finder.castView(view, R.id.preferred_roommates_everyone, "field 'everyoneImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEveryone();
        }
      });
    view = finder.findRequiredView(source, R.id.preferred_roommates_layout, "field 'roommatesLayout'");
    target.roommatesLayout = finder.castView(view, R.id.preferred_roommates_layout, "field 'roommatesLayout'");
    view = finder.findRequiredView(source, R.id.new_rent_house_rules_plus, "field 'houseRulesIcon'");
    target.houseRulesIcon = finder.castView(view, R.id.new_rent_house_rules_plus, "field 'houseRulesIcon'");
    view = finder.findRequiredView(source, R.id.new_rent_house_rules_extra, "field 'houseRulesExtra'");
    target.houseRulesExtra = finder.castView(view, R.id.new_rent_house_rules_extra, "field 'houseRulesExtra'");
    view = finder.findRequiredView(source, R.id.new_rent_house_rules_icon_layout, "field 'houseRulesIconLayout'");
    target.houseRulesIconLayout = finder.castView(view, R.id.new_rent_house_rules_icon_layout, "field 'houseRulesIconLayout'");
    // houseRulesLayout is hidden unless the listing is a roommates listing. Its click opens the
    // house rules dialog.
    view = finder.findRequiredView(source, R.id.new_rent_house_rules_layout, "field 'houseRulesLayout' and method 'onClickHouseLayout'");
    target.houseRulesLayout = finder.castView(view, R.id.new_rent_house_rules_layout, "field 'houseRulesLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickHouseLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.house_rules_line, "field 'houseRulesLine'");
    // houseRulesLine and roommatesLine are declared as plain View, so the found view is stored
    // without a cast.
    target.houseRulesLine = view;
    view = finder.findRequiredView(source, R.id.roommates_line, "field 'roommatesLine'");
    target.roommatesLine = view;
    // The currency, unit, estate type, rent date and amenities rows are click-only, like the
    // location row, and keep no field.
    view = finder.findRequiredView(source, R.id.new_rent_price_currency, "method 'onClickCurrencyLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCurrencyLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.new_rent_size_unit, "method 'onClickUnitLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickUnitLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.estate_type_layout, "method 'onClickEstateType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEstateType();
        }
      });
    view = finder.findRequiredView(source, R.id.new_rent_date_layout, "method 'onClickNewRentDateLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickNewRentDateLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.new_rent_amenities_layout, "method 'onClickAmenitiesLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickAmenitiesLayout();
        }
      });
  }

  /**
   * Clears every field that bind set. Listeners installed by bind stay attached to their views and
   * still hold a reference to target.
   */
  @Override public void unbind(T target) {
    // The fields are nulled in the same order bind assigned them, one line per field. A field
    // added to bind needs a matching line here.
    target.topLayout = null;
    target.toolbar = null;
    target.scrollView = null;
    target.loadingBarLayout = null;
    target.noNetworkLayout = null;
    target.errorLayout = null;
    target.mainLayout = null;
    target.picturesScrollView = null;
    target.picturesLayout = null;
    target.itemLocationTextView = null;
    target.currencyTextView = null;
    target.itemPrice = null;
    target.unitTextView = null;
    target.itemSize = null;
    target.focusView = null;
    target.estateType = null;
    target.floorPicker = null;
    target.bedroomsPicker = null;
    target.bathroomsPicker = null;
    target.totalRoomsPicker = null;
    target.cityTaxFloatLabel = null;
    target.hoaFloatLabel = null;
    target.dateTextView = null;
    target.realtorLayout = null;
    target.departureDateTextView = null;
    target.agentSwitch = null;
    target.storyFloatLabel = null;
    target.storyCounter = null;
    target.phoneNumberFloatLabel = null;
    target.shareToLabel = null;
    target.networksLayout = null;
    target.shareButton = null;
    target.discardButton = null;
    target.sellerName = null;
    target.sellerEmail = null;
    target.userNameLayout = null;
    target.userEmailLayout = null;
    target.shareButtonsLayout = null;
    target.dateIcon = null;
    target.departureDateIcon = null;
    target.amenetyIcon = null;
    target.amenitiesExtra = null;
    target.amenitiesIconLayout = null;
    target.availableSwitch = null;
    target.availableTextView = null;
    target.availableLayout = null;
    target.departureDateLayout = null;
    target.roommatesTextView = null;
    target.maleImageView = null;
    target.femaleImageView = null;
    target.everyoneImageView = null;
    target.roommatesLayout = null;
    target.houseRulesIcon = null;
    target.houseRulesExtra = null;
    target.houseRulesIconLayout = null;
    target.houseRulesLayout = null;
    target.houseRulesLine = null;
    target.roommatesLine = null;
  }
}
