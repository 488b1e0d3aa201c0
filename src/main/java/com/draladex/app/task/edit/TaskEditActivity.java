/*
 * Screen for creating or editing a task: its text, an optional due date and time, a reminder
 * offset, one category and assignees from the current extended family. onInit reads the intent;
 * onLoadData fetches the task (only when editing), family list, profiles and categories on one
 * cache request and stores them; onDataLoaded fills the views from those fields and installs
 * listeners. mAssigneeAccountIdList and mDueDate hold the edit state that the click and picker
 * handlers change and that onSave sends, with an empty assignee list standing for the whole
 * family. Reminder validity depends on both the reminder spinner and mDueDate, so it is checked
 * again whenever either one changes.
 */
package com.draladex.app.task.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelper;
import com.draladex.analytics.Event;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.reminder.ReminderAdapter;
import com.draladex.app.task.category.SpinnerCategoryAdapter;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.TaskEditBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.BitmapUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.validation.Validators;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamily;
import com.dranero.fiz.api.category.CategoryBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.server.ReminderBean;
import com.dranero.fiz.api.task.AssigneeBean;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Task edition.
 *
 */
public class TaskEditActivity extends EditActivity {

	/**
	 * Extra keys are prefixed with the fully qualified class name, so EXTRA_CATEGORY becomes that
	 * name followed by ".EXTRA_CATEGORY".
	 */
	private static final String PREFIX = TaskEditActivity.class.getName() + ".";
	/**
	 * Category name to preselect. When editing, the task's first category replaces it.
	 */
	public static final String EXTRA_CATEGORY = PREFIX + "EXTRA_CATEGORY";

	// Intents
	private MetaId mTaskMetaId;
	/**
	 * Selected category name, or null for spinner position 0. onSave wraps it in a one-element
	 * list even when it is null.
	 */
	private String mCategory;
	/**
	 * getBooleanExtra defaults to false, so this is never null after onInit, and the unboxing in
	 * onSave does not throw.
	 */
	private Boolean mFromActivityBar;

	private TaskBean mTaskBean;
	private ExtendedFamilyBean mExtendedFamily;
	protected Map<MetaId, ? extends IProfile> mProfileMap;
	private List<CategoryBean> mCategoryList;
	/**
	 * Account ids of the chosen assignees. An empty list means no individual is picked, and the
	 * family tile is then shown as selected.
	 */
	private final List<Long> mAssigneeAccountIdList = new ArrayList<>(1);
	/**
	 * Stays null until a loaded task has a due date or the user picks a date or time. While it is
	 * null, the time button and the reminder spinner are disabled.
	 */
	private Calendar mDueDate;
	private Validators mValidators;

	private TaskEditBinding mBinding;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		mTaskMetaId = IntentUtil.getMetaId(getIntent());
		mCategory = getIntent().getStringExtra(EXTRA_CATEGORY);
		mFromActivityBar = getIntent().getBooleanExtra("FROM_ACTIVITY_BAR", false);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// an older-generation binding, which the binding mapper does not list: it binds itself
		mBinding = TaskEditBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		// The edit title is set only for an existing task. A new task keeps the default title.
		if (mTaskMetaId != null) {
			setTitle(R.string.task_edit_title_edit);
		}

		// Puts the tinted event icon in the right-hand slot of the date button.
		Drawable drawable = BitmapUtil.getTintedDrawable(this, R.drawable.common_ic_event, R.color.common_secondary);
		mBinding.btnDueDateDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

		mBinding.spnReminder.setAdapter(new ReminderAdapter(this));
		mValidators = Validators.newValidators();
		// Only the text is validated here. Whether the reminder fits the due date is checked
		// separately in showErrors.
		mValidators.addNotEmptyValidator(mBinding.edtText);
		mValidators.addListener(this);
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		final CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// A holder is used because the value is set only when editing, while the anonymous
		// callback below can only capture effectively final locals.
		final AtomicReference<CacheResult<TaskBean>> taskBean = new AtomicReference<>();

		if (mTaskMetaId != null) {
			//noinspection unchecked
			taskBean.set(dataAccess.getTask(cacheRequest, cacheControl, mTaskMetaId));
		}

		//noinspection unchecked
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		//noinspection unchecked
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = dataAccess.getProfileMap(cacheRequest, cacheControl);
		//noinspection unchecked
		final CacheResult<List<CategoryBean>> categoryList = dataAccess.getCategoryList(cacheRequest, cacheControl);

