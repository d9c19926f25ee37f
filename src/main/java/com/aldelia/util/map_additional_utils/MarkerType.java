/*
 * Maps each marker variant, regular or realtor and selected or not, to a background drawable, a
 * text color resource and an optional realtor icon resource.
 */
package com.aldelia.util.map_additional_utils;

import com.aldelia.R;

public enum MarkerType {

	REGULAR_UNSELECTED(R.drawable.map_card_white, R.color.happy_green, null),

	REGULAR_SELECTED(R.drawable.map_card_green, R.color.white, null),

	REALTOR_UNSELECTED(R.drawable.map_card_white, R.color.purple_realtor, R.drawable.realtor_1),

	REALTOR_SELECTED(R.drawable.map_card_purple, R.color.white, R.drawable.realtor_2);

	private final Integer mMarkerDrawable;
	private final Integer mFontColor;
	/**
	 * Null for both regular variants, so callers of getMarkerRealtorIcon must handle a missing
	 * icon.
	 */
	private final Integer mRealtorIcon;

	private MarkerType(final Integer drawable, final Integer fontColor, final Integer realtorIcon){
		this.mMarkerDrawable = drawable;
		this.mFontColor = fontColor;
		this.mRealtorIcon = realtorIcon;
	}

	public Integer getMarkerDrawable(){
		return mMarkerDrawable;
	}

	public Integer getMarkerFontColor(){
		return mFontColor;
	}

	public Integer getMarkerRealtorIcon(){
		return mRealtorIcon;
	}

}
