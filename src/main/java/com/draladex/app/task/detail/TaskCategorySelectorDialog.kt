/*
 * Shows a full-screen dialog that lists the task categories of one task list, lets the user pick
 * one, and lets them create a category with a name and an emoji. `onViewCreated` calls `loadData`,
 * which fills the recycler from cache and adds an uncategorized entry at the end. The add button
 * opens an in-dialog popup in which the text field, the emoji panel and their listeners all edit
 * the shared `newEditCateg`. Confirming calls `saveCateg`, which stores the category, fetches the
 * list from the network in the same request, and reports the stored match through
 * `onCategSelected`.
 */
package com.draladex.app.task.detail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DialogTaskcategSelectorBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.util.Locale

class TaskCategorySelectorDialog : DialogFragment(), EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener {

    companion object {
        /**
         * Returns null without showing anything when there is no fragment manager; otherwise it
         * shows the dialog under the tag "taskCategSelect" and returns it.
         */
        fun display(
            fragmentManager: FragmentManager?, taskList: ITaskList, selectedCateg: MetaId?, onReloadData: () -> Unit,
            onSelected: (TaskCategoryBean?) -> Unit
        ): TaskCategorySelectorDialog? {
            if (fragmentManager == null) {
                return null
            }
            val dialog = TaskCategorySelectorDialog()
            // All of these are set before `show`, so `type` and `taskList` are there by the time
            // `onViewCreated` calls `loadData`; the task list is kept in the arguments, so a dialog
            // the fragment manager restores (after rotation or process restore) still has it, but
            // no callbacks: picking a category only dismisses it.
            dialog.onReloadData = onReloadData
            dialog.arguments = Bundle().apply { putSerializable("taskList", taskList) }
            dialog.onCategSelected = onSelected
            dialog.selected = selectedCateg
            dialog.show(fragmentManager, "taskCategSelect")
            return dialog
        }
    }

    var isKeyboardVisible: Boolean = false

    /**
     * Read again on every access from the serialized arguments, so it needs the arguments that
     * `display` sets; `requireArguments` throws without them.
     */
    private val type: TaskListTypeEnum get() = taskList.taskListType

    /**
     * The emoji the category had when the popup opened; the emoji backspace puts it back instead
     * of clearing the emoji.
     */
    private var previousEmoji: String? = null

    val taskList: ITaskList get() = requireArguments().getSerializable("taskList") as ITaskList
    /**
     * Passed to the adapter to mark the current choice. It is not stored in the arguments, so a
     * restored dialog has null here.
     */
    private var selected: MetaId? = null

    /**
     * The category being created, shared by the text watcher, the emoji listeners and `saveCateg`;
     * `launchAddEditCategory` replaces it each time the popup opens.
     */
    private var newEditCateg: TaskCategoryBean = TaskCategoryBean()
    var onCategSelected: ((TaskCategoryBean?) -> Unit)? = null
    private var onReloadData: (() -> Unit)? = null
    private lateinit var binding: DialogTaskcategSelectorBinding

