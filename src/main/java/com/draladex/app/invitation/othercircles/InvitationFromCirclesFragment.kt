/*
 * Loads the logged-in account, the extended family circles and the pending invitations, then lists
 * members of every circle other than the current family scope so each can be invited. onLoadData
 * stores the three results in fields from the request callback. onDataLoaded reads those fields,
 * so it relies on that callback having run first. It builds the rows and the set of
 * already-invited ids for the adapter. A click goes to onInviteClick, which sends the invitation
 * and, on success, marks the member invited in the adapter.
 */
package com.draladex.app.invitation.othercircles

import android.os.Bundle
import android.view.View
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataRecyclerViewFragment
import com.draladex.app.family.list.FamilyListSectionHeader
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.RequestWithDialog
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.api.account.IInvitation
import com.dranero.fiz.core.future.IFutureCallback

open class InvitationFromCirclesFragment : DataRecyclerViewFragment<InvitationFromCirclesCallbacks, String>() {

    private lateinit var mAdapter: CircleMemberAdapter

    /**
     * Stays null until the load callback runs; onDataLoaded dereferences it with !!.
     */
    private var mInvitationList: List<IInvitation>? = null
    private var mLoggedAccount: IAccount? = null
    private var mCirclesList: List<IExtendedFamily> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mAdapter is lateinit and onDataLoaded uses it, so the view must exist before any data is
        // shown.
        mAdapter = CircleMemberAdapter(
            ArrayList(), { this.onInviteClick(it)})
        recyclerView.adapter = mAdapter
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // All three reads share one request, so one callback sees every result together.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
        val loggedAccount = dataAccess.getLoggedAccount(request, cacheControl)
        val circles: CacheResultList<IExtendedFamily, List<IExtendedFamily>> =
            dataAccess.getExtendedFamilyList(request, cacheControl, false)
        val invitations = dataAccess.getInvitationList(request, cacheControl)

        // The getCurrent values are read only inside the success callback, once doIt has run the
        // request.
        request.addCallback({
            mLoggedAccount = loggedAccount.getCurrent()
            mCirclesList = circles.getCurrent()
            mInvitationList = invitations.getCurrent()
            notifyDataLoaded()
        }, {onLoadDataException(it)})
        request.addObserver(this)
        request.doIt()
    }

    override fun onDataLoaded() {
        val data = ArrayList<Any>()
        // Collects account ids that should show as invited: those in invitation tokens, plus
        // members of the circle matching the current family scope.
        val alreadyInvitedList = HashSet<Long>(10)

        mInvitationList!!.forEach { invitation ->
            invitation.token?.accountId?.let {
                alreadyInvitedList.add(it)
            }
        }

        for (family in mCirclesList) {

            // metaId is compared as a string with the scope. Its members already belong to the
            // current circle, and the break means at most one circle is added.
            if (family.metaId.toString() == MultiFamilyManager.get().getFamilyScope()) {
                family.extendedFamilyMembers.forEach {
                    alreadyInvitedList.add(it.accountId)
                }
                break
            }
        }

        // For example, with circles A (the current scope), B with 3 members and C with 1, the rows
        // are a B header, B's members, then C's single member with no header.
        val others = mCirclesList.filter {
            it.metaId.toString() != MultiFamilyManager.get().getFamilyScope()
        }

        others.forEach { family ->
            // Add a header only when the circle has more than one member
            if (family.extendedFamilyMembers.size > 1) {
                data.add(FamilyListSectionHeader(family.name))
            }
            family.getExtendedFamilyMembers().forEach {
                // The logged-in user is never listed, even when they belong to another circle.
                if (mLoggedAccount!!.getAccountId() != it.getAccountId()) {
                    data.add(it)
                }
            }
        }

        // The invited set is filled before setItems, because setItems triggers binding, and
        // binding reads that set.
        mAdapter.setAlreadyAddedContactList(alreadyInvitedList)
        mAdapter.setItems(data)
        mAdapter.notifyDataSetChanged()
    }

    private fun onInviteClick(member: IExtendedFamilyMember) {
        val request = ApiClientRequestFactory.newRequest()

        val dataAccess = DataAccessFactory.getDataAccess()
        // Forces a network call and queues both reads with INVALIDATE, so the circle and
        // invitation caches refresh when this request runs.
        val newCacheRequest = DataAccessFactory.newCacheRequestBuilder(request).forceNetworkCall().build()
        dataAccess.getExtendedFamilyList(newCacheRequest, CacheControl.INVALIDATE)
        dataAccess.getInvitationList(newCacheRequest, CacheControl.INVALIDATE)

        // Do the actual invitation
        val familyService = request.getStub(IFamilyApiFutured::class.java)

        // Only the member's accountId is passed; every other argument is null or false.
        familyService.sendNewInvitation(null, null, member.accountId, null, null, null, null, null,
            false, false)

        val callback: IFutureCallback<Boolean?> = object : IFutureCallback<Boolean?> {
            // The Boolean result is not checked, so any result counts as success.
            override fun onResult(network: Boolean?) {
                shortToast(R.string.invitation_wizard_send_success)
                // Updates the row in place without reloading the whole list.
                mAdapter.addAlreadyInvitedContactId(member.accountId)
            }

            override fun onException(exception: Exception) {
                // On failure the member is not added to the invited set, so the button stays in
                // its invite state.
                Log.w(exception, "onException")
                (activity as BaseActivity).errorMessage(exception)
            }
        }

        // Shows an ongoing message while the request runs, then hands the outcome to the callback
        // above.
        val helper: RequestWithDialog = RequestWithDialog.getBuilder()
            .messageOngoing(R.string.invitation_wizard_sending)
            .callback(callback).build()

        // The cast requires the fragment to be hosted by a BaseActivity.
        helper.doIt(activity as BaseActivity, newCacheRequest)
    }
}
