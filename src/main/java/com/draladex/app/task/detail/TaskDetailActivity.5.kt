package com.draladex.app.task.detail

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.draladex.R
import com.draladex.app.common.detail.CommentableDetailActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.task.detail.assigneeSelector.AssigneesSelectorActivity
import com.draladex.backend.event.TaskBeanCalculated
import com.draladex.databinding.TaskDetailBinding
import com.draladex.util.EnvironmentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.StringUtil
import com.draladex.util.dialog.AlertDialogFragment
import com.dranero.fiz.api.task.TaskBean
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment

class TaskDetailActivity : CommentableDetailActivity<TaskBean>(),
    EmojiconsFragment.OnEmojiconBackspaceClickedListener,
    EmojiconGridFragment.OnEmojiconClickedListener {

    private lateinit var mBinding: TaskDetailBinding

    private var mTaskObject: TaskViewModel? = null

    class TaskViewModel : ViewModel() {

        var originalTask: TaskBean? = null

    }

    /**
     * A list holding only the family id stands for "all".
     */
    private var mAssigneeAccountIdList: ArrayList<Long?>? = ArrayList(1)

    private var mOccurrenceCompleted = false

    /**
     * -1 means no specific occurrence is shown.
     */
    private var mTaskOccurrenceIndex = -1

    private var taskWithRecInfo: TaskBeanCalculated? = null

    private var mSkipReload = false

    private fun populateTitle(displayCompletedBy: Boolean) {
        val title = StringUtil.capitalizeFirstLetter(mTaskObject?.originalTask?.text)

        // A recurring task viewed without an occurrence index takes its state from the calculated
        // task; otherwise only an occurrence with a set index can count as completed, so a
        // non-recurring task with index -1 is never struck through.
        val isCompleted = if (taskWithRecInfo != null && mTaskOccurrenceIndex == -1)
            // Rec task
            taskWithRecInfo?.isCompleted == true // Completed and no occurrence index
        else
            mOccurrenceCompleted && mTaskOccurrenceIndex != -1 // Occurrence completed

        if (isCompleted) {
            // SPANNABLE buffer type is needed so the text can be cast to Spannable on the next
            // line.
            mBinding.edtTitle.setText(title, TextView.BufferType.SPANNABLE)
            (mBinding.edtTitle.text as Spannable).setSpan(STRIKE_THROUGH_SPAN, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_light, null))
            mBinding.txtCompletedBy.visibility = if (displayCompletedBy) View.VISIBLE else View.GONE
        } else {
            mBinding.txtCompletedBy.visibility = View.GONE
            mBinding.edtTitle.setText(title)
            mBinding.edtTitle.setTextColor(ResourcesCompat.getColor(resources, R.color.common_text_default, null))
        }
    }

    private fun populateAssignees() {
        if (mAssigneeAccountIdList != null && mAssigneeAccountIdList?.size != 0) {
            val builder = SpannableStringBuilder(getString(R.string.task_detail_txtAssignees_title) + " ")
            // A single entry equal to the family id means the task is assigned to everyone; toAll
            // is kept in step with the list here.
            if (mAssigneeAccountIdList?.size == 1 && mAssigneeAccountIdList!![0] == family.familyId) {
                // Task to ALL
                val text = getString(R.string.common_assignee_all)
                builder.append(text)
                builder.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.common_primary, null)), builder.length - text.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                mTaskObject?.originalTask?.toAll = true
            } else {
                mTaskObject?.originalTask?.toAll = false
                val nbProfiles = mAssigneeAccountIdList?.size ?: 0
                if (nbProfiles == 0) {
                    mBinding.txtAssignees.text = null
                    return
                } else {
                    // Counts down the entries still to come so no separator follows the last one;
                    // entries without a profile still count.
                    var istmp = nbProfiles
                    for (accountId in mAssigneeAccountIdList!!) {
                        istmp--
                        val profile = family.getProfile(accountId)
                        if (profile != null) {
                            builder.append(profile.firstName)
                            if (istmp != 0) {
                                builder.append(if (nbProfiles == 1) " " else ", ")
                            }
                            builder.setSpan(object : ClickableSpan() {
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = ResourcesCompat.getColor(resources, R.color.common_primary, null)
                                    ds.isUnderlineText = false
                                }

                                override fun onClick(widget: View) {
                                    // Clicking an assignee does nothing
                                }
                            }, builder.length - profile.firstName.length - if (nbProfiles == 1) 1 else 2, builder.length, 0)
                        }
                    }
                    // ClickableSpans only receive clicks when the TextView has a link movement
                    // method.
                    mBinding.txtAssignees.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            mBinding.txtAssignees.setText(builder, TextView.BufferType.SPANNABLE)
        } else if (mTaskOccurrenceIndex != -1) {
            // Occurrence with no assignee => hide the block
            mBinding.conAssigneesBlock.visibility = View.GONE
        } else {
            mBinding.txtAssignees.text = null
        }
    }

    fun onAssigneeClick(view: View?) {
        if (!editionIsAllowed()) {
            return
        }

        val intent = Intent(thiz, AssigneesSelectorActivity::class.java)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_ASSIGNEES, mAssigneeAccountIdList)
        intent.putExtra(AssigneesSelectorActivity.EXTRA_TO_ALL, mTaskObject?.originalTask?.toAll)
        mSkipReload = true
        // Request code 68 tells the selector's result apart from the photo picker's 70.
        startActivityForResult(intent, 68)
    }

    fun onPhotoPickerClicked(v: View?) {
        if (!editionIsAllowed()) {
            return
        }
        val intent = Intent(this, MediaMultiplePickActivity::class.java)
        intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
        intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
        startActivityForResult(intent, 70)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                onShowDeleteConfirmDialog()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onEdit() {
        // Read-only users get an alert and the title never takes focus.
        if (EnvironmentUtil.isUserReadOnly(thiz)) {
            AlertDialogFragment.newInstance(0)
                .message(R.string.feature_unauthorized_message)
                .positiveButton(R.string.common_ok)
                .show(thiz as FragmentActivity)
            return
        }
        mBinding.edtTitle.requestFocus()
        // Puts the cursor after the existing title.
        mBinding.edtTitle.setSelection(mBinding.edtTitle.text.length)
        KeyboardUtil.showKeyboard(mBinding.edtTitle)
        // The comment bar is hidden while the title is being edited.
        mBinding.commonDetailCommentAddBar.visibility = View.GONE
    }

    companion object {

        /**
         * One strikethrough span instance is shared by every title this class strikes.
         */
        private val STRIKE_THROUGH_SPAN = StrikethroughSpan()

    }

}
