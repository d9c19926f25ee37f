/*
 * Enumerates three drawing states: ready, in progress, and done.
 */
package com.aldelia.util.map_additional_utils;

public enum DrawingMode {

	READY,

	DRAWING,

	DONE

}
