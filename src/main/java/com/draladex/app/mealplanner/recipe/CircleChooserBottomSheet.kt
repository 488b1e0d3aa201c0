/*
 * Shows a rounded bottom sheet listing circles, which showForFamilyList fills before showing it.
 * The sheet only hosts a vertical RecyclerView bound to an adapter built at construction with the
 * given callbacks.
 */
package com.draladex.app.mealplanner.recipe

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.ChooseCircleShareBottomsheetBinding
import com.draladex.multifamily.MultiFamilyManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.account.IExtendedFamily

/**
 * Bottom sheet that lists circles. Row clicks reach callbacks through the adapter. A sheet the
 * fragment manager restores (after rotation or process restore) has no callbacks and lists no circle.
 */
class CircleChooserBottomSheet(val callbacks: OnCircleChooserEvents? = null) : BottomSheetDialogFragment() {

    lateinit var mBinding: ChooseCircleShareBottomsheetBinding
    private var mFamilyList: MutableList<IExtendedFamily> = ArrayList()
    val mAdapter = CircleChooserListAdapter(ArrayList(), callbacks)

    /**
     * Clears the background of the sheet's parent container, so only the layout's own background
     * shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = ChooseCircleShareBottomsheetBinding.inflate(inflater, container, false)
        mBinding.recycler.layoutManager =
            LinearLayoutManager(mBinding.recycler.context, RecyclerView.VERTICAL, false)
        mBinding.recycler.adapter = mAdapter
        return mBinding.root
    }

    override fun getTheme(): Int {
        return R.style.RoundedBottomSheetDialog
    }

    /**
     * In share mode it drops the family whose metaId string equals the current familyScope:
     * families 1, 2, 3 with scope "2" list 1 and 3 plus a share footer. Otherwise the list is kept
     * as is, under a title row.
     */
    fun showForFamilyList(activity: FragmentActivity, list: MutableList<IExtendedFamily>, isShare: Boolean) {
        if(isShare) {
            mFamilyList.clear()
            mFamilyList.addAll(list.filter { it.metaId.toString() != MultiFamilyManager.get().familyScope })
        } else {
            mFamilyList = list.toMutableList()
        }
        // The adapter gets its own copy, so later changes to mFamilyList do not alter the
        // displayed rows.
        mAdapter.items = mFamilyList.toMutableList()
        mAdapter.setIsShare(isShare)
        mAdapter.notifyDataSetChanged()
        show(activity.supportFragmentManager, tag)
    }

}
