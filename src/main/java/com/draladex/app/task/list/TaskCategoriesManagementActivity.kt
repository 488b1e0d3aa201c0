/*
 * Shows the task categories of one task list and lets the user reorder them by a drag handle,
 * swipe a row left to delete it or right to edit it, and add or rename a category in an inline
 * popup with a name field and an emoji keyboard. onLoadData fetches the categories, the logged
 * account and the account state in one cache request, then sorts the categories by their index for
 * this task list and by name. onDataLoaded rebuilds the adapter from that sorted list. Each change
 * queues a write and a network fetch of the list on one request, then reloads. newEditCateg is the
 * state that the popup, the text watcher, the emoji callbacks and saveCateg all share.
 */
package com.draladex.app.task.list

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityRecipeCategoriesBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.Locale

/**
 * Implements the emoji listener interfaces so that picks and backspace from the EmojiconsFragment
 * added in onInitViews reach this activity.
 */
class TaskCategoriesManagementActivity : DataActivity(), EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener {
    private lateinit var mBinding: ActivityRecipeCategoriesBinding

    /**
     * Assigned only when onLoadData gets its result; the reorder put and saveCateg read its
     * accountId, so both depend on a load having finished first.
     */
    private lateinit var mLoggedAccount: IAccount

    /**
     * The emoji the category had when the popup opened; backspace on the emoji keyboard restores
     * this value instead of clearing it.
     */
    private var previousEmoji: String? = null

    /**
     * Key into each category's sortingIndexByTaskList, and also sent with reorder puts; when it is
     * null, onInitViews closes the screen.
     */
    var taskListId: MetaId? = null
    private lateinit var taskListType: TaskListTypeEnum

    /**
     * An empty placeholder, so the touch callbacks can index items before the first load;
     * onDataLoaded replaces it on every load.
     */
    private var mAdapter = TaskCategoriesManagementAdapter(ArrayList(), {})
    private var categories: List<TaskCategoryBean> = mutableListOf()
    /**
     * The category being added or edited; launchAddEditCategory replaces it, the text watcher and
     * the emoji callbacks write into it, and saveCateg sends it.
     */
    private var newEditCateg = TaskCategoryBean()

