/*
 * Edits a recipe's ingredient list: the user types names to append, edits or removes rows through
 * adapter callbacks, and drags rows by a handle to reorder them. recipeBean.ingredientsList and
 * recipeIngredientList are kept index-aligned, and every mutation changes both at the same
 * position before notifying the adapter. Each change ends in save(), which sends the recipe to the
 * backend only when the launching intent asked for immediate saving, and always marks the screen
 * modified so that back returns the list as a result. onLoadData fetches the account's premium
 * rights, which decide how the shopping-list menu action looks and behaves, while window insets
 * decide which input controls show as the keyboard opens and closes.
 */
package com.draladex.app.mealplanner.recipe

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumFeatureActivity
import com.draladex.app.premium.suggest.PremiumSuggestActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddIngredientsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import java.io.Serializable

class AddIngredientsActivity : DataActivity() {
	private lateinit var recipeBean: RecipeBean
	/**
	 * Row view models, one per entry of recipeBean.ingredientsList at the same index; handed to
	 * the adapter at construction and only mutated in place here (clear, add, remove), never
	 * reassigned.
	 */
	private var recipeIngredientList: ArrayList<AddIngredientViewModel> = ArrayList()
	private lateinit var mBinding: ActivityAddIngredientsBinding
	private var isKeyboardOpened = false
	/**
	 * Stays KO_PREMIUM until the account-state callback in onLoadData replaces it, so until then
	 * the shopping action opens the premium showcase and its icon is greyed.
	 */
	private var recipeExportToShoppingListPremiumFlag = PremiumRightFlagEnum.KO_PREMIUM
	/**
	 * Set by every save() call; onBackPressed uses it to choose between returning the edited list
	 * and a plain back.
	 */
	private var hasModified = false
	/**
	 * Read from the "save" extra; when true each save() also writes the recipe to the backend
	 * instead of only reporting changes on back.
	 */
	private var shouldSaveImediatly = false
	/**
	 * The three callbacks handle delete, rename and drag-handle touch; the drag lambda reads
	 * itemTouchHelper only when it is invoked, after construction has finished, so its later
	 * declaration is not a problem.
	 */
	val mAdapter: AddIngredientAdapter = AddIngredientAdapter(
		recipeIngredientList,
		{ position -> removeIngredient(position) }, { position, name -> replaceIngredient(position, name) },
		{ holder, _ ->
			itemTouchHelper.startDrag(holder)
		},
	)
	/**
	 * Drag-only callback: swipe flags are never set and long-press drag is off, so a drag starts
	 * only through the adapter's handle callback. posLastMove remembers the last drop target so
	 * one save runs when the drag ends, not one per step.
	 */
	private var ithCallback: ItemTouchHelper.Callback = object : ItemTouchHelper.Callback() {
			var moving = false
			var posLastMove = -1
			override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
				super.onSelectedChanged(viewHolder, actionState)
				// posLastMove is set only by onMoved, so touching the handle and releasing without
				// moving triggers no save; it is reset so the next drag starts clean.
				if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && posLastMove != -1) {
					posLastMove = -1
					save()
				}
			}

			override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
				// While the finger is down the row is raised; on the first active frame it is
				// shifted 40 px on each axis after the superclass has set its translation, and
				// moving stays true until clearView ends the gesture.
				if (isCurrentlyActive) {
					ViewCompat.setElevation(viewHolder.itemView, 50f)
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

			override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
				val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
				return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
			}

			override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
				super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
				posLastMove = toPos
			}

			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
			}

			// Moves the entry in both lists: remove at the source, insert at the target. Example
			// with [A,B,C], dragging row 0 onto row 2: removing gives [B,C], inserting at 2 gives
			// [B,C,A]. Both adapter positions are still the pre-move indices when notifyItemMoved
			// is called, because the adapter has not been told of the move yet.
			override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
				val vm: AddIngredientViewModel = mAdapter.items[viewHolder.absoluteAdapterPosition]
				recipeBean.ingredientsList.removeAt(viewHolder.absoluteAdapterPosition)
				recipeIngredientList.removeAt(viewHolder.absoluteAdapterPosition)
				recipeBean.ingredientsList.add(target.absoluteAdapterPosition, vm.ingredientBean)
				recipeIngredientList.add(target.absoluteAdapterPosition, vm)
				mAdapter.notifyItemMoved(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
				return true
			}

			override fun isLongPressDragEnabled(): Boolean {
				return false
			}
		}
	private val itemTouchHelper = ItemTouchHelper(ithCallback)

	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_ingredients)
		// The layout draws under the navigation bar, so the insets listener below supplies the
		// padding.
		mBinding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		// Edits are applied to this deserialized recipe instance, which save() and onBackPressed
		// later send on.
		recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
		shouldSaveImediatly = intent.getBooleanExtra("save", false)
		mBinding.editIngredient.imeOptions = EditorInfo.IME_ACTION_DONE
		// Base paddings are captured once so each insets pass adds to the original values instead
		// of piling onto padding set by an earlier pass.
		val padding_bottom_constraint = mBinding.constraintLayout.paddingBottom
		val padding_top_constraint = mBinding.constraintLayout.getPaddingTop()
		val padding_left_constraint = mBinding.constraintLayout.getPaddingLeft()
		val padding_right_constraint = mBinding.constraintLayout.getPaddingRight()
		ViewCompat.setOnApplyWindowInsetsListener(mBinding.constraintLayout) { v: View, windowInsets: WindowInsetsCompat ->
			// Bottom padding follows the keyboard when shown, otherwise the navigation bar
			val bottomSize = if (windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0) windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom else windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
			v.setPadding(
				padding_left_constraint,
				padding_top_constraint + windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
				padding_right_constraint,
				padding_bottom_constraint + bottomSize)
			// Three states: keyboard up for the bottom editor shows the mask and input bar;
			// keyboard up for any other field hides all three; keyboard down shows the add button
			// only when the list has rows.
			val keyboardHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
			if (keyboardHeight > 0) {
				isKeyboardOpened = true
				if (mBinding.editIngredient.hasFocus()) {
					mBinding.maskAdd.visibility = View.VISIBLE
					mBinding.layoutEditAdd.visibility = View.VISIBLE
					mBinding.btnAddItems.visibility = View.GONE
				} else {
					mBinding.maskAdd.visibility = View.GONE
					mBinding.layoutEditAdd.visibility = View.GONE
					mBinding.btnAddItems.visibility = View.GONE
				}
			} else {
				isKeyboardOpened = false
				mBinding.maskAdd.visibility = View.GONE
				if (!recipeIngredientList.isEmpty()) {
					mBinding.layoutEditAdd.visibility = View.GONE
					mBinding.btnAddItems.visibility = View.VISIBLE
				} else {
					mBinding.layoutEditAdd.visibility = View.GONE
					mBinding.btnAddItems.visibility = View.GONE
				}
			}
			windowInsets
		}
		// Tapping the mask dismisses the keyboard; the insets listener then hides the mask once
		// the keyboard inset drops to zero.
		mBinding.maskAdd.setOnClickListener {
			KeyboardUtil.hideKeyboard(this@AddIngredientsActivity)
			isKeyboardOpened = false
		}
		mBinding.btnAddItems.setOnClickListener {
			KeyboardUtil.showKeyboard(
				mBinding.editIngredient)
		}
		// Runs on every edit, including the setText("") in addIngredient, showing the mask and
		// scrolling the list toward its end so new rows stay in view.
		mBinding.editIngredient.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
				mBinding.maskAdd.visibility = View.VISIBLE
				mBinding.recycler.smoothScrollToPosition(mBinding.recycler.adapter?.itemCount ?: 0)
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {}
		})
		// Consuming Done keeps the keyboard open for the next entry; non-empty text is trimmed and
		// capitalized before being added, and the field is cleared by addIngredient.
		mBinding.editIngredient.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (mBinding.editIngredient.text.toString().length > 0) {
					addIngredient(StringUtil.capitalizeFirstLetter(mBinding.editIngredient.text.trim().toString()))
				}
				return@setOnEditorActionListener true
			}
			false
		}
		// The empty screen's action opens the same bottom editor, with the mask shown first.
		mBinding.emptyScreen.setActionClickListener {
			mBinding.maskAdd.visibility = View.VISIBLE
			KeyboardUtil.showKeyboard(mBinding.editIngredient)
		}
		mBinding.buttonAdd.setOnClickListener {
			if (mBinding.editIngredient.text.toString().length > 0) {
				addIngredient(StringUtil.capitalizeFirstLetter(mBinding.editIngredient.text.trim().toString()))
			}
		}
		mBinding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		mBinding.recycler.adapter = mAdapter
		// Attaching connects ithCallback to the list; without it the drag handle does nothing.
		itemTouchHelper.attachToRecyclerView(mBinding.recycler)
	}

	/**
	 * Does nothing when the recipe has no metaId or no ingredients. Without premium rights it
	 * opens the premium showcase; otherwise it logs the tap and opens the shopping-list screen
	 * with the recipe's metaId.
	 */
	private fun addToShoppingList() {
		if(recipeBean.metaId == null || recipeBean.ingredientsList == null || recipeBean.ingredientsList.isEmpty()) return

		if (recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
			val i = Intent(this, PremiumFeatureActivity::class.java)
			i.putExtra(PremiumSuggestActivity.EXTRA_FEATURE_TO_SHOWCASE, Features.Feature.RECIPE_BOX)
			startActivity(i)
		} else {
			AnalyticsHelperFactory.get().trackEvent(
				OrangeEvent(OrangeEvent.EventId.TAP_ADD_TO_SHOPPINGLIST, OrangeEvent.ParamName.SOURCE, "add_shopping_recipeview"),
			)
			val intent = Intent(this, AddToShoppingActivity::class.java)
			intent.putExtra("recipe_id", recipeBean.metaId)
			startActivity(intent)
		}
	}

	/**
	 * Removes the same index from both lists, then updates the empty state and saves.
	 */
	private fun removeIngredient(position: Int) {
		recipeBean.ingredientsList.removeAt(position)
		recipeIngredientList.removeAt(position)
		mBinding.recycler.adapter?.notifyItemRemoved(position)
		manageEmptyScreen()
		save()
	}

	/**
	 * The replacement bean carries only the new name with complement data cleared, so other data
	 * of the old ingredient at that position is not kept; the keyboard opened for the row edit is
	 * closed afterwards.
	 */
	private fun replaceIngredient(position: Int, name: String) {
		val recipeIngredientBean = RecipeIngredientBean()
		recipeIngredientBean.setName(name)
		recipeIngredientBean.setComplementData(null)
		if (recipeBean.ingredientsList == null) {
			recipeBean.ingredientsList = ArrayList()
		}
		recipeBean.ingredientsList.removeAt(position)
		recipeBean.ingredientsList.add(position, recipeIngredientBean)
		recipeIngredientList.removeAt(position)
		recipeIngredientList.add(position, AddIngredientViewModel(recipeIngredientBean))
		save()
		KeyboardUtil.hideKeyboard(this@AddIngredientsActivity)
		isKeyboardOpened = false
	}

	/**
	 * Appends to the end of both lists, so the new row's index is size - 1; the scroll is posted
	 * so it runs after the inserted row has been laid out.
	 */
	private fun addIngredient(name: String) {
		val recipeIngredientBean = RecipeIngredientBean()
		recipeIngredientBean.setName(name)
		if (recipeBean.ingredientsList == null) {
			recipeBean.ingredientsList = ArrayList()
		}
		recipeBean.ingredientsList.add(recipeBean.ingredientsList.size, recipeIngredientBean)
		recipeIngredientList.add(recipeIngredientList.size, AddIngredientViewModel(recipeIngredientBean))
		if (mBinding.recycler.adapter != null) {
			mBinding.recycler.adapter!!.notifyItemInserted(recipeBean.ingredientsList.size - 1)
		}
		mBinding.editIngredient.setText("")
		mBinding.recycler.post { mBinding.recycler.scrollToPosition(recipeBean.ingredientsList.size - 1) }
		manageEmptyScreen()
		save()
	}

	/**
	 * In immediate mode, marks the recipe as a recipe once it has any ingredient, sends a
	 * create-or-update, and on success replaces recipeBean with the returned value on the UI
	 * thread before calling notifyDataLoaded; failures go to the global exception handler. The
	 * recycler visibility step runs in both modes.
	 */
	private fun save() {
		if(shouldSaveImediatly){
			val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
			val dataAccess = DataAccessFactory.getDataAccess()

			val ingredientsList: List<RecipeIngredientBean> = recipeBean.ingredientsList
			if(!ingredientsList.isEmpty()){
				recipeBean.setIsRecipe(true)
			}

			val ref = dataAccess.mealPlannerRecipeCreateOrUpdate(
				request,
				MultiFamilyManager.get().getFamilyScope(),
				AppPrefsHelper.get(this).loggedAccountId,
				recipeBean,
				null,
			)
			request.addCallback({
				runOnUiThread{
					recipeBean = ref.current
					notifyDataLoaded()
				}
			}, { e: Exception ->
				GlobalExceptionHandler.get().handleException(this, e, true)
			})
			request.doIt()
		}
		hasModified = true
		if (recipeIngredientList.size == 0) {
			mBinding.recycler.visibility = View.GONE
		} else {
			mBinding.recycler.visibility = View.VISIBLE
		}
	}

	/**
	 * Keeps the shopping action out of the generic menu tinting so the tint set in
	 * onPrepareOptionsMenu stays.
	 */
	override fun getNotTintedMenuItemIds(): Set<Int> {
		val toRet = HashSet<Int>()
		toRet.add(R.id.actionAddToShopping)
		return toRet
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val itemId = item.itemId
		if (itemId == android.R.id.home) {
			this.onBackPressed()
		} else if (itemId == R.id.actionAddToShopping) {
			addToShoppingList()
		} else {
			return super.onOptionsItemSelected(item)
		}
		return true
	}

	/**
	 * The shopping action shows only for a recipe that has a metaId, and is greyed under the same
	 * conditions that make addToShoppingList do nothing or open the premium showcase; the back
	 * arrow is tinted black.
	 */
	override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.add_ingredients, menu)
		val shoppingItems = menu?.findItem(R.id.actionAddToShopping)
		var icon = shoppingItems?.icon
		shoppingItems?.isVisible = recipeBean.metaId != null
		if (recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
			icon?.setTint(ResourcesCompat.getColor(this@AddIngredientsActivity.resources, R.color.black_40, null))
		} else if (recipeBean.ingredientsList == null || recipeBean.ingredientsList.isEmpty()) {
			icon?.setTint(ResourcesCompat.getColor(this@AddIngredientsActivity.resources, R.color.black_40, null))
		} else {
			icon?.setTint(ResourcesCompat.getColor(this@AddIngredientsActivity.resources, R.color.black_100, null))
		}
		shoppingItems?.icon = icon

		icon = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
		icon?.setColorFilter(ResourcesCompat.getColor(this@AddIngredientsActivity.resources, R.color.black_100, null), PorterDuff.Mode.SRC_ATOP)
		supportActionBar!!.setHomeAsUpIndicator(icon)


		return super.onPrepareOptionsMenu(menu)
	}

	/**
	 * notifyDataLoaded runs first so the rows from the intent's recipe appear without waiting; the
	 * account-state request then only updates the premium flag, and the menu refresh is wrapped in
	 * runOnUiThread.
	 */
	override fun onLoadData(cacheControl: CacheControl?) {
		notifyDataLoaded()

		val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		val accountStateRef = DataAccessFactory.getDataAccess().getAccountState(request, cacheControl, MultiFamilyManager.get().getFamilyScope())

		request.addCallback({
			val accountState = accountStateRef.current
			if(accountState?.premium != null){
				val premiumBean : PremiumRightBean? = accountState.premium
				recipeExportToShoppingListPremiumFlag = premiumBean!!.recipeExportToShoppingListFlag
			}
			runOnUiThread{
				this@AddIngredientsActivity.invalidateOptionsMenu()
			}
		}, { e: Exception -> onLoadDataException(e) })
		request.doIt()
	}

	/**
	 * When anything changed, returns the ingredient beans in current row order under "ingredients"
	 * with RESULT_OK; otherwise a plain back with no result set here.
	 */
	override fun onBackPressed() {
		if (hasModified) {
			val intent = Intent()
			val ingredients: MutableList<RecipeIngredientBean> = ArrayList()
			for (recipeIngredientViewModel in recipeIngredientList) {
				ingredients.add(recipeIngredientViewModel.ingredientBean)
			}
			intent.putExtra("ingredients", ingredients as Serializable)
			setResult(RESULT_OK, intent)
			finish()
		} else {
			super.onBackPressed()
		}
	}

	/**
	 * Rebuilds all rows from recipeBean.ingredientsList, which must not contain null entries; a
	 * full refresh is used because after a save the whole recipe may have been replaced. The menu
	 * is refreshed since the shopping icon's tint depends on the list.
	 */
	override fun onDataLoaded() {
		recipeIngredientList.clear()
		if (recipeBean.ingredientsList != null) {
			recipeIngredientList.addAll(
				recipeBean.ingredientsList.map { ingredient: RecipeIngredientBean? -> AddIngredientViewModel(ingredient!!) },
			)
		}
		manageEmptyScreen()
		mBinding.recycler.adapter?.notifyDataSetChanged()
		this.invalidateOptionsMenu()
	}

	/**
	 * An empty list swaps the recycler for the empty screen and hides the add button; a non-empty
	 * list leaves the add button to the insets listener.
	 */
	private fun manageEmptyScreen() {
		if (recipeIngredientList.size == 0) {
			mBinding.recycler.visibility = View.GONE
			mBinding.emptyScreen.visibility = View.VISIBLE
			mBinding.btnAddItems.visibility = View.GONE
		} else {
			mBinding.recycler.visibility = View.VISIBLE
			mBinding.emptyScreen.visibility = View.GONE
		}
	}

	override fun isHomeDrawer(): Boolean {
		return true
	}

}
