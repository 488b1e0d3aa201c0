/*
 * Fluent wrapper over a Picasso RequestCreator. Each builder method forwards to the wrapped
 * creator and returns this, so calls chain as they do in Picasso, and get, fetch and into start
 * the load. It adds shortcuts used across the app: skipping the memory cache, square resizing from
 * one dimension, and the corner and circle transformations of this package. One into overload also
 * tags the ImageView with its source path so that rebinding the same path is skipped.
 */
package com.draladex.util.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.DimenRes;
import android.widget.ImageView;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import java.io.IOException;
import java.net.URI;

public class RequestCreatorWrapper {

    /**
     * All configuration goes straight into this creator; the wrapper keeps no settings of its own.
     */
    private final RequestCreator mRequestCreator;

    public RequestCreatorWrapper(RequestCreator requestCreator) {
        mRequestCreator = requestCreator;
    }

    public RequestCreatorWrapper placeholder(int placeholderResId) {
    	mRequestCreator.placeholder(placeholderResId);
        return this;
    }

    public RequestCreatorWrapper placeholder(Drawable placeholderDrawable) {
    	mRequestCreator.placeholder(placeholderDrawable);
        return this;
    }

    public RequestCreatorWrapper error(int errorResId) {
    	mRequestCreator.error(errorResId);
        return this;
    }

    public RequestCreatorWrapper error(Drawable errorDrawable) {
    	mRequestCreator.error(errorDrawable);
        return this;
    }

    public RequestCreatorWrapper fit() {
    	mRequestCreator.fit();
        return this;
    }

    public RequestCreatorWrapper resize(int targetWidth, int targetHeight) {
    	mRequestCreator.resize(targetWidth, targetHeight);
        return this;
    }

    public RequestCreatorWrapper centerCrop() {
    	mRequestCreator.centerCrop();
        return this;
    }

    public RequestCreatorWrapper centerInside() {
    	mRequestCreator.centerInside();
        return this;
    }

    public RequestCreatorWrapper rotate(float degrees) {
    	mRequestCreator.rotate(degrees);
        return this;
    }

    public RequestCreatorWrapper rotate(float degrees, float pivotX, float pivotY) {
    	mRequestCreator.rotate(degrees, pivotX, pivotY);
        return this;
    }

    public RequestCreatorWrapper transform(Transformation transformation) {
    	mRequestCreator.transform(transformation);
        return this;
    }

    public RequestCreatorWrapper skipMemoryCache() {
    	// NO_CACHE skips reading the memory cache and NO_STORE skips writing the result into it,
    	// so the image neither comes from nor goes into memory.
    	mRequestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        return this;
    }

    public RequestCreatorWrapper noFade() {
    	mRequestCreator.noFade();
        return this;
    }

    /**
     * Loads synchronously and throws IOException on failure; Picasso rejects this call on the main
     * thread.
     */
    public Bitmap get() throws IOException {
        return mRequestCreator.get();
    }
    
    public void fetch() {
    	// Loads the image into Picasso's caches without any target.
    	mRequestCreator.fetch();
    }

    public void into(Target target) {
    	mRequestCreator.into(target);
    }

    /**
     * we receive webservice path, but in fact Picasso do not need it
     * */
    public void into(ImageView target, String path) {
    	// skip the load if the view already shows this path
    	if (!path.equals(target.getTag(R.id.picasso_path))) {
	    	// The load starts only when the view's picasso_path tag differs from path: with tag
	    	// "a.jpg", path "a.jpg" is skipped and "b.jpg" loads and retags. The tag is set when
	    	// the load is requested, not when it finishes. A null path throws at path.equals.
	    	mRequestCreator.into(target);
	    	target.setTag(R.id.picasso_path, path);
    	}
    }
    
    /**
     * we receive webservice path, but in fact Picasso do not need it
     * */
    public void into(ImageView target, URI path) {
    	// A null URI throws here before any load starts.
    	this.into(target, path.toString());
    }

    public void into(ImageView target) {
    	mRequestCreator.into(target);
    }
    
    public void into(ImageView target, boolean skipCacheLookup) {
    	into(target, skipCacheLookup, null);
    }

    /**
     * The memory policy is set before into so that it applies to this load; the two-argument
     * overload passes a null callback.
     */
    public void into(ImageView target, boolean skipCacheLookup, Callback callback) {
    	if (skipCacheLookup)
    		mRequestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_CACHE);
    	mRequestCreator.into(target, callback);
    }

    public void into(ImageView target, Callback callback) {
    	mRequestCreator.into(target, callback);
    }
    
    /**
     * Resize the image to the specified dimension size.
     */
    public RequestCreatorWrapper resizeDimen(@DimenRes int targetWidthResId) {
    	// The same resource is used for both sides, so a 48dp dimension requests a 48dp by 48dp
    	// image.
    	mRequestCreator.resizeDimen(targetWidthResId, targetWidthResId);
        return this;
    }

    public RequestCreatorWrapper resizeDimen(@DimenRes int targetWidthResId, @DimenRes int targetHeightResId) {
    	mRequestCreator.resizeDimen(targetWidthResId, targetHeightResId);
        return this;
    }
    
    public RequestCreatorWrapper roundedCorners(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight) {
    	// Each call adds another transformation, and Picasso applies transformations in the order
    	// they were added.
    	mRequestCreator.transform(RoundedCornerTransformation.get(upperLeft, upperRight, lowerLeft, lowerRight));
        return this;
    }

    public RequestCreatorWrapper roundedCorners(boolean upperLeft, boolean upperRight, boolean lowerLeft, boolean lowerRight, int radius) {
    	mRequestCreator.transform(RoundedCornerTransformation.get(upperLeft, upperRight, lowerLeft, lowerRight, radius));
        return this;
    }
    
    public RequestCreatorWrapper round() {
    	mRequestCreator.transform(RoundTransformation.get());
        return this;
    }
    
    public RequestCreatorWrapper roundFraction(BitmapUtil.FractionType type) {
    	mRequestCreator.transform(FractionRoundTransformation.get(type));
        return this;
    }

    /**
     * These three outline variants reuse one shared instance each, unlike roundedCorners and
     * roundFraction, which build a new one per call.
     */
    @Deprecated
    public RequestCreatorWrapper roundWithOutlinePremium() {
    	mRequestCreator.transform(RoundWithOutlinePremiumTransformation.get());
        return this;
    }

    @Deprecated
    public RequestCreatorWrapper roundWithOutlinePending() {
    	mRequestCreator.transform(RoundWithOutlinePendingTransformation.get());
        return this;
    }

    @Deprecated
    public RequestCreatorWrapper roundWithOutlineError() {
    	mRequestCreator.transform(RoundWithOutlineErrorTransformation.get());
        return this;
    }

}
