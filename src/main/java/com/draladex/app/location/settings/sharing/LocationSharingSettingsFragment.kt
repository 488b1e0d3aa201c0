/*
 * Lists the members of the logged-in account's current extended family, other than that account
 * itself, paired with their location entries, and forwards taps to the host's callbacks. Loading
 * happens in two steps. onLoadData issues the location and family requests and returns a Runnable
 * that stores the results in fields. onDataLoaded then builds one row per member who has a
 * matching location and swaps the intro text and empty state. updateSharingAuthorization edits the
 * cached location list in place and then calls notifyDataLoaded, so the rows are rebuilt from that
 * edited list.
 */
package com.draladex.app.location.settings.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.data.SimpleDataRecyclerViewFragment
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.FamilyUtil
import com.dranero.fiz.api.place.ILocation
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.api.settings.GeolocSharingEnum

class LocationSharingSettingsFragment : SimpleDataRecyclerViewFragment<LocationSharingSettingsCallbacks, Item>() {

    /**
     * Current extended family picked from the loaded family list by FamilyUtil; it stays null
     * until the first load's Runnable runs, yet onDataLoaded dereferences its members with !!.
     */
    private var mFamily: ExtendedFamilyBean? = null
    /**
     * Kept as a mutable copy so updateSharingAuthorization can edit entries in place; entries are
     * matched to members by accountId.
     */
    private var mLocationList: MutableList<ILocation>? = null
    /**
     * Switched between the empty and non-empty intro strings on every rebuild.
     */
    private var mTxtIntro: TextView? = null


    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun getViewResId(): Int {
        return R.layout.location_map_sharing_settings
    }

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The base class inflates the layout from getViewResId; the !! assumes it never returns
        // null.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        val conHeader = view.findViewById<View>(R.id.conHeader)
        conHeader.setOnClickListener { _ -> callbacks!!.onLocationSharingSettingsHeaderClick() }

        mTxtIntro = view.findViewById<View>(R.id.txtIntro) as TextView

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty pane is what setEmpty(true) shows; tapping it forwards to the host's invite
        // callback.
        emptyPane.setOnClickListener { _ -> callbacks!!.onInviteClick() }
    }

    /**
     * Both requests are made when this is called, while the returned Runnable only copies their
     * current values into the fields, so the fields change only when the base class runs it.
     */
    override fun onLoadData(dataAccess: DataAccess, cacheRequest: CacheRequest, cacheControl: CacheControl): Runnable {
        val locationListResult = dataAccess.getLocationList(cacheRequest, cacheControl)
        val familyResult = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl)
        return Runnable {
            mLocationList = locationListResult.current.toMutableList()
            mFamily = FamilyUtil.getCurrentExtendedFamily(familyResult.current)
        }
    }

    override fun onDataLoaded() {
        val recyclerView = getRecyclerView()
        // The adapter is created once and reused on later loads, so the layout manager is set only
        // at creation.
        var adapter = recyclerView.adapter as LocationSharingSettingsAdapter?
        if (adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter = LocationSharingSettingsAdapter(context, this)
            recyclerView.adapter = adapter
        }

        val items = ArrayList<Item>()
        val myAccountId = AppPrefsHelper.get(context).loggedAccountId!!
        // A member gives a row only if some location has the same accountId, and firstOrNull takes
        // the first such entry; for example, the logged-in account plus three others, two of whom
        // have locations, gives two rows.
        for (member in mFamily?.extendedFamilyMembers!!) {
            // Don't display me in the sharing list
            if (myAccountId == member.accountId) {
                continue
            }

            val location = mLocationList!!.firstOrNull {it.accountId == member.accountId }
            if (location != null) {
                items.add(Item(context, location, member))
            }
        }

        // When there are no rows the adapter's items are not replaced, so it keeps whatever it
        // last held behind the empty pane.
        setEmpty(items.isEmpty())
        if (items.isEmpty()) {
            mTxtIntro!!.setText(R.string.location_map_sharingSettings_intro_empty)
        } else {
            mTxtIntro!!.setText(R.string.location_map_sharingSettings_intro)
            adapter.setItems(items)
        }
    }

    override fun onListItemClick(item: Item?) {
        if (item == null) {
            return
        }

        callbacks!!.onLocationSharingSettingsClick(item.member, item.location)
    }


    /**
     * Copies the new sharing value and the passed location's end date onto the first cached entry
     * with the same accountId. If nothing matches, only the rebuild happens.
     */
    fun updateSharingAuthorization(location: ILocation, sharing: GeolocSharingEnum?) {
        for (mLocation in mLocationList!!) {
            if (mLocation.accountId == location.accountId) {
                mLocation.authorized = sharing
                mLocation.authorizedEndDate = location.authorizedEndDate
                break
            }
        }
        notifyDataLoaded()
    }

    fun resetScroll() {
        recyclerView.smoothScrollToPosition(0)
    }


    companion object {

        @JvmStatic
        fun newInstance(): LocationSharingSettingsFragment {
            val args = Bundle()

            val fragment = LocationSharingSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
