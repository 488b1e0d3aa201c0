/*
 * Activity that hosts an Ob1FilePreviewFragment. getIntent packs an attachment index and a File
 * into an Intent. On first creation, onCreate turns that Intent into the fragment's arguments
 * through Ob1CoreUIUtils and adds the fragment to root_container under FRAGMENT_TAG. On
 * recreation, it finds the restored fragment by that tag instead of adding another.
 */
package com.orange.ob1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.io.File

class Ob1FilePreviewActivity : AppCompatActivity() {

    private var mFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ob1_activity_file_preview)
        setTitle(R.string.ob1_preview_title)
        // After a configuration change the fragment manager restores the fragment itself; adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            mFragment = onCreatePane()
            if (mFragment != null) {
                mFragment!!.arguments = Ob1CoreUIUtils.intentToFragmentArguments(intent)
                supportFragmentManager.beginTransaction()
                        .add(R.id.root_container, mFragment!!, FRAGMENT_TAG)
                        .commit()
            }
        } else {
            mFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        }
    }

    private fun onCreatePane(): Fragment? {
        return Ob1FilePreviewFragment()
    }

    companion object {

        /**
         * The same strings must be used to find the fragment and to read the extras back.
         */
        const val FRAGMENT_TAG = "Ob1FilePreviewFragment"
        const val ARG_INDEX_ATTACHMENT = "argIndexAttachment"
        const val ARG_FILE_UPLOAD = "argFileUpload"

        @JvmStatic
        fun getIntent(context: Context, indexAttachment: Int, file: File): Intent {
            val detailIntent = Intent(context, Ob1FilePreviewActivity::class.java)
            detailIntent.putExtra(ARG_INDEX_ATTACHMENT, indexAttachment)
            // File is Serializable, so it is stored through the Serializable overload of putExtra.
            detailIntent.putExtra(ARG_FILE_UPLOAD, file)
            return detailIntent
        }
    }
}