    /**
     * Drag helper: onMove reorders the adapter list live, onMoved records where the row ended up,
     * and onSelectedChanged saves the order once when the drag goes idle.
     */
    private val ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        // moving makes the start offset apply only on the first frame of a drag; posLastMove stays
        // NO_POSITION until a move happens, so dropping a row without moving it sends nothing.
        var moving = false
        var posLastMove = RecyclerView.NO_POSITION

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Copied before the reset because the put below needs the drop position. Example:
            // dragging the item at index 3 up to index 1 sets posLastMove to 1 on the last
            // onMoved, and the put then places items[1] after the id of items[0].
            val pos = posLastMove
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && pos != RecyclerView.NO_POSITION) {
                posLastMove = RecyclerView.NO_POSITION
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess = DataAccessFactory.getDataAccess()
                // At position 0 there is no row above, so MetaId.`$EMPTY` is passed as the
                // after-id instead of a neighbour's id.
                val afterId = MetaId.`$EMPTY`
                // Place the moved category right after the one now above it
                dataAccess.taskCategoryPut(
                    request, MultiFamilyManager.get().familyScope, mLoggedAccount.accountId, TaskCategoryBean().apply {
                        // Only the metaId is set on this bean; the put carries identity plus the
                        // ordering arguments, not the other fields.
                        metaId = mAdapter.items[pos].metaId
                    }, if (pos != 0) mAdapter.items[pos - 1].metaId else afterId, taskListId, Locale.getDefault().language, null
                )
                // Queued on the same request after the put, with CacheControl.NETWORK, so the list
                // is read from the server rather than from cache.
                dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language)
                request.doIt()
            }
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            // While the finger is down, the elevation of 50 draws the dragged row above its
            // neighbours; the 40-pixel offset is applied only while moving is false, which means
            // once per drag.
            if (isCurrentlyActive) {
                ViewCompat.setElevation(viewHolder.itemView, 50.0f)
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                if (!moving) {
                    viewHolder.itemView.translationX = 40.0f
                    viewHolder.itemView.translationY = 40.0f
                }
                moving = true
            }
        }

        // Called when a drag or swipe ends; resetting moving lets the next drag get its start
        // offset again.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            moving = false
        }

        override fun onMoved(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int
        ) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
        }

        // Moves the bean inside the adapter list and notifies the adapter so the rows animate;
        // returning true accepts the move, which leads ItemTouchHelper to call onMoved with the
        // target position.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val bean = mAdapter.items[viewHolder.adapterPosition]
            mAdapter.items.removeAt(viewHolder.adapterPosition)
            mAdapter.items.add(target.adapterPosition, bean)
            mAdapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        // Long press is off, so drags start only through ith.startDrag, which the adapter's handle
        // callback calls in onDataLoaded.
        override fun isLongPressDragEnabled(): Boolean = false

        // Allows only up and down drags and no swipe; swiping is handled by the separate ithSwipe
        // helper attached to the same recycler.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN or ItemTouchHelper.UP)
        }
    }

    val ith = ItemTouchHelper(ithCallback)

    /**
     * Swipe helper: draws a coloured strip and an icon under the sliding row, and when a swipe
     * completes it opens delete or edit.
     */
    private val ithCallbackSwipe: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        var moving = false
        var posLastMove = RecyclerView.NO_POSITION

        private val clearPaint: Paint =
            Paint().apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }

        override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val itemView = viewHolder.itemView

            val itemHeight = itemView.bottom - itemView.top
            // The sign of dX chooses the icon: dX <= 0 gives the delete icon and dX > 0 the edit
            // icon, so at exactly 0 the delete icon is drawn over a zero-width background.
            val iconRes = if (dX <= 0) R.drawable.common_delete_24dp else R.drawable.common_edit_24dp
            ContextCompat.getDrawable(thiz, iconRes)?.let { editIcon ->
                val intrinsicWidth = editIcon.intrinsicWidth
                val intrinsicHeight = editIcon.intrinsicHeight

                // Draw the swipe background
                ColorDrawable().apply {
                    // For dX < 0 the strip grows leftward from the right edge by |dX|; for
                    // example, with right = 1080 and dX = -200 it spans 880 to 1080. For dX >= 0
                    // it grows rightward from the left edge.
                    val red = Color.parseColor("#f44336")
                    val grey = Color.parseColor("#cac9ca")
                    color = if (dX < 0) red else grey
                    if (dX < 0) {
                        setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    } else {
                        setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                    }
                    draw(canvas)
                }

                // Calculate position of the icon
                val editIconTop = itemView.top + (itemHeight - intrinsicHeight) / 2
                // The horizontal margin equals the vertical gap, so the icon is inset the same
                // amount on both axes. Example: itemHeight 120 and an icon 24 high give margin 48,
                // so the top is itemView.top + 48 and, for delete, the left is right - 48 - 24.
                val editIconMargin = (itemHeight - intrinsicHeight) / 2
                val editIconLeft = if (dX <= 0) {
                    itemView.right - editIconMargin - intrinsicWidth
                } else {
                    editIconMargin
                }
                val editIconRight = if (dX <= 0) {
                    itemView.right - editIconMargin
                } else {
                    editIconMargin + intrinsicWidth
                }
                val editIconBottom = editIconTop + intrinsicHeight

                editIcon.setBounds(editIconLeft, editIconTop, editIconRight, editIconBottom)
                editIcon.draw(canvas)
            }

            // super is called after the background and icon are drawn, so the row's own
            // translation and content are drawn over them.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        // LEFT opens the delete confirmation and RIGHT opens the edit popup. Neither resets the
        // swiped row here; the cache reloads on cancel or dismiss rebuild the adapter, which
        // brings the row back.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            when (direction) {
                ItemTouchHelper.LEFT -> launchDeleteCategory(mAdapter.items[viewHolder.adapterPosition])
                ItemTouchHelper.RIGHT -> launchAddEditCategory(mAdapter.items[viewHolder.adapterPosition], true)
            }
        }

        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder,
        ): Boolean {
            return true
        }

        override fun isLongPressDragEnabled(): Boolean = false

        // Both swipe directions are gated by canDelete, so a row without delete rights can be
        // swiped neither to delete nor to edit.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val categBean = mAdapter.items[viewHolder.absoluteAdapterPosition]
            return if (canDelete(categBean)) {
                makeFlag(
                    ItemTouchHelper.ACTION_STATE_SWIPE,
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                )
            } else {
                makeFlag(
                    ItemTouchHelper.ACTION_STATE_SWIPE,
                    0
                )
            }
        }
    }

    val ithSwipe = ItemTouchHelper(ithCallbackSwipe)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.task_categories_management, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * A null rights object counts as full rights; otherwise only an explicit true passes, so
     * rights whose canUpdate is null return false. canDelete below follows the same rule.
     */
    fun canUpdate(categoryBean: TaskCategoryBean): Boolean =
        categoryBean.rights == null || categoryBean.rights.canUpdate == true

    fun canDelete(categoryBean: TaskCategoryBean): Boolean =
        categoryBean.rights == null || categoryBean.rights.canDelete == true

    /**
     * The positive button only closes the dialog, the negative button opens the admin-messaging
     * flow, and dismissing reloads from cache so the swiped row returns to place.
     */
    private fun noRightsDialog(isDelete: Boolean) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(if (isDelete) R.string.recipe_category_noright_delete_title else R.string.recipe_category_noright_edit_title)
            .message(
                getString(
                    if (isDelete) R.string.recipe_category_noright_delete_message else R.string.recipe_category_noright_edit_message
                )
            )
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage).setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {}

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }

                override fun onNegativeButtonClick() {
                    onMessageAdminClicked(this@TaskCategoriesManagementActivity)
                }

                override fun onDismiss() {
                    requestLoadData(CacheControl.CACHE)
                }
            }).show(thiz)
    }

    /**
     * Rights are checked again here because swipe flags are not the only way in. Cancel reloads
     * from cache to put back the row that was swiped away.
     */
    private fun launchDeleteCategory(categBean: TaskCategoryBean) {
        if (canDelete(categBean)) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.recipe_category_delete_dialog_title)
                .message(R.string.dialog_delete_taskcategory_desc)
                .positiveButton(R.string.common_delete).cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                        doDeleteCategory(categBean.metaId)
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {
                    }

                    override fun onNegativeButtonClick() {
                        requestLoadData(CacheControl.CACHE)
                    }

                    override fun onDismiss() {}
                }).negativeButton(R.string.common_cancel).show(thiz)
        } else {
            noRightsDialog(true)
        }
    }

    /**
     * Queues the delete and a network fetch of the list on one request, then runs it through
     * RequestWithDialog with loading and failure messages. finishOnSuccess(false) keeps the
     * activity open, and a success reloads from cache to rebuild the list.
     */
    fun doDeleteCategory(categMetaId: MetaId) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCategoryDelete(request, categMetaId)
        dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language)

        val displayDialog = RequestWithDialog.getBuilder()
            .messageOngoing(R.string.common_loading)
            .messageFail(R.string.common_failToast)
            .messageSuccess()
            .callback(object : IFutureCallback<Boolean> {
                override fun onResult(network: Boolean?) {
                    requestLoadData(CacheControl.CACHE)
                }

                override fun onException(exception: Exception) {
                    GlobalExceptionHandler.get().handleException(thiz, exception, true)
                }
            }).finishOnSuccess(false).build()
        displayDialog.doIt(thiz, request)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A fresh bean means the popup opens as a new category with an empty name and no
            // emoji.
            R.id.action_add_list -> launchAddEditCategory(TaskCategoryBean())
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * reloadCache is true when the popup closes without saving, so any row swiped for editing is
     * restored; saveCateg hides the popup without it because it reloads on its own.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false) {
        if (show) {
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            if (reloadCache) {
                requestLoadData(CacheControl.CACHE)
            }
            KeyboardUtil.hideKeyboard(thiz)
        }
    }

    /**
     * Both extras are read before the layout is set; taskListType is cast to a non-null
     * TaskListTypeEnum, so the intent must carry it.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // Init members
        taskListId = intent.getSerializableExtra("taskListId") as MetaId?
        taskListType = intent.getSerializableExtra("taskListType") as TaskListTypeEnum

        // taskListId keys both the sort index and the reorder put. Without it, a toast is shown
        // and the screen closes without setting the layout.
        if (taskListId == null) {
            Toast.makeText(thiz, R.string.common_exception_modelDoesNotExist, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Init mBinding
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_recipe_categories)
        mBinding.hideBottomSheet.setOnClickListener {
            showHidePopup(false, true)
        }

        // Both helpers are attached to the same recycler: one handles only vertical drags, the
        // other only horizontal swipes.
        ith.attachToRecyclerView(mBinding.recycler)
        ithSwipe.attachToRecyclerView(mBinding.recycler)

        // Tapping the name field hides the emoji keyboard so it does not cover the soft keyboard.
        mBinding.edtInput1.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        // <editor-fold desc="Listeners">
        mBinding.edtInput1.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Only a non-empty name is saved; returning false below lets the IME also run its
                // default Done action.
                newEditCateg.name?.takeIf { it.isNotEmpty() }?.let { saveCateg(newEditCateg) }
            }

            false
        }
        // </editor-fold>

        mBinding.edtInput1.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Tints the check icon grey when the field is empty and green otherwise, and
                // copies every change into newEditCateg, including the setText in
                // launchAddEditCategory.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s?.isEmpty() == true) {
                        mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz, R.color.black_20)
                    } else {
                        mBinding.icCheck.backgroundTintList =
                            ContextCompat.getColorStateList(thiz, R.color.draladex_green)
                    }
                    newEditCateg.name = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        )

        mBinding.icCheck.setOnClickListener {
            // Same non-empty guard as the Done action, so a blank name is never sent.
            newEditCateg.name?.takeIf { it.isNotEmpty() }?.let {
                saveCateg(newEditCateg)
            }
        }

        // Shows the emoji keyboard and hides the soft keyboard so the two do not overlap.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(thiz)
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
            .commit()
    }

    /**
     * Adding is always allowed, but editing requires canUpdate. When editing, the bean is the
     * adapter's own item, so typing changes that item in memory until a reload replaces the list.
     */
    fun launchAddEditCategory(categoryInputBean: TaskCategoryBean, isEdit: Boolean = false) {
        if (!isEdit || canUpdate(categoryInputBean)) {
            newEditCateg = categoryInputBean
            previousEmoji = newEditCateg.emoji
            // setText fires the text watcher, which writes the name back into newEditCateg and
            // sets the check tint.
            mBinding.edtInput1.setText(newEditCateg.name ?: "")
            mBinding.emoji = newEditCateg.emoji
            mBinding.txtTitle.setText(if (isEdit) R.string.edit_recipe_category else R.string.new_recipe_category)
            showHidePopup(true)
        } else {
            noRightsDialog(false)
        }
    }

    /**
     * Hides the popup, then queues the put (with null after-id and list id) and a network fetch of
     * the list on one request; a success reloads with CACHE_AND_NETWORK_IF_STALE, and a failure
     * goes to onLoadDataException.
     */
    fun saveCateg(catecory: TaskCategoryBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCategoryPut(request, MultiFamilyManager.get().familyScope, mLoggedAccount.accountId, catecory, null, null, Locale.getDefault().language, false)
        dataAccess.getTaskCategoriesList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language)
        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {
                requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }

        })
        request.doIt()
    }

    /**
     * Queues three fetches on one request with the caller's cache mode, and reads the futures'
     * current values only in the result callback.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val categListFutured =
            dataAccess.getTaskCategoriesList(request, cacheControl, MultiFamilyManager.get().familyScope, taskListType, Locale.getDefault().language)
        val loggedAccount = dataAccess.getLoggedAccount(request, cacheControl)
        dataAccess.getAccountState(request, cacheControl, MultiFamilyManager.get().familyScope)

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(isNetwork: Boolean?) {

                categories = categListFutured.current
                    .sortedWith(
                        compareBy<TaskCategoryBean, Long?>(nullsLast()) {
                            // Sorts by this list's index, with categories that have no entry for
                            // taskListId placed last, then by name. Example: indices A=2, B=none,
                            // C=1 give C, A, B.
                            it.sortingIndexByTaskList[taskListId]
                        }
                            .thenBy { it.name }
                    )

                mLoggedAccount = loggedAccount.current

                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })

        request.doIt()
    }

    /**
     * Rebuilds the layout manager and the adapter on every load from a copy of categories, so drag
     * edits to the adapter list leave categories untouched until the next load.
     */
    override fun onDataLoaded() {
        val categsList = ArrayList(categories)

        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)

        showHideEmptyScreen(categsList.isEmpty())

        mAdapter = TaskCategoriesManagementAdapter(
            categsList,
            { categ ->
                if (canUpdate(categ)) {
                    // A row click opens TaskCategoryEditActivity only when canUpdate passes;
                    // otherwise the click does nothing.
                    startActivity(Intent(thiz, TaskCategoryEditActivity::class.java).apply {
                        putExtra("categMetaId", categ.metaId)
                        putExtra("taskListType", taskListType)
                    })
                }
            },
            {
                // The adapter calls this from its drag handle; it is the only way a drag starts,
                // because long-press drag is disabled.
                ith.startDrag(it)
            }
        )

        mBinding.recycler.adapter = mAdapter

        mBinding.btnAddCategory.setIconResource(R.drawable.common_add)

        mBinding.btnAddCategory.setOnClickListener {
            launchAddEditCategory(TaskCategoryBean())
        }
    }

    /**
     * An empty list shows the empty screen with its own add action and hides the floating add
     * button; a non-empty list does the reverse.
     */
    private fun showHideEmptyScreen(show: Boolean) {
        if (show) {
            mBinding.emptyScreen.visibility = View.VISIBLE
            mBinding.emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
            mBinding.emptyScreen.setTextAction(R.string.recipe_add_category)
            mBinding.emptyScreen.setTextMessage(R.string.recipe_empty_category_list_text)
            mBinding.emptyScreen.setTextTitle(R.string.recipe_empty_category_list_title)
            mBinding.emptyScreen.setActionClickListener {
                launchAddEditCategory(TaskCategoryBean())
            }

            mBinding.btnAddCategory.visibility = View.GONE
        } else {
            mBinding.emptyScreen.visibility = View.GONE

            mBinding.btnAddCategory.visibility = View.VISIBLE
        }
    }

    /**
     * While the popup is open, back closes it and reloads from cache instead of leaving the
     * screen.
     */
    override fun onBackPressed() {

        if (mBinding.popupNewRecipe.visibility == View.VISIBLE) {
            showHidePopup(false, true)
        } else {
            super.onBackPressed()
        }
    }

    // <editor-fold desc="EmojiKeyboard">

    override fun onEmojiconBackspaceClicked(v: View?) {
        // Backspace restores the emoji from when the popup opened rather than deleting a
        // character, then closes the emoji keyboard and returns focus to the name field.
        newEditCateg.emoji = previousEmoji
        mBinding.emoji = newEditCateg.emoji
        mBinding.conEmojiKeyboard.fadeOut(300)
        KeyboardUtil.showKeyboard(mBinding.edtInput1)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // A pick updates the bean and the binding immediately but leaves the emoji keyboard open,
        // so further picks replace it.
        newEditCateg.emoji = emojicon?.emoji
        mBinding.emoji = newEditCateg.emoji
    }
    // </editor-fold>
}
