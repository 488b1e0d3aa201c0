/*
 * Declares the view fields and the bindable emoji property for the choose-recipe-category layout,
 * along with static factories that inflate or bind that layout. Subclasses receive the views from
 * the constructor and must implement setEmoji. Both inflate paths and the bind path pass the same
 * layout resource to the data-binding library, then cast the result to this type. The overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.EmptyScreenViews;
import com.draladex.widget.IconView;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Every view field is final and assigned once in the constructor, so the references stay fixed for
 * the life of the binding.
 */
public abstract class ActivityChooseRecipeCategoryBinding extends ViewDataBinding {

	public final ImageView blockedPremium;
	public final RelativeLayout bottomSheet;
	public final ExtendedFloatingActionButton btnAddCategory;
	public final FrameLayout conCheck;
	public final RelativeLayout conEmojiKeyboard;
	public final EditText edtInput1;
	public final EmptyScreenViews emptyScreen;
	public final View hideBottomSheet;
	public final IconView icCheck;
	public final CircularImageView icon;
	public final RelativeLayout iconContainer;
	public final ConstraintLayout linearLayout;
	public final ConstraintLayout popupNewRecipe;
	public final RecyclerView recycler;
	public final TextView txtTitle;
	@Bindable
	protected String mEmoji;

	/**
	 * The view arguments arrive already cast by the subclass, and the local field count is
	 * forwarded so the base class can size its listener storage.
	 */
	protected ActivityChooseRecipeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView blockedPremium, RelativeLayout bottomSheet, ExtendedFloatingActionButton btnAddCategory, FrameLayout conCheck, RelativeLayout conEmojiKeyboard, EditText edtInput1, EmptyScreenViews emptyScreen, View hideBottomSheet, IconView icCheck, CircularImageView icon, RelativeLayout iconContainer, ConstraintLayout linearLayout, ConstraintLayout popupNewRecipe, RecyclerView recycler, TextView txtTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.blockedPremium = blockedPremium;
		this.bottomSheet = bottomSheet;
		this.btnAddCategory = btnAddCategory;
		this.conCheck = conCheck;
		this.conEmojiKeyboard = conEmojiKeyboard;
		this.edtInput1 = edtInput1;
		this.emptyScreen = emptyScreen;
		this.hideBottomSheet = hideBottomSheet;
		this.icCheck = icCheck;
		this.icon = icon;
		this.iconContainer = iconContainer;
		this.linearLayout = linearLayout;
		this.popupNewRecipe = popupNewRecipe;
		this.recycler = recycler;
		this.txtTitle = txtTitle;
	}

	public String getEmoji() {
		return mEmoji;
	}

	/**
	 * Left abstract so that the implementation can record which bits are dirty and schedule a
	 * rebind when the emoji changes.
	 */
	public abstract void setEmoji(String Emoji);

	public static ActivityChooseRecipeCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityChooseRecipeCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The parent and attachToRoot are passed through unchanged. With attachToRoot true, the
		// inflated layout is added to root.
		return (ActivityChooseRecipeCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_recipe_category, root, attachToRoot, component);
	}
	public static ActivityChooseRecipeCategoryBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityChooseRecipeCategoryBinding inflate(LayoutInflater inflater, Object component) {
		// Inflates with no parent and no attachment, so the caller must add the returned root view
		// to a hierarchy.
		return (ActivityChooseRecipeCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_recipe_category, null, false, component);
	}
	public static ActivityChooseRecipeCategoryBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static ActivityChooseRecipeCategoryBinding bind(View view, Object component) {
		// Binds an already inflated view, checking it against this layout id; the cast assumes the
		// library returned a binding for this layout.
		return (ActivityChooseRecipeCategoryBinding)bind(component, view, R.layout.activity_choose_recipe_category);
	}
}
