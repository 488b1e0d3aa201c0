/*
 * Rewrites Picasso image requests so the server can return an already resized image. For an http
 * or https URI with a target size, it appends query parameters chosen by the first path segment.
 * Media URLs get a width rounded to a resource-defined increment, a matching height and an
 * optional crop flag. Map URLs get size, zoom and jpg format. Resource-id requests, other schemes
 * and unsized requests are returned as they came, and other paths keep their URI unchanged.
 */
package com.draladex.util.picasso;

import android.net.Uri;

import com.draladex.Constants;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.util.UiUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

class FamilyRequestTransformer implements Picasso.RequestTransformer {
	
	/**
	 * Read from resources at most once; getRoundingIncrement treats 0 as not yet loaded.
	 */
	private static int sRoundingFactor; // zero means not initialized

	@Override
	public Request transformRequest(Request request) {
		// add the size parameters to http(s) urls so the server returns a resized image
    	if (request.resourceId == 0) {
    		Uri uri = request.uri;
			String scheme = uri.getScheme();
			if ( ("https".equals(scheme) || "http".equals(scheme)) && request.hasSize() ) {
				Uri.Builder uriBuilder = uri.buildUpon();
				String pathSegment0 = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
				if ("media".equals(pathSegment0)) {
					// round the width to the rounding increment and recalc height
					int width = roundToClosest(request.targetWidth, getRoundingIncrement());
					int height = UiUtil.getScaledHeight(request.targetWidth, width, request.targetHeight);
					uriBuilder.appendQueryParameter("w", String.valueOf(width));
					uriBuilder.appendQueryParameter("h", String.valueOf(height));
					if (request.centerCrop) {
						uriBuilder.appendQueryParameter("s", "c");
					}
				}
				else if ("map".equals(pathSegment0)) {
					uriBuilder.appendQueryParameter("size", String.valueOf(request.targetWidth )+ "x" + String.valueOf(request.targetHeight));
					uriBuilder.appendQueryParameter("zoom", Integer.toString(Constants.GOOGLE_MAPS_STATIC_ZOOM));
					uriBuilder.appendQueryParameter("format", "jpg");
				}
				uri = uriBuilder.build();
				Request.Builder requestBuilder = request.buildUpon();
				requestBuilder.setUri(uri);
				request = requestBuilder.build();
			}
    	}
		return request;
	}

	private static int getRoundingIncrement() {
		if (sRoundingFactor == 0) {
			sRoundingFactor = DralaDexApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.picasso_rounding_increment);
		}
        return sRoundingFactor;
    }
	
	/**
	 * Snaps a value up to target/5, /4, /3, /2 or target, or, at or above target, down to a
	 * multiple of target by integer division. With target 200: 30 gives 40, 45 gives 50, 90 gives
	 * 100, 150 gives 200 and 450 gives 400.
	 */
	private static int roundToClosest(int currentVal, int targetValue) {
        if ( currentVal < targetValue / 5 )
        	currentVal = targetValue / 5;
        else if ( currentVal < targetValue / 4 )
        	currentVal = targetValue / 4;
        else if ( currentVal < targetValue / 3 )
        	currentVal = targetValue / 3;
        else if ( currentVal < targetValue / 2 )
        	currentVal = targetValue / 2;
        else if ( currentVal < targetValue ) 
        	currentVal = targetValue;
        else {
        	currentVal = targetValue * (currentVal / targetValue); 
        }
        return currentVal;
    }

}
