/*
 * Two filtering choices: by a selection or by the visible region.
 */
package com.aldelia.util.map_additional_utils;

public enum FilteringType {

	BY_SELECTION,

	BY_VISIBLE_REGION

}
