/*
 * Hosts a MemberSelectorFragment that fills the whole screen and loads the extended family list
 * for it. Once the list is loaded, the current family is handed to the selector and its row is
 * rebuilt. The screen never passes invitations. A tap in the selector ends the activity: a member
 * is returned as a Serializable extra, while choosing the whole family returns RESULT_OK with no
 * data.
 */
package com.draladex.app.event.browse.memberfilter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.browse.member.MemberSelectorCallbacks
import com.draladex.app.event.browse.member.MemberSelectorFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import java.io.Serializable

/**
 * Lets the user pick the member whose events the calendar shows, or the whole family. Answers
 * RESULT_OK with the member in EXTRA_MEMBER_SELECTED, or RESULT_OK without data for the whole family.
 */
class MemberFilterActivity : DataActivity(), MemberSelectorCallbacks {

    private var mFamilies: CacheResult<List<IExtendedFamily>>? = null

    override fun onInitViews(savedInstanceState: android.os.Bundle?) {
        val container = FrameLayout(this)
        // onDataLoaded finds the selector by this id, so the container and the fragment
        // transaction must use the same one.
        container.id = R.id.content
        setContentView(container)
        setTitle(R.string.event_edit_visibleBy)
    }

    override fun onInitFragments(transaction: FragmentTransaction) {
        transaction.add(R.id.content, MemberSelectorFragment.newInstance(MemberSelectorFragment.Caller.FROM_EVENT_SECTION))
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        mFamilies = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl)
        // The callbacks are added before doIt. Success rebuilds the selector through
        // notifyDataLoaded, and a failure goes to onLoadDataException.
        request.addCallback({ notifyDataLoaded() }, { e -> onLoadDataException(e) })
        request.doIt()
    }

    override fun onDataLoaded() {
        // Returns without doing anything when the selector is not attached yet.
        val selector = supportFragmentManager.findFragmentById(R.id.content) as MemberSelectorFragment? ?: return
        selector.setFamily(FamilyUtil.getCurrentExtendedFamily(mFamilies?.current))
        selector.notifyDataLoaded()
    }

    override fun onMemberSelected(member: IExtendedFamilyMember, sharedViewProfile: View?) {
        val data = Intent()
        // The member must be Serializable at runtime for this cast to succeed.
        data.putExtra(EXTRA_MEMBER_SELECTED, member as Serializable)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onFamilySelected() {
        // Giving no data intent is how the whole family is told apart from one member.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val EXTRA_MEMBER_SELECTED = "EXTRA_MEMBER_SELECTED"
    }
}
