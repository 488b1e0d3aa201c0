/*
 * Butter Knife binder that stores the view with id viewPager from the source view in
 * ViewPagerFragment.mViewPager. Binding fails if that view is missing or is not a ViewPager.
 * Unbind sets the field back to null.
 */
package com.draladex.app.cloud.welcome;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draladex.R;

/**
 * Binds ViewPagerFragment's pager by id (the newer generation of ViewPagerFragment$$ViewBinder); unbind clears it.
 */
public class ViewPagerFragment_ViewBinding implements Unbinder {
  private ViewPagerFragment target;

  public ViewPagerFragment_ViewBinding(ViewPagerFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ViewPagerFragment target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