		cacheRequest.addCallback(new IFutureCallback<Boolean>() {

			@Override
			public void onResult(Boolean isNetwork) {
				// Fields are filled only while isDataLoaded() is false, so this block is skipped
				// once it reports true.
				if (!isDataLoaded()) {
					if(mTaskMetaId!=null) {
						mTaskBean = taskBean.get().getCurrent();
						// The task's first category takes the place of the intent's preset
						// category. If the task has no categories, the preset is kept.
						if (mTaskBean.getCategories() != null && mTaskBean.getCategories().size() > 0) mCategory = mTaskBean.getCategories().get(0).getName();
					}
					mExtendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());
					mProfileMap = profileMap.getCurrent();
					mCategoryList = categoryList.getCurrent();

					notifyDataLoaded();
				}
			}

			@Override
			public void onException(Exception e) {
				onLoadDataException(e);
			}

		});
		// The fetches queued above are started here, after the callback has been attached.
		cacheRequest.doIt();
	}

	@Override
	public void onDataLoaded() {
		// mTaskBean is null when creating, so the else branch sets up an empty form.
		if (mTaskBean != null) {
			mBinding.edtText.append(mTaskBean.getText());

			Date dueDate = mTaskBean.getDueDate();
			if (dueDate != null) {
				mDueDate = Calendar.getInstance();
				mDueDate.setTime(dueDate);

				mBinding.btnDueDateDate.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
				mBinding.btnDueDateTime.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME));

				// A reminder is only meaningful with a due date, so both the spinner and its
				// adapter items are enabled.
				mBinding.spnReminder.setEnabled(true);
				((ReminderAdapter)mBinding.spnReminder.getAdapter()).setEnabled(true);
			}
			else
			{
				mBinding.spnReminder.setEnabled(false);
				((ReminderAdapter)mBinding.spnReminder.getAdapter()).setEnabled(false);
				// With no date, the time button stays disabled until a date is picked; onDateSet
				// enables it.
				mBinding.btnDueDateTime.setEnabled(false);
			}


			// Maps the stored reminder back to a spinner position.
			mBinding.spnReminder.setSelection(ReminderAdapter.indexFromReminder(getResources(),mTaskBean.getReminder()));

			// For a task assigned to everyone the list stays empty, and the selector shows that as
			// the family tile being selected.
			if (!mTaskBean.getToAll()) {
				for (AssigneeBean assignee : mTaskBean.getAssignee()) {
					mAssigneeAccountIdList.add(assignee.getAccountId());
				}
			}
		}
		else
		{
			mBinding.btnDueDateTime.setEnabled(false);
			mBinding.spnReminder.setEnabled(false);
			((ReminderAdapter)mBinding.spnReminder.getAdapter()).setEnabled(false);
		}

		mBinding.spnReminder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// An invalid choice is reset to position 0 (no reminder), which isReminderValid
				// always accepts. The error display is then refreshed.
				if (!isReminderValid()) {
					Toast.makeText(TaskEditActivity.this, R.string.task_edit_invalidReminderToast, Toast.LENGTH_LONG).show();
					mBinding.spnReminder.setSelection(0);
				}
				showErrors();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Both calls read mAssigneeAccountIdList, which was filled above from the loaded task.
		populateAssigneeSelector();
		populateAssigneeNames();
		populateCategorySpinner();

		KeyboardUtil.showKeyboard(mBinding.edtText);
	}

	private void populateCategorySpinner() {
		// With no categories, the spinner is hidden and txtNoCategory is shown in its place.
		if (mCategoryList.size() == 0) {
			mBinding.spnCategory.setVisibility(View.GONE);
			mBinding.txtNoCategory.setVisibility(View.VISIBLE);
		} else {
			mBinding.spnCategory.setVisibility(View.VISIBLE);
			mBinding.txtNoCategory.setVisibility(View.GONE);

			mBinding.spnCategory.setAdapter(new SpinnerCategoryAdapter(this, mCategoryList));
			if (mCategory != null) {
				// Counting starts at 1 because adapter position 0 is the "all" entry. For example,
				// a name matching the third category selects position 3. If no name matches, the
				// spinner keeps its current selection.
				int i = 1;
				for (CategoryBean category : mCategoryList) {
					if (category.getName().equals(mCategory)) {
						mBinding.spnCategory.setSelection(i);
						break;
					}
					i++;
				}
			} else {
				mBinding.spnCategory.setSelection(0);
			}
			mBinding.spnCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (position == 0) {
						mCategory = null;
					} else {
						// position − 1 turns the spinner position back into a list index. Position
						// 0 clears the category.
						mCategory = mCategoryList.get(position - 1).getName();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	private void populateAssigneeSelector() {
		// The family tile is always added first. Both click listeners treat child 0 as this tile.
		View view = createAssigneeView(null, mExtendedFamily);
		view.setOnClickListener(mAssigneeFamilyOnClickListener);
		mBinding.conAssignees.addView(view);
		if (mAssigneeAccountIdList.isEmpty()) {
			view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
		}
		for (IExtendedFamilyMember profile : mExtendedFamily.getExtendedFamilyMembers()) {
			view = createAssigneeView(profile, null);
			// The tag holds the member's account id, which mAssigneeOnClickListener reads back.
			view.setTag(profile.getAccountId());
			view.setOnClickListener(mAssigneeOnClickListener);
			mBinding.conAssignees.addView(view);
			if (mAssigneeAccountIdList.contains(profile.getAccountId())) {
				view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Joins the first names of the assignees with ", ". Ids with no profile in the map are
	 * skipped, and nbNames counts only the names actually added, so no stray separator appears.
	 * For example, ids [1, 2, 3] where 2 is unknown give "X, Z".
	 */
	private void populateAssigneeNames() {
		if (mAssigneeAccountIdList.isEmpty()) {
			mBinding.txtAssigneeList.setText(null);
		} else {
			String list = "";
			int nbNames = 0;
			for (Long accountId : mAssigneeAccountIdList) {
				// The profile map is keyed by the account-typed MetaId.
				MetaId metaId = new MetaId(MetaIdTypeEnum.account, accountId);
				IProfile profile = mProfileMap.get(metaId);

				if (profile != null) {
					if (nbNames > 0) {
						list += ", ";
					}
					list += profile.getFirstName();
					nbNames++;
				}
			}
			mBinding.txtAssigneeList.setText(list);
		}
	}

	private View createAssigneeView(IProfile profileBean, IFamily extendedFamilyBean) {
		// The parent is passed for layout parameters, but attachToRoot is false, so the caller
		// adds the view itself.
		View view = LayoutInflater.from(this).inflate(R.layout.common_assignee, mBinding.conAssignees, false);

		AvatarView avatar = (AvatarView) view.findViewById(R.id.avatar);
		if (profileBean != null) {
			avatar.fill(profileBean);
		} else {
			avatar.fill(extendedFamilyBean);
		}
		// Every tile starts unselected, and the caller marks the selected ones.
		view.findViewById(R.id.imgSelected).setVisibility(View.INVISIBLE);
		
		return view;
	}

	private final View.OnClickListener mAssigneeOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Long accountId = (Long) v.getTag();

			View imgSelected = v.findViewById(R.id.imgSelected);

			if (mAssigneeAccountIdList.contains(accountId)) {
				// accountId is a Long, so this calls remove(Object) and removes by value, not by
				// index.
				mAssigneeAccountIdList.remove(accountId);
				imgSelected.setVisibility(View.INVISIBLE);
			} else {
				mAssigneeAccountIdList.add(accountId);
				imgSelected.setVisibility(View.VISIBLE);
			}

			// Child 0 is the family tile, and it is shown as selected exactly when no individual
			// is chosen.
			imgSelected = mBinding.conAssignees.getChildAt(0).findViewById(R.id.imgSelected);
			if (mAssigneeAccountIdList.isEmpty()) {
				imgSelected.setVisibility(View.VISIBLE);
			} else {
				imgSelected.setVisibility(View.INVISIBLE);
			}

			populateAssigneeNames();
		}
	};

	private final View.OnClickListener mAssigneeFamilyOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Choosing the family clears all individual ids, unmarks every tile including this
			// one, and then marks only the tapped tile.
			mAssigneeAccountIdList.clear();
			populateAssigneeNames();

			for (int i = 0, c = mBinding.conAssignees.getChildCount(); i < c; i++) {
				View assigneeView = mBinding.conAssignees.getChildAt(i);
				View imgSelected = assigneeView.findViewById(R.id.imgSelected);
				imgSelected.setVisibility(View.INVISIBLE);
			}

			View imgSelected = v.findViewById(R.id.imgSelected);
			imgSelected.setVisibility(View.VISIBLE);
		}
	};

	public void onDueDateDateClick(View v) {
		Calendar cal;
		// The picker opens on the current due date or on today. A clone is used, so the picker's
		// starting values are kept apart from mDueDate.
		if (mDueDate == null) {
			cal = Calendar.getInstance();
		} else {
			cal = (Calendar) mDueDate.clone();
		}

		DatePickerDialog.OnDateSetListener callback = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				if (mDueDate == null) {
					// A new due date starts from the current moment, so its time of day is now
					// until the user sets a time.
					mDueDate = Calendar.getInstance();
				}

				mBinding.btnDueDateTime.setEnabled(true);

				mDueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				mDueDate.set(Calendar.YEAR, year);
				mDueDate.set(Calendar.MONTH, monthOfYear);
				mBinding.btnDueDateDate.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
				// The time label is filled only if it is still empty, and then it shows the time
				// carried over from above.
				if (TextUtils.isEmpty(mBinding.btnDueDateTime.getText())) {
					mBinding.btnDueDateTime.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME));
				}

				mBinding.spnReminder.setEnabled(true);
				((ReminderAdapter)mBinding.spnReminder.getAdapter()).setEnabled(true);
				// Only a warning is shown here; unlike the spinner listener, the reminder
				// selection is kept.
				if (!isReminderValid()) {
					Toast.makeText(TaskEditActivity.this, R.string.task_edit_invalidReminderToast, Toast.LENGTH_LONG).show();
				}
				showErrors();
			}
		};

		// Uses the project's own DatePickerDialog class, with the platform's listener type as its
		// callback.
		com.draladex.util.DatePickerDialog dialog = new com.draladex.util.DatePickerDialog(this, callback, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	public void onDueDateTimeClick(View v) {
		Calendar cal;
		if (mDueDate == null) {
			cal = Calendar.getInstance();
		} else {
			cal = (Calendar) mDueDate.clone();
		}

		TimePickerDialog.OnTimeSetListener callback = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				if (mDueDate == null) {
					// If no date has been set yet, today's date is combined with the chosen time,
					// and the date label is filled below.
					mDueDate = Calendar.getInstance();
				}

				mDueDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
				mDueDate.set(Calendar.MINUTE, minute);
				mBinding.btnDueDateTime.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_TIME));

				if (TextUtils.isEmpty(mBinding.btnDueDateDate.getText())) {
					mBinding.btnDueDateDate.setText(DateUtils.formatDateTime(getApplicationContext(), mDueDate.getTime().getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
				}

				mBinding.spnReminder.setEnabled(true);
				((ReminderAdapter)mBinding.spnReminder.getAdapter()).setEnabled(true);
				if (!isReminderValid()) {
					Toast.makeText(TaskEditActivity.this, R.string.task_edit_invalidReminderToast, Toast.LENGTH_LONG).show();
				}
				showErrors();
			}
		};

		// 24-hour mode follows the device's setting.
		TimePickerDialog dialog = new TimePickerDialog(this, callback, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), DateFormat.is24HourFormat(this));
		dialog.show();
	}

	@Override
	protected void onSave() {
		// The event is tracked for edits as well as creations, with the label chosen by
		// mFromActivityBar.
		AnalyticsHelper.get().trackEvent(Event.Category.USER_ACTIVITY, Event.Action.ADD_TASK, mFromActivityBar ? Event.Label.FROM_ACTIVITY_BAR : Event.Label.FROM_TASKS_SECTION, 1L);

		boolean isCreation = mTaskMetaId == null;
		if (mFromActivityBar) {
			WallActivity.SHOULD_SCROLL_TO_TOP = true;
		}
		AppPrefsHelper appPrefs = AppPrefsHelper.get(this);
		// The counter goes up on every save, edit or create, before the request is sent.
		appPrefs.putNumberOfTasksDone(appPrefs.getNumberOfTasksDone() + 1);

		ReminderBean reminderBean = ReminderAdapter.reminderFromIndex(getResources(), mBinding.spnReminder.getSelectedItemPosition());
		CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		// The due date is null when unset, the category is wrapped in a one-element list, and the
		// assignee list is sent as it is, empty meaning the whole family.
		dataAccess.taskCreateOrUpdate(cacheRequest, mTaskMetaId, mBinding.edtText.getText().toString(), mDueDate == null ? null : mDueDate.getTime(), Collections.singletonList(mCategory), mAssigneeAccountIdList, reminderBean);

		// For refresh
		dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK);
		// Wall messages for the current family scope are fetched on the same request as well.
		dataAccess.getWallMessageList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

		int messageSuccessId = isCreation ? R.string.task_edit_createdToast : R.string.task_edit_updatedToast;
		RequestWithDialog.getBuilder().messageOngoing(R.string.task_edit_saving).messageSuccess(messageSuccessId).messageFail().finishOnSuccess(true).build().doIt(this, cacheRequest);
	}

	/*
	 * @see com.draladex.app.common.edit.EditActivity#showErrors()
	 */
	@Override
	protected boolean showErrors() {
		// Both checks must pass. Because && short-circuits, the reminder check is skipped when a
		// field validator fails.
		return mValidators.showErrors() && isReminderValid();
	}

	private boolean isReminderValid() {
		// Position 0 means no reminder, which is always valid.
		if (mBinding.spnReminder.getSelectedItemPosition() == 0) {
			return true;
		}

		// Any reminder without a due date is invalid.
		if (mDueDate == null) {
			return false;
		}

		ReminderBean reminderBean = ReminderAdapter.reminderFromIndex(getResources(), mBinding.spnReminder.getSelectedItemPosition());
		Calendar dueDate = (Calendar) mDueDate.clone();
		// The reminder fires at the due time minus the reminder value in minutes, and it must be
		// strictly after now. For example, a due time of 18:00 with a value of 30 gives 17:30,
		// which is invalid if it is already 17:45.
		dueDate.add(Calendar.MINUTE, -reminderBean.getReminderValue().intValue());
		return dueDate.after(Calendar.getInstance());
	}
}
