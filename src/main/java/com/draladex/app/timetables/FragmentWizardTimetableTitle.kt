/*
 * Builds the wizard's title step: an emoji-capable name field bound to the wizard's shared input
 * through the callbacks. A not-empty validator gates the Next button. Touches and clicks switch
 * between the system keyboard and an embedded emoji keyboard fragment. The emoji live data
 * supplied by the callbacks drives the field's icon.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardTitleBinding
import com.draladex.util.KeyboardUtil
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators

import io.github.rockerhieu.emojicon.EmojiconsFragment

class FragmentWizardTimetableTitle : BaseFragment<TimetableWizardActions>(), ValidatorListener {

    private lateinit var mValidators: Validators
    private var enableNext: Boolean = false
    private lateinit var mBinding: TimetableWizardTitleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.timetable_wizard_title, container, false)

        // The validator is only registered when the field exposes its edit text; otherwise nothing
        // is validated.
        mValidators = Validators.newValidators().apply {
            mBinding.editNameEmoji.getEditTextView()?.let { addNotEmptyValidator(it) }
        }
        mValidators.addListener(this@FragmentWizardTimetableTitle)

        // Tapping the emoji icon opens the emoji keyboard, and a plain tap on the field closes it.
        mBinding.editNameEmoji.setOnEmojiClickListener {
            callbacks.showHideEmojiKeyBoard(true)
        }

        mBinding.editNameEmoji.setOnClickListener {
            callbacks.showHideEmojiKeyBoard(false)
        }

        // Each text change is written straight into the wizard's shared input, so the name needs
        // no save step.
        mBinding.editNameEmoji.setTextChangeListener {
            callbacks.getTimetableInput().name = it
        }

        // Touching the background hides both keyboards; returning false leaves the touch
        // unconsumed so it still reaches the views.
        mBinding.relativeLayout2.setOnTouchListener { _, _ ->
            KeyboardUtil.hideKeyboard(activity)
            callbacks.showHideEmojiKeyBoard(false)
            false
        }

        // Next only advances when the name passes validation; otherwise the validators show their
        // errors.
        mBinding.btnNext.setOnClickListener {
            if (!mValidators.isValid) {
                mValidators.showErrors()
            } else {
                callbacks.goNext()
            }
        }

        //always display the selected emoji
        callbacks.getEmojiLiveData().observe(viewLifecycleOwner, { emojiID ->
            displayEmoji(emojiID)
        })

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtil.showKeyboard(mBinding.editNameEmoji.getEditTextView())

        // The emoji keyboard fragment replaces any previous one each time the view is created;
        // nothing is added when fragmentManager is null.
        fragmentManager?.beginTransaction()?.replace(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))?.commit()
    }

    /**
     * A null emoji means none is chosen yet, so the add-emoji placeholder drawable is shown; it is
     * skipped if the fragment has no context.
     */
    private fun displayEmoji(emojiID: String?) {
        if (emojiID == null) {
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.ic_add_recipe_emoji)?.let { icAddRecipeEmoji ->
                    mBinding.editNameEmoji.setDrawable(icAddRecipeEmoji)
                }
            }
        } else {
            mBinding.editNameEmoji.setEmojiOrText(emojiID)
        }
    }

    override fun onValidChanged(valid: Boolean) {
        enableNext = valid
    }
}
