/*
 * Previews one attached file as an image and tells the host activity whether to remove it.
 * onCreateView reads the file and the attachment index from the arguments and binds the views.
 * Each onResume then calls refreshData through onSuccess, which loads the image and wires the
 * delete button.
 */
package com.orange.ob1.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.orange.ob1.R
import com.orange.ob1.utils.setSafeOnClickListener
import java.io.File

class Ob1FilePreviewFragment : Fragment() {

    companion object {
        const val TAG = "Ob1FilePreviewFragment"
    }

    private var file: File? = null
    private var ivMainView: ImageView? = null
    private var tvError: TextView? = null
    private var btDelete: Button? = null
    private var btBack: Button? = null
    /**
     * Index of the attachment being previewed; the delete button returns it as the activity result
     * code.
     */
    private var indexAttachment: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both arguments are required: arguments!! throws if none were given, and the cast fails
        // if the file entry is missing.
        indexAttachment = arguments!!.getInt("argIndexAttachment", 0)
        file = arguments!!.getSerializable("argFileUpload") as File
        val mainView = inflater.inflate(R.layout.ob1_file_preview_fragment, container, false)
        ivMainView = mainView.findViewById(R.id.ob1_file_preview_fragment_iv_preview)
        tvError = mainView.findViewById(R.id.ob1_file_preview_fragment_tv_error)
        btDelete = mainView.findViewById(R.id.bt_validate)
        btBack = mainView.findViewById(R.id.bt_cancel)
        btBack?.setSafeOnClickListener {
            activity?.finish()
        }

        return mainView
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        this.onSuccess()
    }

    private fun refreshData() {
        // Set first so that leaving with the back button reports RESULT_OK; the delete button
        // overrides it.
        activity?.setResult(Activity.RESULT_OK)
        if (file != null) {
            try {
                ivMainView!!.visibility = View.VISIBLE
                tvError!!.visibility = View.GONE
                ivMainView!!.setImageURI(Uri.fromFile(file))
            } catch (outOfMemoryError: OutOfMemoryError) {
                ivMainView!!.visibility = View.GONE
                tvError!!.visibility = View.VISIBLE
            }

            btDelete!!.setSafeOnClickListener {
                activity?.setResult(indexAttachment)
                activity?.finish()
            }

        }
    }

    private fun onSuccess() {
        refreshData()
    }
}
