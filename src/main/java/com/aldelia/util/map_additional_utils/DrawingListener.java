/*
 * Callback that receives the point list once a selection finishes.
 */
package com.aldelia.util.map_additional_utils;

import android.graphics.Point;

import java.util.ArrayList;

public interface DrawingListener {


	public void onSelectionFinished(ArrayList<Point> points);

}
