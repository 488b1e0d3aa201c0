/*
 * Binds the fragment's mViewPager field to the view with id viewPager found in the given source,
 * failing if it is missing, and sets the field back to null on unbind.
 */
package com.draladex.app.cloud.welcome;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.draladex.R;

public class ViewPagerFragment$$ViewBinder<T extends ViewPagerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
