/*
 * Runs a three-page wizard that collects a new timetable into one shared TimetableInputBean and
 * saves it. onLoadData fetches the family settings and uses them to fill in default dates and a
 * weekly recurrence, and onDataLoaded then attaches the pager. The pages read and change the bean,
 * the settings and the emoji LiveData through the TimetableWizardActions getters, and they move
 * through the wizard with goNext and goBack. On the last page, goNext queues the save and three
 * list refreshes on one request, runs it under a progress dialog, and finishes with RESULT_OK.
 * onInitViews must have set mBinding and emojiViewModel before onDataLoaded or any page callback
 * uses them.
 */
package com.draladex.app.timetables

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityTimetableWizardBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.tabs.TabLayoutMediator
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.TimetableInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.future.IFutureCallback

import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon

class TimetableCreateWizard : DataActivity(), TimetableWizardActions,
    EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener,
    NewDialogUtil.DialogListener {
    override fun onDismiss() {
    }

    override fun onNegativeButtonClick() {
    }

    override fun onPositiveButtonClick(input1: String?, input2: String?) {
    }

    override fun onPositiveButtonClick() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
    }

    /**
     * The emoji that was current before the last grid pick. Backspace restores it, so only one
     * step can be undone: picking A and then B, then pressing backspace, gives A, and pressing it
     * again keeps A.
     */
    private var previousEmoji: String? = null
    /**
     * The only copy of the wizard's input, handed to every page by getTimetableInput. Pages change
     * it in place, and goNext sends it as it stands.
     */
    private val timetableInputBean: TimetableInputBean = TimetableInputBean()
    private lateinit var mBinding: ActivityTimetableWizardBinding

    private lateinit var emojiViewModel: EmojiViewModel

    private var settings: ISettingsPerFamily? = null

    /**
     * Swiping is disabled, so back is the only way to step backwards. On the first page it leaves
     * the activity, and on any other page it moves one page back.
     */
    override fun onBackPressed() {
        if (mBinding.pager.currentItem == 0) {
            super.onBackPressed()
        } else goBack()
    }

    /**
     * Undoes the last pick, republishes the emoji to observers and closes the emoji panel.
     */
    override fun onEmojiconBackspaceClicked(v: View?) {
        timetableInputBean.emoji = previousEmoji
        emojiViewModel.emojiLiveData.value = timetableInputBean.emoji
        showHideEmojiKeyBoard(false)
    }

    /**
     * A null emojicon clears the emoji, because the safe call stores null.
     */
    override fun onEmojiconClicked(emojicon: Emojicon?) {
        previousEmoji = timetableInputBean.emoji
        //Save the new one
        timetableInputBean.emoji = emojicon?.emoji
        //Expose it through VM
        emojiViewModel.emojiLiveData.value = timetableInputBean.emoji
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_timetable_wizard)
        // With swiping off, pages change only through goNext and goBack, so each page decides when
        // the user may move on.
        mBinding.pager.isUserInputEnabled = false
        mBinding.btnClose.setOnClickListener { finish() }
        // Whenever a page other than the first is shown, both the emoji panel and the soft
        // keyboard are hidden.
        mBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position != 0) {
                    showHideEmojiKeyBoard(false)
                    KeyboardUtil.hideKeyboard(thiz)
                }
            }
        })
        // Because the ViewModel is scoped to this activity, the emoji LiveData outlives
        // configuration changes, while the bean field does not.
        emojiViewModel = ViewModelProvider(this).get(EmojiViewModel::class.java)
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val familyScope = MultiFamilyManager.get().familyScope
        val getSettingsPerFamread = DataAccessFactory.getDataAccess().getSettingsPerFamily(request, cacheControl, familyScope)
        // The defaults are applied only when settings are non-null, but notifyDataLoaded is called
        // either way, so pages can receive null from getCalendarSettings.
        request.onResult {
            settings = getSettingsPerFamread.current
            settings?.let {
                timetableInputBean.startDate = TimetableCreateActivity.generateCreationStartDate(it)
                timetableInputBean.finishDate = TimetableCreateActivity.generateCreationEndDate(it)
                timetableInputBean.recurrencyDescriptor = RecurrencyDescriptor(RecurrencyEnum.WEEKLY, null, 1, null
                )
            }

            notifyDataLoaded()
        }
        // Runs the request, which calls the onResult callback registered above.
        request.doIt()
    }

    override fun onDataLoaded() {
        val pagerAdapter = TimetableWizardPagerAdapter(this)
        // Seeds the LiveData with the bean's emoji, which may be null, before the pages are
        // created and start observing it.
        emojiViewModel.emojiLiveData.value = timetableInputBean.emoji
        mBinding.pager.adapter = pagerAdapter
        // The tab configuration is empty, so the mediator only ties the indicator's selected dot
        // to the pager position.
        TabLayoutMediator(mBinding.intoTabLayout, mBinding.pager) { tab, position -> }.attach()
    }

    override fun goNext() {
        val currentPosition = mBinding.pager.currentItem
        // With 3 items, position 2 triggers the save. Positions 0 and 1 just advance.
        if (mBinding.pager.adapter != null && currentPosition == mBinding.pager.adapter!!.itemCount - 1) {
            //it is the last one, save timetable and finish
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            // This call and the three refresh calls below are only queued on the shared request.
            // Nothing is sent until RequestWithDialog runs it, so the refreshed calendar,
            // timetable and event lists come back in the same batch as the save.
            dataAccess.timetableCreateOrUpdate(
                request, timetableInputBean,
                AppPrefsHelper.get(thiz).loggedAccountId, MultiFamilyManager.get().familyScope
            )
            //track event
            AnalyticsHelperFactory.get().trackEvent(
                OrangeEvent(
                    OrangeEvent.EventId.TAP_NEWTIMETABLE, OrangeEvent.ParamName.REPEATING_CYCLE,
                    timetableInputBean.recurrencyDescriptor.interval.toString()
                )
            )
            dataAccess.getCalendarList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getTimetableList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getEventList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, null)
            RequestWithDialog.getBuilder().messageOngoing().messageFail().callback(object : IFutureCallback<Boolean> {
                override fun onResult(res: Boolean) {
                    // setResult and finish are run on the UI thread rather than in the callback
                    // directly.
                    runOnUiThread {
                        setResult(RESULT_OK, Intent())
                        finish()
                    }
                }


                override fun onException(e: Exception) {
                }
            }).build().doIt(thiz, request)
        } else {
            //go next
            mBinding.pager.currentItem = mBinding.pager.currentItem + 1
        }
    }

    override fun goBack() {
        mBinding.pager.currentItem = mBinding.pager.currentItem - 1
    }

    override fun getCalendarSettings(): ISettingsPerFamily? {
        return settings
    }

    override fun getTimetableInput(): TimetableInputBean {
        return timetableInputBean
    }

    override fun getEmojiLiveData(): MutableLiveData<String> {
        return emojiViewModel.emojiLiveData
    }

    /**
     * The visibility checks stop a fade from restarting when the panel is already in the requested
     * state. Showing the panel also hides the soft keyboard so the two never overlap.
     */
    override fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeIn(300)
            }
            KeyboardUtil.hideKeyboard(thiz)
        } else {
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeOut(300)
            }
        }
    }

    class EmojiViewModel : ViewModel() {
        /**
         * The LiveData is created on first access and starts with no value until onDataLoaded or
         * an emoji pick sets one.
         */
        val emojiLiveData: MutableLiveData<String> by lazy {
            MutableLiveData<String>()
        }
    }

    /**
     * getItemCount must match the cases in createFragment. Any other position would get a blank
     * Fragment.
     */
    class TimetableWizardPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 3
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> FragmentWizardTimetableTitle()
                1 -> FragmentWizardTimetableNumWeeks()
                2 -> FragmentWizardTimetableStartEnd()
                else -> Fragment()
            }
        }
    }
}
