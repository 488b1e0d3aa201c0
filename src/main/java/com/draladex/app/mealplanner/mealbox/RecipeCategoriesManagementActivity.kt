/*
 * Shows the family's recipe categories in a list the user can reorder, and lets them create,
 * rename, change the emoji of and delete categories. onLoadData fetches the category list, the
 * logged account and the account state on one cache request; notifyDataLoaded then leads to
 * onDataLoaded, which builds the adapter from the listed categories and sets up the add button
 * according to the premium flag. A bottom popup with a text field and an emoji keyboard edits the
 * shared newEditCateg draft, and saveCateg sends that draft with categoryPut and reloads. Two
 * ItemTouchHelpers share the recycler: one handles vertical drags and sends the dropped position
 * to the server, and the other turns a left swipe into delete and a right swipe into edit. Saving
 * and reordering read mLoggedAccount, so they rely on a load having finished first.
 */
package com.draladex.app.mealplanner.mealbox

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
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.categories.CategoriesManagementAdapter
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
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
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.CategoryInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.io.Serializable

class RecipeCategoriesManagementActivity : DataActivity(),
        EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Inflated in onInitViews, and every other method reads it, so nothing here may touch the
     * views before that call.
     */
    private lateinit var mBinding: ActivityRecipeCategoriesBinding
    /**
     * Assigned only in onLoadData's result callback. saveCateg and the drop handler read
     * accountId, so calling them before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLoggedAccount: IAccount
    /**
     * Emoji the draft had when the popup opened. The emoji keyboard's backspace restores this
     * value instead of clearing the emoji.
     */
    private var previousEmoji: String? = null
    /**
     * Empty placeholder until the first onDataLoaded replaces it. Both touch callbacks read items
     * from whichever adapter is current.
     */
    private var mAdapter: CategoriesManagementAdapter = CategoriesManagementAdapter(ArrayList(), {})
    /**
     * Full sorted list, including categories that are not listed. The drop handler searches it for
     * the FAVORITE system category.
     */
    private var categories: List<MealPlannerCategory> = mutableListOf()  // all categories

    /**
     * Draft shared by the popup. launchAddEditCategory replaces it, and the text watcher and emoji
     * listeners change it in place, so editing an existing CategoryBean changes that same bean
     * object.
     */
    private var newEditCateg: CategoryInputBean = CategoryInputBean()
    /**
     * Stays KO_PREMIUM until an account state with premium info arrives, so before that the add
     * button offers premium instead of opening the popup.
     */
    private var recipeCustomCategoriesPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_categories)
        // Closing the popup from the handle reloads from cache. Rebuilding the adapter redraws a
        // row that a swipe left out of place.
        mBinding.hideBottomSheet.setOnClickListener { showHidePopup(false, true) }
        // The drag helper allows only up and down movement and the swipe helper only left and
        // right, so both can sit on one recycler without competing.
        ith.attachToRecyclerView(mBinding.recycler)
        ithSwipe.attachToRecyclerView(mBinding.recycler)
        // Tapping the field hides the emoji panel so it does not sit under the system keyboard.
        mBinding.edtInput1.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }

        // Done saves only a non-empty name. Returning false lets the IME go on with its default
        // handling of the action.
        mBinding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!newEditCateg.name.isNullOrEmpty()) {
                    saveCateg(newEditCateg)
                }
            }
            false
        }

        mBinding.edtInput1.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check icon is grey for empty text and green otherwise. This matches the rule
                // that both conCheck and Done save only a non-empty name.
                if(s?.isEmpty() == true){
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(this@RecipeCategoriesManagementActivity, R.color.black_20)
                }else{
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(this@RecipeCategoriesManagementActivity, R.color.draladex_green)
                }
                // The draft's name follows every keystroke, so the text field is the only source
                // of the name that gets saved.
                newEditCateg.name = s.toString()
            }
        })

        mBinding.conCheck.setOnClickListener {
            if(!newEditCateg.name.isNullOrEmpty()){
                saveCateg(newEditCateg)
            }
        }

        // Opening the emoji panel hides the system keyboard. onEmojiconBackspaceClicked reverses
        // both steps.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(this)
        }

        supportFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true)).commit()
    }

    /**
     * Showing the popup fades it in and focuses the input. Hiding it can also reload from cache,
     * which the cancel paths use to restore the list.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false) {
        if (show) {
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            if (reloadCache) requestLoadData(CacheControl.CACHE)
            KeyboardUtil.hideKeyboard(this)
        }
    }

    /**
     * Opens the popup either for a new blank draft or for an existing category. Editing a
     * CategoryBean without update rights shows the no-rights dialog instead, and dismissing that
     * dialog reloads the list.
     */
    fun launchAddEditCategory(categoryInputBean: CategoryInputBean, isEdit: Boolean = false) {
        if (isEdit && categoryInputBean is CategoryBean && !canUpdate(categoryInputBean)) {
            noRightsDialog(false)
            return
        }
        // This must run before setText. setText notifies the text watcher, which writes the text
        // into newEditCateg; in the reverse order the old draft would receive the new name.
        newEditCateg = categoryInputBean
        previousEmoji = categoryInputBean.emoji
        // A null name becomes empty text, which the watcher then stores as "" in the draft.
        mBinding.edtInput1.setText(categoryInputBean.name ?:"")
        mBinding.emoji = categoryInputBean.emoji
        mBinding.txtTitle.setText(if(isEdit) R.string.edit_recipe_category else R.string.new_recipe_category)
        showHidePopup(true)
    }

    /**
     * Hides the popup without a reload, because the callback reloads after the put completes. The
     * last categoryPut argument is null here, in the place where the drop handler passes a
     * neighbour's id. Success reloads with CACHE_AND_NETWORK_IF_STALE, and failures go to
     * onLoadDataException.
     */
    fun saveCateg(catecory: CategoryInputBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().categoryPut(request, MultiFamilyManager.get().familyScope,
                mLoggedAccount.accountId, catecory, null)
        request.addCallback(object : IFutureCallback<Boolean> {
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
     * All three results hang off one request, so the single callback sees them together.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val categListFutured: CacheResultList<CategoryBean, List<CategoryBean>> = dataAccess.getCategoryList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val loggedAccount: CacheResult<IAccount> = dataAccess.getLoggedAccount(request, cacheControl)
        val accountStateBean: CacheResult<AccountStateBean> = dataAccess.getAccountState(request, cacheControl,
                MultiFamilyManager.get().familyScope)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean?) {
                // Categories are sorted by sortingIndex, and null indexes sort first. For example,
                // indexes 2, null and 0 come out as null, 0, 2.
                categories = categListFutured.current.map { MealPlannerCategory.getCategoryPropertiesFromServer(it, this@RecipeCategoriesManagementActivity) }.sortedBy { it.categoryBean?.sortingIndex }
                // The flag changes only when the account state carries premium info. Otherwise the
                // previous value stays.
                accountStateBean.getCurrent()?.premium?.let { recipeCustomCategoriesPremiumFlag = it.recipeCustomCategoriesFlag }
                // From here on, saveCateg and the drop handler can read accountId.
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
     * Each load replaces the layout manager and the adapter, which discards any order changes that
     * were only local and any swipe state.
     */
    override fun onDataLoaded() {
        mBinding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val categoriesToDisplay = arrayListOf<MealPlannerCategory>()
        // Only categories whose isListed is exactly true are shown; null and false are both
        // hidden. They go into a new ArrayList, so reordering the adapter's items leaves
        // categories untouched.
        categoriesToDisplay.addAll(categories.filter { it.categoryBean?.isListed == true })

        showHideEmptyScreen(categoriesToDisplay.isEmpty())

        // A row click opens RecipeCategoryEditActivity, passing the metaId under "categMetaId",
        // when the user may update the category, and shows the no-rights dialog otherwise. Rows
        // without a bean are ignored. The third argument starts a drag on ith, which is the only
        // way to start one because long-press drag is off.
        mAdapter = CategoriesManagementAdapter(categoriesToDisplay, { categ ->
            if (categ?.categoryBean == null)
                return@CategoriesManagementAdapter
            else {
                val categoryBean = categ?.categoryBean
                if (categoryBean != null && canUpdate(categoryBean)) {
                    val intent = Intent(this@RecipeCategoriesManagementActivity, RecipeCategoryEditActivity::class.java)
                    intent.putExtra("categMetaId", categoryBean.metaId as Serializable)
                    startActivity(intent)
                } else if (categoryBean != null) noRightsDialog(false)
            }
        }, {vh -> ith.startDrag(vh) } )

        mBinding.recycler.adapter = mAdapter

        // With KO_PREMIUM the floating button suggests premium. The options-menu action and the
        // empty-screen action still open the popup without checking the flag.
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            mBinding.btnAddCategory.setIconResource(R.drawable.ic_premium_feature_indicator_tiny)
            mBinding.btnAddCategory.setOnClickListener {
                suggestPremium(Features.Feature.RECIPE_BOX)
            }
        } else {
            mBinding.btnAddCategory.setIconResource(R.drawable.common_add)
            mBinding.btnAddCategory.setOnClickListener {
                launchAddEditCategory(CategoryInputBean(), false)
            }
        }
    }

    /**
     * The empty screen and the floating add button are never shown together. When the list is
     * empty, the empty screen's action opens the popup for a new category.
     */
    private fun showHideEmptyScreen(show: Boolean) {
        if (show) {
            mBinding.emptyScreen.setVisibility(View.VISIBLE)
            mBinding.emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
            mBinding.emptyScreen.setTextAction(R.string.recipe_add_category)
            mBinding.emptyScreen.setTextMessage(R.string.recipe_empty_category_list_text)
            mBinding.emptyScreen.setTextTitle(R.string.recipe_empty_category_list_title)
            mBinding.emptyScreen.setActionClickListener { launchAddEditCategory(CategoryInputBean(), false) }
            mBinding.btnAddCategory.visibility = View.GONE
        } else {
            mBinding.emptyScreen.visibility = View.GONE
            mBinding.btnAddCategory.visibility = View.VISIBLE
        }
    }

    /**
     * Back first closes an open popup, with a cache reload, and leaves the screen only when no
     * popup is showing.
     */
    override fun onBackPressed() {
        if (mBinding.popupNewRecipe.getVisibility() == View.VISIBLE) {
            showHidePopup(false, true)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The add action opens the popup, and the result of super is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.action_add_list -> launchAddEditCategory(CategoryInputBean())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.recipe_categories_management, menu)
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Drag callback. Its two fields hold state for one drag gesture between frames.
     */
    private var _ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        // True while a drag is active, so the lift offset is applied only once per gesture.
        // clearView resets it.
        var moving = false
        // -1 means nothing has moved since the last drop, so going back to idle sends nothing.
        var posLastMove = -1

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // On returning to idle after a move, the dropped item is put with its new
            // predecessor's id. For example, a drop at index 3 sends items[2]'s metaId, and a drop
            // at 0 sends the FAVORITE category's id. first throws if categories has no FAVORITE
            // category.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && posLastMove != -1) {
                var pos = posLastMove
                // Cleared before the request is sent, so a later selection change without a move
                // does not send again.
                posLastMove = -1
                val request: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
                // an item dropped at the top is anchored on the favorites category
                val categoryBean = categories.first { it.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE }.categoryBean
                dataAccess.categoryPut(request,
                        MultiFamilyManager.get().familyScope,
                        mLoggedAccount.accountId, CategoryBean().apply {
                    // Only the moved item's metaId is set on a fresh CategoryBean. The name and
                    // other fields are not sent.
                    metaId = mAdapter.items[pos].categoryBean?.metaId
                }, if(pos == 0)  categoryBean?.metaId else mAdapter.items[pos-1].categoryBean?.metaId
                )
                request.doIt()
            }
        }

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float,
                                 actionState: Int, isCurrentlyActive: Boolean) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            // Only while the finger is down. Elevation 50 lifts the row above its neighbours.
            if (isCurrentlyActive) {
                ViewCompat.setElevation(viewHolder.itemView, 50f)
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                // super has already applied dX and dY for this frame, so the 40-pixel offset
                // replaces them only on the first active frame of a gesture.
                if (!moving) {
                    viewHolder.itemView.translationX = 40f
                    viewHolder.itemView.translationY = 40f
                }
                moving = true
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            moving = false
        }

        // Records the latest target position. Only the last value before the drop is used in
        // onSelectedChanged.
        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            posLastMove = toPos
        }

        // The list is changed before notifying, so the adapter matches what it is told. For
        // example, dragging from 1 onto 3 removes index 1 and inserts the item at 3, and items 2
        // and 3 each shift up by one.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val categ = mAdapter.items[viewHolder.getAdapterPosition()]
            mAdapter.items.removeAt(viewHolder.getAdapterPosition())
            mAdapter.items.add(target.getAdapterPosition(), categ)
            mAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition())
            return true // true if moved, false otherwise
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }//No op

        // Vertical drag only, and swiping is 0 here because ithSwipe handles it.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            viewHolder.getAdapterPosition()
            var dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            var swipeFlags = 0

            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags or swipeFlags)
        }

        // Drags start only through ith.startDrag from the adapter's callback.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }
    }

    val ith = ItemTouchHelper(_ithCallback)

    /**
     * Swipe callback. It paints what appears behind a row being swiped and starts edit or delete
     * when a swipe completes.
     */
    private var _ithCallbackSwipe: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
        var moving = false
        var posLastMove = -1
        private val clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
        }

        // Draws behind the row before super moves it by dX. A right swipe (dX > 0) shows a grey
        // strip with the edit icon on the left. A left swipe shows a red strip with the delete
        // icon on the right. At dX of 0 the delete icon is placed on the right over a zero-width
        // grey strip.
        override fun onChildDraw(canvas: Canvas,
                                 recyclerView: RecyclerView,
                                 viewHolder: RecyclerView.ViewHolder,
                                 dX: Float,
                                 dY: Float,
                                 actionState: Int,
                                 isCurrentlyActive: Boolean
        ) {
            val itemView = viewHolder.itemView

            val itemHeight = (itemView.bottom - itemView.top)

            //just move icon to left when swipe to left and move icon right when swipe to right.
            val swipeIcon = ContextCompat.getDrawable(this@RecipeCategoriesManagementActivity, if(dX> 0) R.drawable.common_edit_24dp else R.drawable.common_delete_24dp)

            swipeIcon?.let { icon ->
                val iconWidth = icon.intrinsicWidth
                val iconHeight = icon.intrinsicHeight

                //set background

                val redColor  = Color.parseColor("#f44336")
                val greyColor = Color.parseColor("#cac9ca")

                val background = ColorDrawable().apply {
                    color = if (dX < 0) redColor else greyColor
                }

                if (dX < 0) {
                    // The strip covers only the space the row has left. For example, with right =
                    // 1000 and dX = -200, it spans x from 800 to 1000.
                    background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                } else {
                    background.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                }
                background.draw(canvas)

                // The side padding equals the vertical gap, so the icon sits as far from the edge
                // as from the top. For example, with a 120-pixel row and a 24-pixel icon, the
                // padding is 48 and the icon top is top + 48.
                val iconPadding: Int = (itemHeight - iconHeight) / 2
                val iconTop: Int = itemView.top + (itemHeight - iconHeight) / 2
                val iconBottom: Int = iconTop + iconHeight
                // The right-swipe position is measured from x = 0 on the canvas, not from
                // itemView.left.
                val iconLeft: Int = if (dX <= 0) itemView.right - iconPadding - iconWidth else iconPadding
                val iconRight: Int = if (dX <= 0) itemView.right - iconPadding else iconWidth + iconPadding
                icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

                icon.draw(canvas)
            }

            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
        }

        override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
        }

        // Dragging is disabled for this helper, so this returns true without changing anything.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return true // true if moved, false otherwise
        }

        // A left swipe asks to delete and a right swipe opens the edit popup. The positions read
        // from the current adapter. A row without a bean just reloads from cache, which brings the
        // row back.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            when(direction) {

                ItemTouchHelper.LEFT -> {
                    val categ = mAdapter.items[viewHolder.getAdapterPosition()].categoryBean
                    if(categ!= null)
                        launchDeleteCategory(categ)
                    else
                        requestLoadData(CacheControl.CACHE)
                }
                ItemTouchHelper.RIGHT -> {
                    val categ = mAdapter.items[viewHolder.getAdapterPosition()].categoryBean
                    if(categ!= null)
                        launchAddEditCategory(categ, true)
                    else
                        requestLoadData(CacheControl.CACHE)

                }
            }
        }

        // Horizontal swipe only, and dragging is 0 here because ith handles it.
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            viewHolder.getAdapterPosition()
            var dragFlags = 0
            var swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT

            return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, dragFlags or swipeFlags)
        }

        // No long-press dragging on this helper either.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }
    }

    val ithSwipe = ItemTouchHelper(_ithCallbackSwipe)

    // without rights info everything is allowed; with rights info only an explicit true allows it
    fun canUpdate(categoryBean: CategoryBean): Boolean = categoryBean.rights?.let { it.canUpdate == true } ?: true

    /**
     * Delete rights follow the same rule as canUpdate.
     */
    fun canDelete(categoryBean: CategoryBean): Boolean = categoryBean.rights?.let { it.canDelete == true } ?: true

    /**
     * Tells the user they lack rights to edit (isDelete false) or to delete (true). The negative
     * button messages the admin, and any dismissal reloads from cache so a swiped row comes back.
     */
    private fun noRightsDialog(isDelete: Boolean) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(if (isDelete) R.string.recipe_category_noright_delete_title else R.string.recipe_category_noright_edit_title)
                .message(getString(if (isDelete) R.string.recipe_category_noright_delete_message else R.string.recipe_category_noright_edit_message))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(this@RecipeCategoriesManagementActivity)
                    }

                    override fun onDismiss() {
                        requestLoadData(CacheControl.CACHE)
                    }

                    override fun onPositiveButtonClick() { }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) { }

                    override fun onPositiveButtonClick(input1: String, input2: String) { }
                })
                .show(this)
    }

    /**
     * Asks for confirmation before deleting. Confirming deletes, and the negative button reloads
     * to restore the swiped row. onDismiss does nothing here. Without delete rights the no-rights
     * dialog is shown instead.
     */
    private fun launchDeleteCategory(categBean: CategoryBean) {
        if (canDelete(categBean)) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.recipe_category_delete_dialog_title).message(R.string.recipe_category_delete_dialog_desc)
                    .positiveButton(R.string.common_delete).cancelIsNegative(false)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick() {
                            doDeleteCategory(categBean.metaId)
                        }

                        override fun onNegativeButtonClick() {
                            requestLoadData(CacheControl.CACHE)
                        }
                        override fun onDismiss() { }

                        override fun onPositiveButtonClick(selectedAvatarURL: String) { }

                        override fun onPositiveButtonClick(input1: String, input2: String) { }
                    })
                    .negativeButton(R.string.common_cancel)
                    .show(this)
        } else noRightsDialog(true)
    }

    /**
     * Queues a network fetch of the category list on the same request as the delete, so the CACHE
     * reload in the callback runs after that fetch. RequestWithDialog shows the loading and
     * failure messages, and finishOnSuccess(false) keeps this screen open.
     */
    fun doDeleteCategory(categMetaId: MetaId) {
        val request: CacheRequest = DataAccessFactory.newCacheRequest(
                ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.categoryDelete(request, categMetaId)
        dataAccess.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
                GlobalExceptionHandler.get().handleException(this@RecipeCategoriesManagementActivity, exception, true)
            }
        }
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_loading)
                .messageFail(R.string.common_failToast)
                .messageSuccess()
                .callback(callback)
                .finishOnSuccess(false)
                .build()
                .doIt(this, request)
    }

    /**
     * Backspace on the emoji keyboard reverts the emoji chosen in this popup session, closes the
     * panel and brings the system keyboard back.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        newEditCateg.emoji = previousEmoji
        mBinding.emoji = newEditCateg.emoji
        mBinding.conEmojiKeyboard.fadeOut(300)
        KeyboardUtil.showKeyboard(mBinding.edtInput1)
    }

    /**
     * The picked emoji replaces the draft's emoji and its preview. Nothing is sent to the server
     * until a save.
     */
    override fun onEmojiconClicked(emojicon: Emojicon?) {
        newEditCateg.emoji = emojicon?.emoji
        mBinding.emoji = newEditCateg.emoji
    }
}
