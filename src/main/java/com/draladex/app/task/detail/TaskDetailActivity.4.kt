package com.draladex.app.task.detail

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.PictureUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.DialogUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.task.TaskBean
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment

class TaskDetailActivity : CommentableDetailActivity<TaskBean>(), EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    private lateinit var mBinding: TaskDetailBinding

    private var mClearImage = false

    private var mTaskObject: TaskViewModel? = null

    private var mRecipe: RecipeBean? = null

    var mSomethingHasBeenChanged = false

    private var pickedMedia: Media? = null

    /**
     * Holds the task as loaded; the title, description and photo viewer all read from
     * originalTask.
     */
    class TaskViewModel: ViewModel() {

        var originalTask: TaskBean? = null

    }

    private object EventHandlers {


        /**
         * Open Recipe Activity
         */
        fun openRecipe(activity: TaskDetailActivity, view: View) {
            // Does nothing when no recipe is set.
            if (activity.mRecipe != null) {
                val intent = Intent(activity.thiz, RecipeActivity::class.java)
                intent.putExtra("recipe", activity.mRecipe)
                // Both mask flags are passed as true for the recipe screen.
                intent.putExtra("MASK_BUTTON_ADD_TO_PLAN", true)
                intent.putExtra("MASK_BUTTON_MENU_BUTTON", true)
                activity.startActivity(intent)
            }
        }

        /**
         * Shows the picture options: view, replace or remove the picture.
         */
        fun showPictureOptions(activity: TaskDetailActivity, conPhotoSelector: String, view: View) {
            // read-only users can see but not edit
            if (EnvironmentUtil.isUserReadOnly(activity.thiz)) {
                // Read-only users return here before the edit permission check; both checks must
                // pass for the dialog to show.
                return
            }

            if (!activity.editionIsAllowed())
                return

            // Indices follow the order of task_detail_picture_options: 0 views, 1 replaces, 2
            // removes. Reordering that array changes which branch runs.
            AlertDialog.Builder(activity.thiz).setCancelable(true).setItems(R.array.task_detail_picture_options) { di, i ->
                    if (i == 0) {
                        val intent = Intent(activity.thiz, PhotoViewerActivity::class.java)
                        intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, conPhotoSelector)
                        intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, activity.getMTaskObject()?.originalTask?.text)
                        // The metaId and parent type are sent only when the task's medias give a
                        // picture metaId. Otherwise the viewer gets just the URI and text.
                        if (PictureUtil.getPictureMetaId(activity.getMTaskObject()?.originalTask?.medias) != null) {
                            intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_METAID, PictureUtil.getPictureMetaId(activity.getMTaskObject()?.originalTask?.medias))
                            intent.putExtra(PhotoViewerActivity.EXTRA_PARENT_TYPE, MetaIdTypeEnum.task)
                        }
                        activity.startActivityForResult(intent, 71)
                    } else if (i == 1) {
                        activity.onPhotoPickerClicked(view)
                        // Marked as changed as soon as the picker opens, even if no picture is
                        // then chosen.
                        activity.mSomethingHasBeenChanged = true
                    } else if (i == 2) {
                        activity.mBinding.conPhotoSelector.visibility = View.VISIBLE
                        activity.mBinding.imgPicture.visibility = View.GONE
                        // Removal sets the clear flag and drops any picked media, so a picture
                        // chosen earlier is not kept alongside the removal.
                        activity.mClearImage = true
                        activity.pickedMedia = null
                        activity.mSomethingHasBeenChanged = true
                    }
                    // The dialog is dismissed after any choice.
                    DialogUtil.dismiss(di)
                }.show()
        }

        /**
         * The title EditText is either selected or not selected.
         */
        fun onTitleFocusChanged(activity: TaskDetailActivity, view: View, hasFocus: Boolean) {
            activity.mBinding.edtTitle.isCursorVisible = hasFocus
            if (hasFocus) {
                if (activity.editionIsAllowed()) {
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
                    activity.mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.common_text_default, null))
                    // Each time the title gains focus, its text is replaced by the stored task
                    // text with the first letter capitalized.
                    activity.mBinding.edtTitle.setText(StringUtil.capitalizeFirstLetter(activity.getMTaskObject()?.originalTask?.text))
                    activity.mBinding.txtCompletedBy.visibility = View.GONE
                } else {
                    // Without edit permission the field is disabled and the comment bar stays
                    // visible.
                    activity.mBinding.edtTitle.isEnabled = false
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * On the "done" key, shows the comment bar, hides the keyboard and moves the focus away from the title.
         */
        fun onTitleEditorAction(activity: TaskDetailActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                KeyboardUtil.hideKeyboard(activity.thiz)
                // Focus moves to the main block 300 ms after the keyboard hide request. Losing
                // focus makes onTitleFocusChanged hide the cursor.
                v.postDelayed({ activity.mBinding.conMainBlock.requestFocus() }, 300)
                // Consumes the done action so the default editor action does not also run.
                return true
            }
            return false
        }

        /**
         * Shows the comment bar again when the "back" key is pressed in the title field.
         */
        fun onTitleBackKey(activity: TaskDetailActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            }
            // Returning false leaves the back key unconsumed, so normal handling (such as closing
            // the keyboard) still runs; this only restores the comment bar.
            return false
        }

        /**
         * Hides the comment bar.
         */
        fun hideCommentAddBar(activity: TaskDetailActivity, view: View) {
            activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
        }

        /**
         * Description EditText is either selected or not selected.
         */
        fun onDescriptionFocusChanged(activity: TaskDetailActivity, view: View, hasFocus: Boolean) {
            activity.mBinding.edtDescription.isCursorVisible = hasFocus
            if (hasFocus) {
                if (activity.editionIsAllowed()) {
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.GONE
                    activity.mBinding.edtDescription.setTextColor(ResourcesCompat.getColor(activity.resources, R.color.common_text_default, null))
                    // Each time the field gains focus, its text is replaced by the stored
                    // description.
                    activity.mBinding.edtDescription.setText(activity.mTaskObject?.originalTask?.description)
                } else {
                    activity.mBinding.edtDescription.isEnabled = false
                    activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                }
            }
        }

        /**
         * On the "done" key, shows the comment bar, hides the keyboard and moves the focus away from the description.
         */
        fun onDescriptionEditorAction(activity: TaskDetailActivity, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
                KeyboardUtil.hideKeyboard(activity.thiz)
                // Focus moves to the main block 300 ms after the keyboard hide request. Losing
                // focus makes onDescriptionFocusChanged hide the cursor.
                v.postDelayed({ activity.mBinding.conMainBlock.requestFocus() }, 300)
                return true
            }
            return false
        }

        /**
         * Shows the comment bar again when the "back" key is pressed in the description field.
         */
        fun onDescriptionBackKey(activity: TaskDetailActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                activity.mBinding.commonDetailCommentAddBar.visibility = View.VISIBLE
            }
            // Returning false leaves the back key unconsumed, so normal handling still runs; this
            // only restores the comment bar.
            return false
        }

        /**
         * Opens the task in a new TaskDetailActivity.
         */
        fun openTaskCopy(activity: TaskDetailActivity, view: View) {
            val intent = Intent(activity.thiz, TaskDetailActivity::class.java)
            // The new screen gets the same metaId. If no task is loaded, the metaId passed is
            // null.
            IntentUtil.setId(intent, activity.mTaskObject?.originalTask?.metaId)
            activity.startActivity(intent)
        }

    }

}
