/*
 * Loads the task lists of one family scope and shows them in CategorySelectorAdapter, with hidden
 * lists dropped and system lists moved first. The scope is the family stored for the launching
 * widget, or the current scope otherwise. Row taps go straight to the host listener. The add
 * button asks for a name and creates a list of mNewCategoryType, then queues a network reload of
 * the lists. Once waitingReload is set, the load callback stops refreshing the list. Instead it
 * reports the list with the latest creation date and finishes the host activity.
 */
package com.draladex.app.task.category.selector;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.appwidget.AppWidgetUtils;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.FragmentListCategorySelectorBinding;
import com.draladex.dataextensions.ITasklistKt;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.NewDialogUtil;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class CategorySelectorFragment extends DataListFragment {

	private ArrayList<MetaId> mHiddenCategories = new ArrayList<>();
	private MetaId mCategoryMetaId;
	private List<ITaskList> mCategoryList = new ArrayList<>();
	/**
	 * Non-null only when a widget preference was loaded. It then scopes the load and hides the add
	 * button.
	 */
	private String mFamilyId;
	/**
	 * new category type
	 */
	private TaskListTypeEnum mNewCategoryType;
	private onCategorySelectedListener mListener;
	/**
	 * Only ever set to true, in addNewList. From then on every load result takes the
	 * select-and-finish branch.
	 */
	private boolean waitingReload;
	private FragmentListCategorySelectorBinding mBinding;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		if (bundle != null) {
			mCategoryMetaId = (MetaId) bundle.getSerializable(CategorySelectorActivity.EXTRA_CATEGORY_ID);
			mHiddenCategories = (ArrayList<MetaId>) bundle.getSerializable(CategorySelectorActivity.EXTRA_HIDDEN_CATEGORIES);
			mNewCategoryType = (TaskListTypeEnum) bundle.getSerializable(CategorySelectorActivity.EXTRA_NEW_CATEGORY_TYPE);
			// Defaulting to OTHER gives lists created here a type even when the caller passed
			// none.
			if (mNewCategoryType == null) {
				mNewCategoryType = TaskListTypeEnum.OTHER;
			}

			int appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			mFamilyId = AppWidgetUtils.loadPref(getContext(), appWidgetId, false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {

		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_category_selector, container, false);
		mBinding.fabAdd.setOnClickListener(view -> launchNewList());

		// addNewList always creates in the current family scope, not in mFamilyId, so adding is
		// hidden while a widget's family is shown.
		if (mFamilyId != null) {
			mBinding.fabAdd.setVisibility(View.GONE);
		}

		return mBinding.getRoot();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		try {
			mListener = (onCategorySelectedListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement onReminderSelectedListener");
		}
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

		final CacheResultList<ITaskList, List<ITaskList>> categoryList = DataAccessFactory.getDataAccess().getListOfTaskList(cacheRequest, cacheControl, (mFamilyId == null) ? MultiFamilyManager.get().getFamilyScope() : mFamilyId);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(final Boolean result) {
				if (result == null) {
					return;
				}
				if (waitingReload) {
					// Picks the newest list by creation date. If the result is empty, nothing is
					// reported, but the activity is still finished below.
					categoryList.getCurrent().stream().max(Comparator.comparing(ITaskList::getCreationDate)).ifPresent((category) -> {
						mListener.onCategorySelected(category);
					});
					FragmentActivity activity = getActivity();
					if (activity != null) {
						activity.runOnUiThread(activity::finish);
					}

				} else {
					// Ignores later results once data has been shown, so a second delivery for the
					// same request does not replace the list.
					if (isDataLoaded()) {
						return;
					}
					mCategoryList = categoryList.getCurrent();
					if (mHiddenCategories != null) {
						// Matching uses MetaId.contains, so hidden entries are compared by meta
						// id, not by list object.
						mCategoryList = mCategoryList.stream().filter((category) -> !mHiddenCategories.contains(category.getMetaId())).collect(Collectors.toList());
					}
					notifyDataLoaded();
				}
			}

			@Override
			public void onException(final Exception exception) {
				onLoadDataException(exception);
			}
		});
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		// Each system to-do list goes to index 0. A system shopping list goes to index 1 when a
		// system to-do list is at index 0 when reached, or index 0 otherwise. Other lists are
		// appended in input order.
		List<ITaskList> sortedCategoryList = new ArrayList<>();

		for (ITaskList category : mCategoryList) {
			if (ITasklistKt.isSystemTodo(category)) {
				sortedCategoryList.add(0, category);
			} else if (ITasklistKt.isSystemShopping(category)) {
				if (sortedCategoryList.isEmpty() || !ITasklistKt.isSystemTodo(sortedCategoryList.get(0))) {
					sortedCategoryList.add(0, category);
				} else {
					sortedCategoryList.add(1, category);
				}
			} else {
				sortedCategoryList.add(category);
			}
		}
		// Passing mCategoryMetaId lets the adapter highlight the list the caller started from.
		setListAdapter(new CategorySelectorAdapter(getContext(), sortedCategoryList, mCategoryMetaId));
	}

	public void launchNewList() {
		//create your dialog
		final NewDialogUtil dialogUtil = NewDialogUtil.newInstance(NewDialogUtil.DialogType.NEW_LIST_ITEM);

		dialogUtil.title(R.string.category_rename_dialog_title)
				.iconId(R.drawable.ic_add_list_30dp)
				.positiveButton(R.string.common_save)
				.cancelIsNegative(true)
				.setDialogListener(new NewDialogUtil.DialogListener() {
					@Override
					public void onPositiveButtonClick() {
						// The new list's name is read from the dialog's first input field when
						// Save is pressed.
						addNewList(dialogUtil.getEditInput1());
					}

					@Override
					public void onPositiveButtonClick(String rep1, String rep2) {
					}

					@Override
					public void onPositiveButtonClick(String rep) {
					}

					@Override
					public void onNegativeButtonClick() {
						Log.d("er", "sfsdfsd");
					}

					@Override
					public void onDismiss() {

					}
				})
				.negativeButton(R.string.common_cancel)
				.show(getActivity());

	}

	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// Reading the item from the adapter rather than mCategoryList keeps the position aligned
		// with the sorted order shown.
		mListener.onCategorySelected((ITaskList) l.getAdapter().getItem(position));
	}

	/**
	 * Queues the create call and a network reload of the current scope's lists on one request. It
	 * then runs that request behind a progress dialog. With finishOnSuccess(false), the activity
	 * stays open until the load callback picks the new list and finishes it.
	 */
	private void addNewList(String newCategoryName) {
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();

		dataAccess.taskListCreateOrUpdate(cacheRequest, MultiFamilyManager.get().getFamilyScope(),
				AppPrefsHelper.get(getActivity()).getLoggedAccountId(),
				null, newCategoryName, null,
				false,
				null, null, false, null, mNewCategoryType);
		dataAccess.getListOfTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());
		// Set before the request runs, so the reload's result is already handled as a selection.
		waitingReload = true;
		IFutureCallback callback = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean result) {
			}

			@Override
			public void onException(Exception exception) {
				com.draladex.util.log.Log.d();
			}
		};
		cacheRequest.addObserver(this);
		RequestWithDialog.getBuilder().messageOngoing(R.string.category_create_saving).messageSuccess(R.string.category_create_createdToast).messageFail().finishOnSuccess(false).callback(callback).build().doIt(((BaseActivity) getActivity()), cacheRequest);
	}

	public interface onCategorySelectedListener {
		void onCategorySelected(ITaskList category);
	}
}
