/*
 * Exposes the views of the fragment_recipepage_all layout as final typed fields: a title bar, a
 * header view, a ViewPager2 cover carousel with its circle indicator and title, a list title with
 * a see-all button, a RecyclerView and an empty-screen view. No bindable variables are declared,
 * so the binding is only a set of view references plus static factories. The inflate and bind
 * methods pass R.layout.fragment_recipepage_all to ViewDataBinding, which builds the concrete
 * subclass that resolves the views and calls the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class FragmentRecipepageAllBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSeeAll;

  @NonNull
  public final android.widget.TextView carouselTitle;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 coverPager;

  @NonNull
  public final com.draladex.widget.EmptyScreenViews emptyScreen;

  @NonNull
  public final android.view.View headerView;

  @NonNull
  public final android.widget.TextView listTitle;

  @NonNull
  public final me.relex.circleindicator.CircleIndicator3 photoIndicator;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycler;

  @NonNull
  public final android.widget.TextView titleBar;

  /**
   * Stores each view once in a final field; the argument order must match the order the subclass
   * passes them, because four arguments are TextViews and a swap would go unnoticed at compile
   * time.
   */
  protected FragmentRecipepageAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnSeeAll,
      android.widget.TextView carouselTitle,
      androidx.viewpager2.widget.ViewPager2 coverPager,
      com.draladex.widget.EmptyScreenViews emptyScreen,
      android.view.View headerView,
      android.widget.TextView listTitle,
      me.relex.circleindicator.CircleIndicator3 photoIndicator,
      androidx.recyclerview.widget.RecyclerView recycler,
      android.widget.TextView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeAll = btnSeeAll;
    this.carouselTitle = carouselTitle;
    this.coverPager = coverPager;
    this.emptyScreen = emptyScreen;
    this.headerView = headerView;
    this.listTitle = listTitle;
    this.photoIndicator = photoIndicator;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  /**
   * Inflates with the default DataBindingComponent; root may be null, in which case no parent
   * layout params are applied and attachToRoot has no parent to attach to.
   */
  @NonNull
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageAllBinding>inflateInternal(inflater, R.layout.fragment_recipepage_all, root, attachToRoot, component);
  }

  /**
   * Same as inflating with a null parent and attachToRoot false, so the returned root is detached
   * and the caller adds it to a container.
   */
  @NonNull
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecipepageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecipepageAllBinding>inflateInternal(inflater, R.layout.fragment_recipepage_all, null, false, component);
  }

  /**
   * Wraps a view that was inflated elsewhere; it must be the root of fragment_recipepage_all,
   * since that layout id decides which binding is built before the cast.
   */
  public static FragmentRecipepageAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecipepageAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentRecipepageAllBinding)bind(component, view, R.layout.fragment_recipepage_all);
  }
}
