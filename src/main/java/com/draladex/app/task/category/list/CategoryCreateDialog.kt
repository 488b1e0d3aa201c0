/*
 * A full-screen dialog for creating or editing a task list's name, color, emoji, list type and
 * sharing. Callers go through display(), which sets taskListBean and onEditEnd before the dialog
 * is shown. Every edit writes straight into that same bean, and someThingChanged records edits so
 * that closing can ask for confirmation. Cached family members load asynchronously into
 * mProfileMap, and showParticipants then draws the sharing state. save() sends the
 * create-or-update and many network refreshes in one request. The companion holds sharing helpers
 * that also work without an instance: the sharing-type flow, the member picker sheet, an immediate
 * sharing save, the owner notice and a message shortcut.
 */
package com.draladex.app.task.category.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogCreateListBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.dpToPx
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.fadeOutToInvisible
import com.draladex.view.extensions.setIndentedText
import com.draladex.view.extensions.setIndentedTextResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class CategoryCreateDialog : DialogFragment(), EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener {
	val TAG = "example_dialog"
	/**
	 * The list being edited, assigned only by display(). It is the caller's own object, not a
	 * copy, so every change here is visible to the caller even if the dialog is discarded. When it
	 * is null, most edits are skipped by the safe calls.
	 */
	private var taskListBean: ITaskList? = null
	/**
	 * Set by display() and invoked only after an existing list (non-null metaId) is saved. Calling
	 * it before assignment throws UninitializedPropertyAccessException.
	 */
	private lateinit var onEditEnd: (newTaskList: ITaskList?) -> Unit
	/**
	 * Set by color checkbox picks, type picks and emoji changes. The close button asks for
	 * confirmation only when it is true.
	 */
	internal var someThingChanged = false
	/**
	 * Becomes true on the first touch of the name field. Until then, tapping the icon does not try
	 * to hide the keyboard.
	 */
	private var hasShownKeyboardOne: Boolean = false
	private var toolbar: Toolbar? = null
	private lateinit var binding: DialogCreateListBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The style must be set here, before the dialog is created, for the full-screen
		// translucent theme to apply.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DralaDex2_Dialog_FullScreen_Translucent)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = DialogCreateListBinding.inflate(inflater)
		// Closing dismisses at once when nothing changed. Otherwise it first shows the discard
		// confirmation.
		binding.icClose.setOnClickListener {
			if (someThingChanged) {
				showConfirmExitDialog()
			} else {
				dismiss()
			}
		}
		binding.icSave.setOnClickListener { save() }
		// A null metaId means a new list, so the type selector is only offered when editing an
		// existing one.
		if (taskListBean?.metaId == null) {
			binding.typeSelectorContainer.visibility = View.GONE
		} else {
			binding.typeSelectorContainer.visibility = View.VISIBLE
		}
		if (taskListBean?.name != null) {
			binding.name.setText(taskListBean!!.name)
		}
		// The watcher is attached 100 ms later, so the prefilled name set above never reaches it;
		// only later typing does.
		binding.name.postDelayed({
			binding.name.addTextChangedListener(NameTextWatcher(this))
		}, 100)

		val rv = binding.colorRecycler
		// The column count comes from an integer resource shared with the calendar details grid.
		rv.layoutManager = GridLayoutManager(activity, rv.resources.getInteger(R.integer.calendar_details_grid_size))
		val colorList = rv.resources.getIntArray(R.array.color_list)
		// The initial selection is the bean's color string run through Color.parseColor, which
		// throws on a malformed string. A list without a color falls back to the first palette
		// entry.
		val eventColor =
			taskListBean?.color?.let { Color.parseColor(it) } ?: rv.resources.getIntArray(R.array.color_list)[0]
		// The adapter reports the color as a string, which is stored on the bean and used to tint
		// the whole dialog. Only picks flagged fromCheckbox count as user changes; other reports
		// just recolor.
		rv.adapter = ColorAdapter(colorList, eventColor) { selectedColor, fromCheckbox ->
			taskListBean?.let {
				it.color = selectedColor
				binding.root.setBackgroundColor(Color.parseColor(it.color))

				if (fromCheckbox) {
					someThingChanged = true
				}

			}
		}

		binding.typeSelectorContainer.setOnClickListener { showTypeDialog() }

		// Passing false keeps the chosen members in the bean until save() instead of writing them
		// to the server right away.
		binding.memberSelectorContainer.setOnClickListener {
			showSharingTypeDialog(
				activity,
				taskListBean,
				layoutInflater,
				false,
				ShareValidateCallback(this)
			)
		}

		// Both reads use CACHE and share one request, so the callback below can read both futures'
		// current values together.
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val dataAccess = DataAccessFactory.getDataAccess()
		val familyList = dataAccess.getExtendedFamilyList(request, CacheControl.CACHE)
		val threadList = dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE)

		request.addCallback(object : IFutureCallback<Boolean> {
			override fun onResult(result: Boolean) {
				mIMThreadsAndMessages = threadList.current

				// The family is chosen by comparing its metaId as a string with the current family
				// scope. Its member map, minus the logged-in account, becomes mProfileMap. If no
				// family matches, the map stays empty.
				for (family in familyList.current) {
					if (MultiFamilyManager.get().familyScope == family.getMetaId().toString()) {
						mProfileMap = family.getExtendedFamilyMemberById()
							.filter {
								it.key != AppPrefsHelper.get(activity).loggedAccountId
							}
						break
					}
				}

				// The callback may arrive off the main thread, so view work is moved there. If the
				// activity is gone, participants are never drawn.
				activity?.runOnUiThread {
					binding.root.postDelayed({
						showParticipants()
					}, 400)
				}
			}

			// Cache failures are ignored, leaving the sharing row as the layout defines it.
			override fun onException(exception: Exception) {}
		})
		request.doIt()
		// The type, cover and emoji are drawn right away, without waiting for the family data.
		showListType()

		// The emoji picker is hosted in conEmojiKeyboard, which stays hidden until the icon
		// container is tapped.
		childFragmentManager.beginTransaction()
			.add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()

		return binding.root
	}

	/**
	 * Mirrors the keyboard visibility reported by the listener set in onViewCreated; it starts as
	 * true.
	 */
	private var isKeyboard: Boolean = true

	/**
	 * toggleSoftInput flips the keyboard's state, so it is called only while the keyboard is
	 * believed visible; otherwise it could open the keyboard instead of hiding it.
	 */
	fun hideKeyboard() {
		if (isKeyboard) {
			val imm =
				binding.name.context
					.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			if (imm.isActive) {
				imm.toggleSoftInput(
					0,
					InputMethodManager.HIDE_NOT_ALWAYS
				)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Pan mode shifts the window instead of resizing it when the keyboard opens.
		dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
		KeyboardUtil.setKeyboardVisibilityListener(activity) { isVisible: Boolean ->
			isKeyboard = isVisible
		}
	}

	/**
	 * Rerun after every type change. All three whens treat a null type the same as OTHER. Touching
	 * the name field hides the emoji picker, and tapping the icon shows it.
	 */
	private fun showListType() {
		binding.emoji = taskListBean?.emoji
		binding.iconContainer.setOnClickListener {
			if (hasShownKeyboardOne)
				hideKeyboard()
			binding.conEmojiKeyboard.visibility = View.VISIBLE
		}
		binding.name.setOnTouchListener { _, _ ->
			hasShownKeyboardOne = true
			binding.conEmojiKeyboard.visibility = View.GONE
			// Returning false lets the EditText still handle the touch for focus and cursor
			// placement.
			false
		}
		binding.coverImage.setImageResource(
			when (taskListBean?.taskListType) {
				TaskListTypeEnum.SHOPPING_LIST -> R.drawable.create_list_cover_illustration_type_groceries
				TaskListTypeEnum.TODOS -> R.drawable.create_list_cover_illustration_type_todo
				else -> R.drawable.create_list_cover_illustration_type_other
			}
		)

		binding.typeSelectorIcon.setImageResource(
			when (taskListBean?.taskListType) {
				TaskListTypeEnum.SHOPPING_LIST -> R.drawable.ic_list_item_type_groceries
				TaskListTypeEnum.TODOS -> R.drawable.ic_list_item_type_todo
				else -> R.drawable.ic_list_item_type_other
			}
		)

		binding.typeSelectorText.setText(
			when (taskListBean?.taskListType) {
				TaskListTypeEnum.SHOPPING_LIST -> R.string.task_category_shoppingList
				TaskListTypeEnum.TODOS -> R.string.task_category_todo
				else -> R.string.task_category_other
			}
		)
	}

	/**
	 * Does nothing without a context. The negative button has an empty handler, so choosing it
	 * only closes the alert and editing continues.
	 */
	fun showConfirmExitDialog() {
		context?.let { context ->
			val builder = AlertDialog.Builder(context)
			builder.setTitle(R.string.common_discard)
			builder.setMessage(R.string.common_detail_discard_changes_confirm)

			// set a positive/yes button and create a listener
			builder.setPositiveButton(R.string.common_discard) { _, _ ->
				dismiss()
			}

			// set a negative/no button and create a listener
			builder.setNegativeButton(R.string.common_detail_continue_editing) { _, _ ->
			}

			// display a dialog
			builder.show()
		}
	}


	/**
	 * An empty name makes save return silently, with no message.
	 */
	fun save() {
		if (binding.name.text.length == 0)
			return

		taskListBean?.name = binding.name.text.toString()
		// Sharing with all gives TO_ALL. A member set of size 0 or 1, such as {own id} as written
		// by showParticipants, gives PRIVATE. A set like {own id, 42} gives SPECIFIED_MEMBERS.
		val status: TaskListActivity.SharingStatus
		if (taskListBean?.isSharedToAll == true) {
			status = TaskListActivity.SharingStatus.TO_ALL
		} else if (taskListBean?.sharedMemberIds?.size in 0..1) {
			status = TaskListActivity.SharingStatus.PRIVATE
		} else {
			status = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS
		}

		// When shared with all, the member ids are sent as null. When the list has an owner other
		// than the logged-in account, both sharing values are sent as null.
		var sharedMemberIds = if (taskListBean?.isSharedToAll == true) null else taskListBean?.sharedMemberIds
		var isSharedToAll: Boolean? = taskListBean?.isSharedToAll
		if (taskListBean?.accountId != null) {
			if (taskListBean?.accountId != AppPrefsHelper.get(activity).loggedAccountId) {
				sharedMemberIds = null
				isSharedToAll = null
			}
		}

		// The same two analytics events are tracked for both new and edited lists.
		AnalyticsHelperFactory.get().trackEvent(
			Event(
				Event.Category.USER_ACTIVITY,
				Event.Action.ADD_LIST, Event.Label.FROM_TASKS_SECTION
			)
		)
		AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_LIST))

		// One request batches the create-or-update with network refreshes of related data. Nothing
		// runs until requestWithDialog.doIt below. A null emoji is sent as an empty string.
		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val dataAccess = DataAccessFactory.getDataAccess()
		val tasklist =
			dataAccess.taskListCreateOrUpdate(
				request,
				MultiFamilyManager.get().familyScope,
				AppPrefsHelper.get(context).loggedAccountId,
				taskListBean?.metaId,
				taskListBean?.name,
				taskListBean?.color,
				isSharedToAll,
				sharedMemberIds,
				taskListBean?.emoji ?: "",
				false,
				null,
				taskListBean?.taskListType
			)
		dataAccess.getProfileMap(request, CacheControl.NETWORK)
		val familyList = dataAccess.getExtendedFamilyList(request, CacheControl.NETWORK)
		dataAccess.getLoggedAccount(request, CacheControl.NETWORK)
		dataAccess.getLoggedAdminRight(request, CacheControl.NETWORK)
		dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK)
		dataAccess.getMealPlannerRecipeList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
		dataAccess.getMealPlannerDishList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

		dataAccess.getListOfTaskList(
			request, CacheControl.NETWORK,
			MultiFamilyManager.get().familyScope
		)
		dataAccess.getTaskSuggestions(request, CacheControl.NETWORK, taskListBean?.taskListType)
		val taskList = dataAccess.getTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
		dataAccess.getTaskCategoriesList(
			request,
			CacheControl.NETWORK,
			MultiFamilyManager.get().familyScope,
			taskListBean?.taskListType,
			Locale.getDefault().language
		)

		// The toast text depends on whether a list was created (null metaId) or updated.
		val successStringId: Int
		if (taskListBean?.metaId == null)
			successStringId = R.string.category_create_createdToast
		else
			successStringId = R.string.common_saved
		val callback = object : IFutureCallback<Boolean> {
			override fun onResult(result: Boolean) {
				// A new list opens TaskListActivity with the server's result, whose type is
				// overwritten with the bean's. An edited list is handed back through onEditEnd.
				// Both paths then dismiss.
				if (taskListBean?.metaId == null) {
					val i = Intent(activity, TaskListActivity::class.java)

					val cat = tasklist.current
					cat.taskListType = taskListBean?.taskListType
					i.putExtra(TaskListActivity.CATEGORY_EXTRA, cat)
					i.putExtra(TaskListActivity.CATEGORY_IS_EDITABLE, true)
					i.putExtra(
						TaskListActivity.CATEGORY_SHARED_STATUS_EXTRA,
						status
					)
					startActivity(i)
				} else {
					onEditEnd(taskListBean)
				}
				dismiss()
			}

			override fun onException(exception: Exception) {
				Log.d()
			}
		}
		val requestWithDialog =
			RequestWithDialog.getBuilder().messageOngoing(R.string.category_create_saving)
				.messageSuccess(successStringId).messageFail().callback(callback).build()
		// The host activity must be a BaseActivity; otherwise this cast throws ClassCastException.
		requestWithDialog.doIt(activity as BaseActivity, request)
	}

	/**
	 * Normalizes the bean's sharing into one of three displayed states. The set is treated as
	 * specific members when it holds more than the logged-in account alone. In that case the
	 * account is added to the set, and first names are taken from mProfileMap, which excludes that
	 * account. For example, {42} becomes {42, own id}, and only member 42's name is shown. In
	 * every other non-all case the set is replaced with {own id}. Texts are indented by the
	 * visibleForLabel width.
	 */
	internal fun showParticipants() {
		if (taskListBean?.sharedMemberIds == null) {
			taskListBean?.sharedMemberIds = HashSet()
		}


		if (taskListBean?.isSharedToAll == true) {
			taskListBean?.isSharedToAll = true
			binding.memberSelectorText.setIndentedTextResource(
				R.string.common_assignee_all,
				binding.visibleForLabel.width,
				0
			)
			binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_everyone)
			binding.sharebaseline.setText(R.string.list_share_baseline_allcircle)
		} else {
			if (taskListBean?.sharedMemberIds != null && !(taskListBean?.sharedMemberIds?.size == 0 || (taskListBean?.sharedMemberIds?.size == 1 && taskListBean?.sharedMemberIds?.contains(
						AppPrefsHelper.get(
							activity
						).loggedAccountId
					) == true))) {

				if (taskListBean?.sharedMemberIds != null) {
					val memberNames = arrayListOf<String>()
					taskListBean?.sharedMemberIds?.add(
						AppPrefsHelper.get(activity).loggedAccountId
					)
					taskListBean?.sharedMemberIds?.forEach { sharedMember ->
						(mProfileMap[sharedMember]?.let { member ->
							member.firstName?.let { name -> memberNames.add(name) }
						})
					}

					binding.memberSelectorText.setIndentedText(
						memberNames.joinToString(", "),
						binding.visibleForLabel.width,
						0
					)
				}
				binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_specific_members)
				binding.sharebaseline.setText(R.string.list_share_baseline_specific_members)

			} else {
				taskListBean?.sharedMemberIds = HashSet()
				taskListBean?.sharedMemberIds?.add(
					AppPrefsHelper.get(activity).loggedAccountId
				)


				binding.memberSelectorText.setIndentedTextResource(
					R.string.share_only_me,
					binding.visibleForLabel.width, 0
				)
				binding.memberSelectorIcon.setImageResource(R.drawable.ic_select_list_sharing_state_private)
				binding.sharebaseline.setText(R.string.list_share_baseline_onlyme)
			}
		}
	}

	/**
	 * Filled from the cache callback in onCreateView. It stays null until that callback runs.
	 */
	private var mIMThreadsAndMessages: IMThreadsAndMessages? = null

	/**
	 * Member lookup by account id, excluding the logged-in account, and empty until the cache
	 * callback fills it. Names missing from it are silently left out of the participant text.
	 */
	private var mProfileMap: Map<Long, IExtendedFamilyMember> = HashMap()


	/**
	 * Each of the three buttons sets the bean's type, marks a change, closes the sheet and redraws
	 * through showListType.
	 */
	fun showTypeDialog() {
		val newEventDialogView = layoutInflater.inflate(R.layout.new_list_bottomsheet, null)

		activity?.let { act ->
			val dialog = BottomSheetDialog(act, R.style.CustomBottomSheetDialogThemeTranslucent)

			val btnshoppingList = newEventDialogView.findViewById<View>(R.id.buttonShoppingList)
			btnshoppingList.setOnClickListener {
				taskListBean?.taskListType = TaskListTypeEnum.SHOPPING_LIST
				dialog.dismiss()
				someThingChanged = true
				showListType()
			}
			val btnTodo = newEventDialogView.findViewById<View>(R.id.buttonTodoList)
			btnTodo.setOnClickListener {
				taskListBean?.taskListType = TaskListTypeEnum.TODOS
				dialog.dismiss()
				someThingChanged = true
				showListType()
			}
			val btnOther = newEventDialogView.findViewById<View>(R.id.buttonOtherList)
			btnOther.setOnClickListener {
				taskListBean?.taskListType = TaskListTypeEnum.OTHER
				dialog.dismiss()
				someThingChanged = true
				showListType()
			}

			dialog.setContentView(newEventDialogView)
			dialog.setOnShowListener {
				// design_bottom_sheet is the Material sheet container; the !! throws if it is
				// absent. The sheet skips the collapsed state and opens fully, and its peek height
				// is set to 800 dp after layout.
				val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
				val behavior = BottomSheetBehavior.from(bottomSheet)
				behavior.skipCollapsed = true
				bottomSheet.post {
					behavior.peekHeight = act.dpToPx(800).toInt()
					behavior.state = BottomSheetBehavior.STATE_EXPANDED
				}
			}
			dialog.show()
		}
	}

	/**
	 * Backspace clears the whole emoji rather than one character, then hides the picker with a 300
	 * ms fade.
	 */
	override fun onEmojiconBackspaceClicked(v: View?) {
		taskListBean?.emoji = null
		someThingChanged = true
		binding.emoji = taskListBean?.emoji
		binding.conEmojiKeyboard.fadeOut(300)
	}

	/**
	 * A null emojicon clears the emoji, just like backspace.
	 */
	override fun onEmojiconClicked(emojicon: Emojicon?) {
		taskListBean?.emoji = emojicon?.emoji
		someThingChanged = true
		binding.emoji = taskListBean?.emoji
		binding.conEmojiKeyboard.fadeOut(300)
	}


	companion object {
		/**
		 * The bean and callback are assigned before show(), so onCreateView reads them. A null
		 * manager shows nothing.
		 */
		fun display(
			fragmentManager: FragmentManager?,
			taskList: ITaskList,
			onEnd: ((newTaskList: ITaskList?) -> Unit)
		): CategoryCreateDialog? {
			if (fragmentManager != null) {
				val d = CategoryCreateDialog()
				d.taskListBean = taskList
				d.onEditEnd = onEnd
				d.show(fragmentManager, "taskCreate")
			}
			return null
		}

		/**
		 * Applies the same owner rule as save() but sends only the sharing values, with the other
		 * fields null, and refreshes the list of lists. No callback is attached, so the result is
		 * not observed. It tracks the same analytics events as save().
		 */
		fun saveSharingMembersImmediatly(taskListBean: ITaskList?, activity: FragmentActivity?) {
			var sharedMemberIds = if (taskListBean?.isSharedToAll == true) null else taskListBean?.sharedMemberIds
			var isSharedToAll: Boolean? = taskListBean?.isSharedToAll
			if (taskListBean?.accountId != null) {
				if (taskListBean.accountId != AppPrefsHelper.get(activity).loggedAccountId) {
					sharedMemberIds = null
					isSharedToAll = null
				}
			}

			AnalyticsHelperFactory.get().trackEvent(
				Event(
					Event.Category.USER_ACTIVITY,
					Event.Action.ADD_LIST, Event.Label.FROM_TASKS_SECTION
				)
			)
			AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_ADD_LIST))

			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val dataAccess = DataAccessFactory.getDataAccess()
			dataAccess.taskListCreateOrUpdate(
				request,
				MultiFamilyManager.get().familyScope,
				AppPrefsHelper.get(activity).loggedAccountId,
				taskListBean?.metaId,
				null,
				null,
				isSharedToAll,
				sharedMemberIds,
				null,
				false,
				null,
				null
			)
			dataAccess.getListOfTaskList(
				request, CacheControl.NETWORK,
				MultiFamilyManager.get().familyScope
			)
			request.doIt()
		}

		/**
		 * Reads the cached family list and threads in one request. The futures, an empty profile
		 * map and a null family are handed to ShareTypeCallback, which runs when the request
		 * completes.
		 */
		fun showSharingTypeDialog(
			activity: FragmentActivity?, taskListBean: ITaskList?,
			layoutInflater: LayoutInflater,
			saveMembersImmediatly: Boolean, onvalidate: (() -> Unit)
		) {
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val dataAccess = DataAccessFactory.getDataAccess()
			val familyList = dataAccess.getExtendedFamilyList(request, CacheControl.CACHE)
			val threadList = dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE)

			var myFamily: IExtendedFamily? = null

			val profileMap: HashMap<Long, IExtendedFamilyMember> = HashMap()

			request.addCallback(
				ShareTypeCallback(
					myFamily,
					threadList,
					familyList,
					profileMap,
					activity,
					taskListBean,
					layoutInflater,
					saveMembersImmediatly,
					onvalidate
				)
			)
			request.doIt()
		}

		/**
		 * Members are sorted by MemberNameComparator. The adapter gets a new set of the bean's
		 * shared ids without nulls, while selections go to ShareMemberSelectListener together with
		 * the immediate-save flag.
		 */
		internal fun showSharingMemberListDialog(
			activity: FragmentActivity?,
			taskListBean: ITaskList?,
			layoutInflater: LayoutInflater,
			profileMap: Map<Long, IExtendedFamilyMember>,
			saveMembersImmediately: Boolean,
			onvalidate: (() -> Unit)
		) {

			val bottomSheetView =
				layoutInflater.inflate(R.layout.list_sharing_memberlist_bottomsheet, null)
			activity?.let { act ->
				val dialog = BottomSheetDialog(act, R.style.CustomBottomSheetDialogThemeTranslucent)
				val recycler = bottomSheetView.findViewById<RecyclerView>(R.id.recycler)
				val close = bottomSheetView.findViewById<View>(R.id.btnClose)

				recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.VERTICAL, false)

				val adapter =
					CategoryShareMembersAdapter(profileMap.values.toList().sortedWith(
						MemberNameComparator()
					).toList(),
						taskListBean?.sharedMemberIds?.filterNotNull()?.toHashSet(),
						ShareMemberSelectListener(
							taskListBean,
							saveMembersImmediately,
							activity,
							onvalidate
						)
					)

				recycler.adapter = adapter
				close.setOnClickListener { dialog.dismiss() }


				dialog.setContentView(bottomSheetView)
				dialog.setOnShowListener {

					// Tapping the mask outside the sheet also dismisses it.
					dialog.findViewById<View>(R.id.mask)
						?.setOnClickListener { dialog.dismiss() }

					val bottomSheet =
						dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
					val behavior = BottomSheetBehavior.from(bottomSheet)
					BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
					BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
					// When fully expanded and the list can still scroll down, the app bar fades in
					// on a white background. Otherwise a visible app bar fades to invisible and
					// the rounded top corners return. Hiding the sheet dismisses the dialog.
					behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
						override fun onStateChanged(bottomSheet: View, newState: Int) {
							if (newState == BottomSheetBehavior.STATE_EXPANDED && recycler.canScrollVertically(
									1
								)
							) {
								bottomSheetView.findViewById<View>(R.id.appbar).fadeIn(300)
								bottomSheetView.findViewById<View>(R.id.container)
									.setBackgroundResource(R.color.common_white)
							} else if (bottomSheetView.findViewById<View>(R.id.appbar).visibility == View.VISIBLE) {
								bottomSheetView.findViewById<View>(R.id.appbar).fadeOutToInvisible(100)
								bottomSheetView.findViewById<View>(R.id.container)
									.setBackgroundResource(R.drawable.rounded_top_corners)
							}

							if (newState == BottomSheetBehavior.STATE_HIDDEN) {
								dialog.dismiss()
							}
						}

						override fun onSlide(bottomSheet: View, slideOffset: Float) {
						}
					})
				}
				dialog.show()
			}
		}

		/**
		 * The message names the list owner by looking up accountId in the given map, and gives
		 * null when the owner is missing. The negative button is the message action handled by
		 * NoRightDialogListener.
		 */
		fun noRightDialog(
			activity: FragmentActivity?,
			taskListBean: ITaskList?,
			mProfileMap: Map<Long, IExtendedFamilyMember>,
			mIMThreadsAndMessages: IMThreadsAndMessages?
		) {
			NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
				.title(R.string.category_sharing_status_dialog_title)
				.message(
					activity?.getString(
						R.string.category_sharing_status_dialog_message_with_name,
						taskListBean?.accountId?.let { mProfileMap[it]?.firstName })
				)
				.positiveButton(R.string.common_got_it)
				.negativeButton(R.string.family_detail_btnMessage)
				.setDialogListener(
					NoRightDialogListener(
						mProfileMap,
						taskListBean,
						mIMThreadsAndMessages,
						activity
					)
				)
				.show(activity)
		}

		/**
		 * Read-only users get an alert and nothing else. Otherwise the first thread containing the
		 * profile with exactly two participants is opened. If there is none, thread creation opens
		 * with that profile preselected and family selection off. When threads were never loaded,
		 * nothing happens.
		 */
		fun onMessageClicked(
			profile: IProfile,
			mIMThreadsAndMessages: IMThreadsAndMessages?,
			activity: FragmentActivity?
		) {
			val context: Context? = activity

			if (EnvironmentUtil.isUserReadOnly(context)) {
				AlertDialogFragment.newInstance(0)
					.message(R.string.feature_unauthorized_message)
					.positiveButton(R.string.common_ok)
					.show(activity)
				return
			}
			mIMThreadsAndMessages?.threadList?.let { threadList ->
				val threadId = threadList.firstOrNull { bean ->
					bean.getParticipant(
						profile.accountId
					) != null
					&& bean.participants.size == 2
				}?.metaId
				val intent: Intent = if (threadId != null) {
					val i = Intent(context, MessageListActivity::class.java)
					IntentUtil.setId(i, threadId)
					i
				} else {
					val i = Intent(context, ThreadCreateActivity::class.java)
					i.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profile.accountId)
					i.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
					i
				}
				activity?.startActivity(intent)
			}
		}
	}
}