    val TAG = "example_dialog"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` has to run before the dialog is built, which is why it sits in `onCreate`.
        setStyle(STYLE_NORMAL, com.draladex.R.style.Theme_DralaDex2_Dialog_FullScreen_Translucent);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DialogTaskcategSelectorBinding.inflate(inflater)
        binding.toolbar.title = getString(R.string.common_categories)
        context?.let { context ->

            ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material)?.let {
                binding.toolbar.navigationIcon =
                    BitmapUtil.getTintedDrawableWithColor(it, ContextCompat.getColor(context, R.color.black_80))
            }
        }

        binding.hideBottomSheet.setOnClickListener { showHidePopup(false) }
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.fabAdd.setOnClickListener { launchAddEditCategory(TaskCategoryBean()) }

        // Tapping the field hides the emoji panel so it and the soft keyboard are not both on
        // screen.
        binding.edtInput1.setOnClickListener {
            binding.conEmojiKeyboard.visibility = View.GONE
        }

        // Done saves only when the name is non-empty. Returning false leaves the default IME
        // handling in place.
        binding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (newEditCateg.name?.isNotEmpty() == true) {
                    saveCateg(newEditCateg)
                }
            }
            return@setOnEditorActionListener false
        }

        binding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Grey check when the text is empty, green otherwise, and the name is copied into
            // `newEditCateg` on every change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val context = this@TaskCategorySelectorDialog.context ?: return
                if (s?.isEmpty() == true) {
                    binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(context, R.color.black_20)
                } else {
                    binding.icCheck.backgroundTintList = ContextCompat.getColorStateList(context, R.color.draladex_green)
                }
                newEditCateg.name = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.icCheck.setOnClickListener {
            if (newEditCateg.name?.isNotEmpty() == true) {
                saveCateg(newEditCateg)
            }
        }

        // Opens the emoji panel and hides the soft keyboard; a tap while the panel is already
        // shown does nothing.
        binding.iconContainer.setOnClickListener {
            if (binding.conEmojiKeyboard.visibility == View.GONE) {
                binding.conEmojiKeyboard.visibility = View.VISIBLE
                hideKeyboard()
            }

        }


        // The emoji picker lives in `conEmojiKeyboard`, which starts hidden until the icon
        // container is tapped.
        childFragmentManager.beginTransaction().add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
            .commit()

        return binding.root
    }

    fun hideKeyboard() {
        val inputManager: InputMethodManager =
            binding.edtInput1.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // `toggleSoftInput` with HIDE_NOT_ALWAYS flips the keyboard state, so it is only called
        // while the input method is active.
        if (inputManager.isActive) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Hiding closes whichever input is open: the emoji panel if it is visible, otherwise the soft
     * keyboard.
     */
    private fun showHidePopup(show: Boolean) {
        if (show) {
            binding.popupNewRecipe.fadeIn(300L)
            KeyboardUtil.showKeyboard(binding.edtInput1)
        } else {
            binding.popupNewRecipe.fadeOut(300L)
            if (binding.conEmojiKeyboard.visibility == View.VISIBLE) {
                binding.conEmojiKeyboard.visibility = View.GONE
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * Hides the popup first, then queues a put and a list fetch on one request, and `doIt` runs
     * both. The callback picks the first fetched category with the same name and task list type,
     * so the saved category is found by name rather than by id.
     */
    fun saveCateg(catecory: TaskCategoryBean) {
        showHidePopup(false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.taskCategoryPut(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(context).loggedAccountId,
            catecory,
            null,
            null,
            Locale.getDefault().language,
            false
        )

        // Uses NETWORK and runs after the put on the same request, so the list holds the stored
        // category rather than a cached copy.
        val taskcategories = dataAccess.getTaskCategoriesList(
            request,
            CacheControl.NETWORK,
            MultiFamilyManager.get().familyScope,
            type,
            Locale.getDefault().language
        )

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                onCategSelected?.invoke(taskcategories.current.first { it.name == catecory.name && it.taskListType == catecory.taskListType })
                // After reporting the choice, the caller reloads its own data, and then the dialog
                // closes.
                onReloadData?.invoke()
                dismiss()
            }

            override fun onException(exception: Exception) {
            }
        })
        request.doIt()
    }

    /**
     * Forces the task list type to this dialog's type so that `saveCateg`'s name-and-type match
     * lines up with the list it fetches. `isEdit` is not read here.
     */
    fun launchAddEditCategory(categoryInputBean: TaskCategoryBean, isEdit: Boolean = false) {
        newEditCateg = categoryInputBean
        newEditCateg.taskListType = type
        previousEmoji = categoryInputBean.emoji
        binding.edtInput1.setText(categoryInputBean.name ?: "")
        binding.setEmoji(categoryInputBean.emoji)
        // The title is the same string whether the bean is new or existing.
        binding.txtTitle.setText(R.string.new_recipe_category)
        showHidePopup(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        // Keeps the keyboard hidden on open; it only appears when the popup shows.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Reads from CACHE so the list shows at once. The callback switches to the UI thread, and does
     * nothing if the dialog is no longer attached to an activity.
     */
    private fun loadData() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val taskcategShoppingListResult = dataAccess.getTaskCategoriesList(
            request,
            CacheControl.CACHE,
            MultiFamilyManager.get().familyScope,
            type,
            Locale.getDefault().language
        )

        request.addCallback(object : IFutureCallback<Boolean?> {
            override fun onResult(result: Boolean?) {
                this@TaskCategorySelectorDialog.activity?.runOnUiThread {
                    binding.recycler.apply {
                        layoutManager = LinearLayoutManager(this@TaskCategorySelectorDialog.activity, RecyclerView.VERTICAL, false)
                        val categs = taskcategShoppingListResult?.current
                        // When the result has no list, the adapter is set to null and the recycler
                        // stays empty.
                        adapter = if (categs != null) {
                            val list = ArrayList<TaskCategoryBean>()
                            // Ordered by each category's sorting index within this task list
                            list.addAll(categs.sortedBy {
                                // The key can be null for a category with no index in this list,
                                // and `sortedBy` puts null keys first. For example, with A at 2, B
                                // with none and C at 0, the order is B, C, A.
                                val index = it.sortingIndexByTaskList
                                index[this@TaskCategorySelectorDialog.taskList.metaId]
                            })
                            // A synthetic entry with the empty meta id is always appended last,
                            // after the sorted categories; choosing it passes this bean to the
                            // callback like any other.
                            val uncategorized = TaskCategoryBean()
                            uncategorized.metaId = MetaId.`$EMPTY`
                            // Here `context` is the RecyclerView's own context, because this runs
                            // inside `apply`, so it is not null.
                            uncategorized.name =  context.getString(R.string.common_uncategorized)
                            uncategorized.emoji = "\uD83C\uDFB0"
                            list.add(uncategorized)
                            TaskCategorySelectorAdapter(
                                list,
                                selected,
                                {
                                    // A row tap reports the category and closes the dialog in one
                                    // step.
                                    onCategSelected?.invoke(it)
                                    dismiss()
                                })
                        } else null
                    }
                }
            }

            override fun onException(exception: Exception) {}
        })
        request.doIt()
    }

    /**
     * Backspace restores the emoji from when the popup opened, closes the panel and brings the
     * soft keyboard back.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        newEditCateg.emoji = previousEmoji
        binding.setEmoji(newEditCateg.emoji)
        binding.conEmojiKeyboard.fadeOut(300L)
        KeyboardUtil.showKeyboard(binding.edtInput1)
    }

    override fun onEmojiconClicked(emojicon: Emojicon?) {
        // The panel stays open, so a later tap replaces this emoji.
        newEditCateg.emoji = emojicon?.emoji
        binding.setEmoji(newEditCateg.emoji)
    }
}
