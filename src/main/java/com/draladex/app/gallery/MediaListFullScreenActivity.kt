/*
 * Shows a list of local or server media full screen in a swipeable pager, opening at a chosen
 * item. The media list and the start position arrive as intent extras under the two companion
 * keys. The pager stays transparent until a delayed post has jumped to the start item, and only
 * then is it shown.
 */
package com.draladex.app.gallery

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityMediaListFullscreenBinding
import com.draladex.util.media.MediaLocalOrServer

class MediaListFullScreenActivity : BaseActivity() {

    lateinit var mBinding: ActivityMediaListFullscreenBinding
    val adapter: MediaListFullScreenAdapter = MediaListFullScreenAdapter()

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_media_list_fullscreen)
        // The EXTRA_MEDIAS extra must hold an ArrayList of MediaLocalOrServer, or this cast
        // throws.
        adapter.items = intent?.extras?.getSerializable(EXTRA_MEDIAS) as ArrayList<MediaLocalOrServer>
        mBinding.coverPager.adapter = adapter
        // Kept invisible so the jump to the start item is not seen; set back to 1 after 300 ms.
        mBinding.coverPager.alpha = 0f
        mBinding.coverPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
        mBinding.coverPager.postDelayed({
            // Position 0 is used when the extras or the key are missing.
            mBinding.coverPager.setCurrentItem(intent?.extras?.getInt(EXTRA_SELECTED_POSITION) ?: 0, false)
            mBinding.coverPager.alpha = 1f
        }, 300)
    }

    companion object {
        const val EXTRA_MEDIAS = "MediaListFullScreenActivity.EXTRA_MEDIAS"
        const val EXTRA_SELECTED_POSITION = "MediaListFullScreenActivity.EXTRA_SELECTED_POSITION"
    }
}
