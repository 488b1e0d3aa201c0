/*
 * Runs a chat thread screen. It loads the thread, its participants, the family and the premium
 * rights, hosts the message list and participant selector fragments, and lets the user compose
 * text, emoji, GIF, photo, video or audio messages. onLoadData queues cache and network reads on
 * one request and hands the results to LoadDataCallback; onDataLoaded then refreshes the list
 * fragment, the action bar title and the selector. Composition state lives in shared fields:
 * mMediaPicker holds a picked photo or video, gifToSend holds a chosen GIF url, and
 * checkIsComposeBarEmpty keeps the send button color in step with the text and the thumbnail.
 * Photo, video and audio first go through a permission request, and its request code selects the
 * branch in onRequestPermissionsResult.
 */
package com.draladex.app.message.message.list

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.draladex.GlideApp
import com.draladex.GlideRequest
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.analytics.OrangeEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.member.detail.MemberDetailActivity
import com.draladex.app.message.message.audio.AudioRecordFragment
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.premium.Features
import com.draladex.app.video.VideoViewerActivity
import com.draladex.applicationmanagement.NotificationManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMMessageBean
import com.draladex.backend.cache.IMThreadBean
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ListMessageReaderItemBinding
import com.draladex.mediapicker.MediaPickedListener
import com.draladex.mediapicker.MediaPicker
import com.draladex.mediapicker.Options
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.gif.GifSelectorAdapter
import com.draladex.util.gif.GiphyAPIManager
import com.draladex.util.gif.GiphyAPIManagerCallbacks
import com.draladex.util.log.Log
import com.draladex.util.media.Media
import com.draladex.util.media.MediaType
import com.draladex.util.ui.OnSingleClickListener
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOutToInvisible
import com.draladex.widget.EditText
import com.draladex.widget.IconView
import com.draladex.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.im.IIMApiFutured
import com.dranero.fiz.api.im.IIMParticipant
import com.dranero.fiz.api.im.IIMThread
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback
import io.github.rockerhieu.emojicon.EmojiconGridFragment
import io.github.rockerhieu.emojicon.EmojiconsFragment
import io.github.rockerhieu.emojicon.emoji.Emojicon
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Acts as the callback target for the list fragment, the participant selector, the audio recorder,
 * the GIF search, the emoji keyboard and the image keyboard, so all their events end up in this
 * one activity.
 */
class MessageListActivity : DataActivity(), MessageListCallbacks, ParticipantSelectorCallbacks, AudioRecordFragment.OnRecordInteractionListener,
        GiphyAPIManagerCallbacks, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EditText.ImageKeyboardListener {

    private val mClickOnEdtMessage = View.OnClickListener {
        // Tapping the message field always closes the emoji panel, so the panel and the soft
        // keyboard are not both shown.
        hideEmojis()
        // remove audio panel when clicking on messsage bar
        if (mAudioRecordFragment != null) {
            resetAudioFragment()
            // The keyboard is shown explicitly here because closing the recorder panel does not
            // bring it back by itself.
            KeyboardUtil.showKeyboard(it)
        }
    }

    /**
     * Cached reference filled lazily by the messageListFragment getter; stays null until that
     * getter first runs.
     */
    private var mMessageListFragment: MessageListFragment? = null
    /**
     * Cached reference filled lazily by the participantSelectorFragment getter.
     */
    private var mParticipantSelectorFragment: MessageParticipantSelectorFragment? = null

    /**
     * Identifies the thread for every send, delete and list load; onLoadData can replace it with
     * the server key mapped from a client id.
     */
    internal var mThreadMetaId: MetaId? = null

    /**
     * Arrow icon in the custom action bar view; it is rotated around the X axis to show whether
     * the participant strip is open.
     */
    private var mActionArrow: IconView? = null
    /**
     * Used to decide whether a tapped participant or avatar belongs to the family before opening
     * member details; null means nobody does.
     */
    internal var mFamily: ExtendedFamilyBean? = null
    internal var mThread: IIMThread? = null
    /**
     * Gates the video and audio buttons; a null value is treated the same as having no right.
     */
    internal var mPremiumRight: PremiumRightBean? = null
    /**
     * Read once in onInit from the launching intent; when true, onLoadData also reports a
     * launchpad section click.
     */
    private var comesFromNotification: Boolean = false

    // Media picker and its declination
    private var mMediaPicker: MediaPicker? = null
    /**
     * Its background must be a GradientDrawable, because checkIsComposeBarEmpty casts it to
     * recolor the send button.
     */
    private var mBtnSendBg: ImageView? = null
    /**
     * Photo flow step one: close any recorder panel, create the picker on first use, then ask for
     * storage permission; picking continues in onRequestPermissionsResult under
     * REQUEST_PERMISSION_STORAGE_SEND_PHOTO.
     */
    private val mAddPhotoOnClickListener = View.OnClickListener {
        if (mAudioRecordFragment != null) {
            resetAudioFragment()
        }
        if (mMediaPicker == null) {
            // The picker is created once and reused, so a picked file stays available to onSend
            // until reset is called.
            mMediaPicker = MediaPicker(thiz)
            mMediaPicker?.setShowReset(true)
        }

        if (mImgIcVideoThumbnail == null || mImgIcVideoThumbnail?.visibility != View.GONE) {
            mImgThumbnail?.visibility = View.GONE
            mImgIcVideoThumbnail?.visibility = View.GONE
        }

        PermissionManager.askPermissionAndroid(thiz, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_SEND_PHOTO)
    }

    /**
     * Video flow step one; unlike photos it is gated on isVideoAvailable, and without that right
     * the premium suggestion is shown instead of asking for permission.
     */
    private val mAddVideoOnClickListener = View.OnClickListener {
        if (mPremiumRight == null || !mPremiumRight!!.isVideoAvailable) {
            showPremiumDialogOrErrorMessage()
        } else {
            if (mAudioRecordFragment != null) {
                resetAudioFragment()
            }
            if (mMediaPicker == null) {
                mMediaPicker = MediaPicker(thiz as BaseActivity)
                mMediaPicker?.setShowReset(true)
            }
            PermissionManager.askPermissionAndroid(thiz as BaseActivity, FWPermission.STORAGE, REQUEST_PERMISSION_STORAGE_SEND_VIDEO)
        }
    }

    /**
     * A single-click listener guards this toggle against rapid double taps that could add the
     * recorder fragment twice.
     */
    private val mAddAudioOnClickListener: View.OnClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            hideEmojis()
            mImgThumbnail?.visibility = View.GONE
            mImgIcVideoThumbnail?.visibility = View.GONE
            // The "AUDIO FRAGMENT" tag is the one used when the recorder is added, so finding it
            // means the panel is open and this tap closes it.
            if (supportFragmentManager.findFragmentByTag("AUDIO FRAGMENT") != null) {
                resetAudioFragment()
            } else {
                if (mPremiumRight == null || !mPremiumRight!!.isAudio) {
                    showPremiumDialogOrErrorMessage()
                } else {
                    // Recording starts only once RECORD_AUDIO is granted, in the matching branch
                    // of onRequestPermissionsResult.
                    PermissionManager.askPermissionAndroid(thiz as BaseActivity, FWPermission.RECORD_AUDIO, REQUEST_PERMISSION_RECORD_AUDIO)
                }
            }
        }
    }

    internal var mEdtSearchGifText: android.widget.EditText? = null
    /**
     * URL of a GIF picked from search; when set, onSend sends it in place of the typed text and
     * clears it afterwards.
     */
    private var gifToSend: String? = null
    private var mBtnAddGif: IconView? = null
    private var mConGifPreviewSelector: RecyclerView? = null

    /**
     * Participant strip under the action bar, slid in and out by actionBarSingleClickListener.
     */
    internal var mHorizontalScrollView: View? = null
    /**
     * The GIF search bar and mConMessageBar replace each other: at most one of them is shown at a
     * time by the listeners below.
     */
    private var mGifSearchBar: View? = null
    private var mConMessageBar: View? = null
    /**
     * Non-null only while the recorder panel is attached; resetAudioFragment clears it.
     */
    private var mAudioRecordFragment: AudioRecordFragment? = null
    private var mBtnAddAudio: IconView? = null
    private var mConNoGifFound: View? = null
    private var mEdtMessageText: android.widget.EditText? = null
    private var mImgThumbnail: ImageView? = null
    private var mImgIcVideoThumbnail: ImageView? = null


    // Shows or hides the participant selector below the action bar
    private val actionBarSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            // A visible strip means the tap should close it; any other state, including a null
            // view, goes to the opening branch.
            if (mHorizontalScrollView != null && mHorizontalScrollView!!.visibility == View.VISIBLE) {
                val animation = AnimationUtils.loadAnimation(thiz, R.anim.slide_out_up)
                animation.setAnimationListener(HideScrollViewAnimationListener(this@MessageListActivity))
                mHorizontalScrollView?.startAnimation(animation)
                mActionArrow?.let {
                    // Rotating back to 0 degrees points the arrow to its closed position; opening
                    // rotates it to 180.
                    ViewCompat.animate(it).rotationX(0.0f)
                }


            } else {
                // The view is made visible before the slide-in starts so the animation is drawn.
                // Closing goes through HideScrollViewAnimationListener.
                mHorizontalScrollView?.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(thiz, R.anim.slide_in_up)
                // Opening needs no end callback, so an empty listener is used.
                animation.setAnimationListener(EmptyAnimationListener())
                mHorizontalScrollView?.startAnimation(animation)
                mActionArrow?.let {
                    ViewCompat.animate(it).rotationX(180f)
                }
            }
        }
    }
    /**
     * Toggles between the GIF search bar and the message bar; the emoji panel is closed first in
     * both directions.
     */
    private val mOnGifClickListener = View.OnClickListener {
        hideEmojis()
        if (mGifSearchBar != null && mGifSearchBar!!.visibility == View.VISIBLE) {
            mGifSearchBar?.visibility = View.GONE
            mConMessageBar?.visibility = View.VISIBLE
        } else {
            mConMessageBar?.visibility = View.GONE
            mGifSearchBar?.visibility = View.VISIBLE
            mEdtSearchGifText?.requestFocus()
            // Trending GIFs fill the preview row before the user types, and the results come back
            // through onResultListReady or onNoGifFoundOrError.
            GiphyAPIManager.getInstance().getTrendingGif(this)
            KeyboardUtil.showKeyboard(mEdtSearchGifText)
        }
    }

    companion object {
        /**
         * Distinct request codes let onRequestPermissionsResult tell which button asked for the
         * permission; they must not collide with other codes handled by the base classes.
         */
        private const val REQUEST_PERMISSION_STORAGE_SEND_VIDEO = 456
        private const val REQUEST_PERMISSION_STORAGE_SEND_PHOTO = 457
        private const val REQUEST_PERMISSION_RECORD_AUDIO = 458
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each branch runs only when its code matches and the permission is now granted; a denial
        // falls through every branch and nothing happens.
        if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_VIDEO
                && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            val mediaPicker = mMediaPicker
            if (mediaPicker != null) {
                // Options are built from the premium right: photos are turned off and video is
                // allowed only when isVideoAvailable is true.
                val options = mPremiumRight?.let {
                    val isVideo_available = it.isVideoAvailable
                    Options(mImgThumbnail)
                            .withPhoto(false)
                            .withVideo(isVideo_available)
                            .hasVideoPremium(mPremiumRight?.isVideoAvailable ?: false)
                }

                // Results come back through MediaPickedListener once onActivityResult forwards the
                // picker's activity result.
                mediaPicker.pick(options, mImgThumbnail, 0, object : MediaPickedListener {
                    override fun onMediaPicked(type: MediaType, thumbnail: Bitmap, mFile: File) {
                        mImgThumbnail?.visibility = View.VISIBLE
                        // 0x40000000 is ARGB black at alpha 0x40, about 25 percent, which dims the
                        // thumbnail so the video badge on top stays visible.
                        mImgThumbnail?.setColorFilter(0x40000000)
                        mImgIcVideoThumbnail?.visibility = View.VISIBLE
                        // A long press on the preview offers to change or delete the picked video;
                        // returning true consumes the long press.
                        mImgThumbnail?.setOnLongClickListener {
                            val alertDialog = AlertDialog.Builder(thiz)
                            alertDialog.setTitle(R.string.media_message_options_title)
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.media_message_options_change) { dialog, whichButton ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        // "Change" re-runs the whole video flow, including the
                                        // premium check and the permission request.
                                        mAddVideoOnClickListener.onClick(null)
                                    }
                                    .setNegativeButton(R.string.media_message_options_delete) { dialog, whichButton ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        // "Delete" clears the picked file so onSend no longer
                                        // attaches it, then recolors the send button.
                                        mMediaPicker?.reset()
                                        checkIsComposeBarEmpty()
                                    }
                                    .create()
                                    .show()
                            true
                        }
                        // A picked video counts as content even with no text, so the send button
                        // turns primary.
                        checkIsComposeBarEmpty()
                    }

                    override fun onReset() {
                        mImgThumbnail?.visibility = View.GONE
                        mImgIcVideoThumbnail?.visibility = View.GONE
                        checkIsComposeBarEmpty()

                    }
                })
            }

        } else if (requestCode == REQUEST_PERMISSION_STORAGE_SEND_PHOTO
                && PermissionManager.checkPermission(thiz, FWPermission.STORAGE)) {
            // Photo branch: the thumbnail size comes from the message thumbnail dimensions, and
            // there is no video badge or dimming here.
            val mediaPicker = mMediaPicker
            if (mediaPicker != null) {
                mediaPicker.pick(Options().thumbWidth(R.dimen.message_thumbnail_width).thumbHeight(R.dimen.message_thumbnail_height), mImgThumbnail, 0, object : MediaPickedListener {
                    override fun onMediaPicked(type: MediaType, thumbnail: Bitmap, mFile: File) {
                        mImgThumbnail?.visibility = View.VISIBLE
                        mImgThumbnail?.setOnLongClickListener {
                            val alertDialog = AlertDialog.Builder(thiz)
                            alertDialog.setTitle(R.string.media_message_options_title)
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.media_message_options_change) { dialog, whichButton ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        // "Change" starts the photo flow again, which also hides
                                        // the current preview.
                                        mAddPhotoOnClickListener.onClick(null)
                                    }
                                    .setNegativeButton(R.string.media_message_options_delete) { dialog, whichButton ->
                                        mImgThumbnail?.visibility = View.GONE
                                        mImgIcVideoThumbnail?.visibility = View.GONE
                                        mMediaPicker?.reset()
                                        checkIsComposeBarEmpty()
                                    }
                                    .create()
                                    .show()
                            true
                        }
                        checkIsComposeBarEmpty()
                    }

                    // Photo reset hides only the thumbnail view, since the video badge is never
                    // shown for photos.
                    override fun onReset() {
                        mImgThumbnail?.visibility = View.GONE
                        checkIsComposeBarEmpty()
                    }
                })
            }

        } else if (requestCode == REQUEST_PERMISSION_RECORD_AUDIO
                && PermissionManager.checkPermission(thiz, FWPermission.RECORD_AUDIO)) {

            // The keyboard is hidden so the recorder panel has the space where the keyboard was.
            KeyboardUtil.hideKeyboard(thiz)
            // Primary color marks the audio button as active while the recorder is open;
            // resetAudioFragment turns it grey again.
            mBtnAddAudio?.setIconColor(R.color.common_primary)
            mAudioRecordFragment = AudioRecordFragment()
            // The tag given here is the one the audio button and showEmojis look up to detect an
            // open recorder.
            supportFragmentManager.beginTransaction().add(R.id.conAudioFragment, mAudioRecordFragment as AudioRecordFragment, "AUDIO FRAGMENT").commit()

        }

    }

    override fun getLoadDataControl(): LoadDataControl {
        // Tells DataActivity to start loading at creation; the data then arrives through
        // onLoadData and onDataLoaded.
        return LoadDataControl.ON_CREATE
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Thread id comes from the intent; onLoadData may later swap it for the server key.
        mThreadMetaId = IntentUtil.getMetaId(intent)
        if (intent.getExtras() != null) {
            val extras = intent.getExtras()
            // Reads the notification flag only when extras exist; with no extras it stays false.
            comesFromNotification = extras != null && extras.getBoolean(NotificationManager.EXTRA_FROM_NOTIFICATION)
        }
        // Opening any thread clears the message, panic and check-in notifications and resets their
        // counters.
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.MESSAGE)
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.PANIC)
        NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.CHECKIN)

    }

    /**
     * Bottom sheet listing who read a message; does nothing when activity is null, although the
     * layout is inflated first.
     */
    private fun showReadersListDialog(activity: FragmentActivity?, layoutInflater: LayoutInflater, readers: ArrayList<IIMParticipant>) {
        val view = layoutInflater.inflate(R.layout.list_message_readers_bottomsheet, null)
        if (activity != null) {
            val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogThemeTranslucent)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
            val closeBtn = view.findViewById<View>(R.id.btnClose)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            // sortedWith returns a new list, so readers are shown in FirstnameComparator order
            // without reordering the caller's list.
            val users = ArrayList(readers.sortedWith(FirstnameComparator()))
            // DismissOnSelect wraps the dialog so a selection in the adapter can close the sheet.
            recyclerView.adapter = MessageReadersAdapter(users, DismissOnSelect(dialog))
            closeBtn.setOnClickListener {
                dialog.dismiss()
            }

            dialog.setContentView(view)
            // Views inside the sheet container, such as the mask and the titles, are wired up only
            // once the dialog is showing.
            dialog.setOnShowListener {
                val masque = dialog.findViewById<View>(R.id.mask)
                masque?.setOnClickListener {
                    dialog.dismiss()
                }
                val title = dialog.findViewById<TextView>(R.id.title)
                // Both titles show the same reader count, for example 3 readers formats the string
                // resource with "3".
                title?.text = getString(R.string.message_message_list_readStatus, readers.size.toString() + "")
                val titleHeader = dialog.findViewById<TextView>(R.id.titleHeader)
                titleHeader?.text = getString(R.string.message_message_list_readStatus, readers.size.toString() + "")

                // Expects the Material bottom sheet container id to be present; the non-null
                // assertion throws if it is not found.
                val sheetBehavior = BottomSheetBehavior.from<View>(dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
                val listener = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // The app bar header fades in only when the sheet is fully expanded and
                        // the list can still scroll down, that is, when the list is longer than
                        // the screen.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED && recyclerView.canScrollVertically(1)) {
                            view.findViewById<View>(R.id.appbar).fadeIn(300)
                            view.findViewById<View>(R.id.container).setBackgroundResource(R.color.common_white)
                        } else if (view.findViewById<View>(R.id.appbar).visibility == View.VISIBLE) {
                            view.findViewById<View>(R.id.appbar).fadeOutToInvisible(100)
                            view.findViewById<View>(R.id.container).setBackgroundResource(R.drawable.rounded_top_corners)
                        }
                        // Dragging the sheet fully down hides it, and a hidden sheet dismisses the
                        // dialog.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dialog.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    }
                }
                // Skipping the collapsed state makes the sheet go straight between expanded and
                // hidden.
                sheetBehavior.setSkipCollapsed(true)
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // The callback is attached after setState, so the initial expansion does not go
                // through it.
                sheetBehavior.setBottomSheetCallback(listener)
            }
            dialog.show()
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onInitViews(savedInstanceState: Bundle?) {
        // The emoji keyboard fragment is added once here into conEmojiKeyboard; showEmojis and
        // hideEmojis only change that container's visibility.
        setContentView(R.layout.message_message_list)
        supportFragmentManager.beginTransaction()
                .add(R.id.conEmojiKeyboard, EmojiconsFragment.newInstance(true))
                .commit()


        findView<View>(R.id.btnAddPhoto).setOnClickListener(mAddPhotoOnClickListener)
        findView<View>(R.id.btnAddVideo).setOnClickListener(mAddVideoOnClickListener)
        mBtnSendBg = findView<View>(R.id.imgBtnSendBg) as ImageView
        mBtnAddAudio = findView<View>(R.id.btnAddAudio) as IconView
        mBtnAddAudio?.let { it.setOnClickListener(mAddAudioOnClickListener) }
        mImgThumbnail = findView<ImageView>(R.id.imgThumbnail)
        mImgIcVideoThumbnail = findView<ImageView>(R.id.img_ic_video)
        mHorizontalScrollView = findView<View>(R.id.vieHorizontalScrollView)
        mBtnAddGif = findViewById<View>(R.id.btnAddGif) as IconView
        mBtnAddGif?.setOnClickListener(mOnGifClickListener)
        mEdtSearchGifText = findViewById<View>(R.id.edtSearchGifText) as android.widget.EditText
        // Each change of the search text is passed to SearchTextWatcher, which holds this
        // activity.
        mEdtSearchGifText?.addTextChangedListener(SearchTextWatcher(this))
        mConGifPreviewSelector = findViewById<View>(R.id.conGifPreviewSelector) as RecyclerView
        mConMessageBar = findViewById<View>(R.id.conMessageBar)
        mGifSearchBar = findViewById<View>(R.id.layGifBar)
        mConNoGifFound = findViewById<View>(R.id.conNoGifFound)
        (findViewById<View>(R.id.icHideGifSearchBar) as IconView).setOnClickListener(View.OnClickListener {
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText("")
            // Brings the message bar back, keeping the invariant that only one of the two bars is
            // shown.
            mConMessageBar?.visibility = View.VISIBLE
        })

        // GIF previews scroll horizontally in a single row.
        val gifPreviewManager = LinearLayoutManager(thiz, RecyclerView.HORIZONTAL, false)
        mConGifPreviewSelector?.layoutManager = gifPreviewManager
        // Single-click guard so a double tap does not send the same message twice.
        findView<View>(R.id.conSendBtn).setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onSend()
            }
        })

        findView<View>(R.id.btnCommentShowSmileys).setOnClickListener {
            // Toggles the emoji panel from its current visibility, GONE meaning closed.
            if (findView<View>(R.id.conEmojiKeyboard).visibility == View.GONE) {
                showEmojis()
            } else {
                hideEmojis()
            }
            // The soft keyboard is hidden on every toggle, so it never covers the emoji panel;
            // with no focused view there is nothing to hide.
            val view = currentFocus
            if (view != null) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        mEdtMessageText = findView<android.widget.EditText>(R.id.edtMessageText)
        mEdtMessageText?.setOnClickListener(mClickOnEdtMessage)

        mEdtMessageText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
                // Each edit recolors the send button.
                checkIsComposeBarEmpty()

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // Sets the initial grey or primary color before the user types anything.
        checkIsComposeBarEmpty()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.message_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            // The keyboard is hidden before the confirmation dialog opens.
            KeyboardUtil.hideKeyboard(thiz)
            onShowDeleteConfirmDialog()
            // Returning true marks the delete item as handled, so the superclass does not see it.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        // Shadowed as a var because creating a thread forces the rest of the load to use the
        // network.
        var cacheControl = cacheControl
        val request = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(request)

        val profile = IntentUtil.getProfile(intent)
        // No profile in the intent yields 0, which below means no new thread is created.
        val account: Long? = if (profile != null) profile.accountId else 0L
        // A non-zero account means the screen was opened to start a conversation with that
        // account, so a thread is created through the IM API.
        val createThreadResult: FutureResult<IIMThread>? = if (account != 0L) {
            cacheControl = CacheControl.NETWORK
            val imApi = request.getStub(IIMApiFutured::class.java)
            imApi.newThread(arrayOf(account), null)
        } else {
            null
        }

        val dataAccess = DataAccessFactory.getDataAccess()

        // Cached data may still know the thread by a client-side id; if the cache maps it to a
        // server key, that key is used from here on.
        val clientToServer = dataAccess.getServerKeyFromClientModifId<IMThreadBean>(mThreadMetaId.toString())
        if (clientToServer != null) {
            mThreadMetaId = clientToServer.current.metaId
        }

        // Uses NETWORK when a thread is being created and the caller's cache control otherwise.
        val premiumRightResult = dataAccess.getPremiumRightForIm(cacheRequest, cacheControl)
        var threadsResult: CacheResult<out IMThreadsAndMessages>? = null
        // threads and messages are only read from cache when no thread is created
        if (account == 0L) {
            threadsResult = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.CACHE)
        }
        // get family
        val getFamilyRes = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl)
        if (comesFromNotification) {
            val launchpadApi = request.getStub(ILaunchpadApiFutured::class.java)
            // The section click is reported with the current time when the screen is opened from a
            // notification, and the launchpad is then refreshed from the network.
            launchpadApi.clicksection(SectionEnum.SOMETHING_ELSE, Date())
            dataAccess.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)
        }

        //listen when write back is done
        cacheRequest.addObserver(this)
        // LoadDataCallback receives every pending result; threadsResult and createThreadResult are
        // null in the branches that did not queue them.
        cacheRequest.addCallback(LoadDataCallback(dataAccess, this, getFamilyRes, premiumRightResult, account, createThreadResult, threadsResult))

        // The observer and the callback are registered before doIt, so they are in place when the
        // queued reads run.
        cacheRequest.doIt()
    }

    override fun onDataLoaded() {
        // The list refreshes from cache and goes to the network only when the cached data is
        // stale.
        messageListFragment?.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)

            val contentView = layoutInflater
                    .inflate(R.layout.action_messages, null)

            mActionArrow = contentView.findViewById<View>(R.id.btnParticipantSelectorShow) as IconView

            (contentView.findViewById<View>(R.id.txtSubtitle) as TextView).text =
                    "${mThread?.participants?.size} ${getString(R.string.message_message_list_members)}"
            // Tapping anywhere on the custom title opens or closes the participant strip.
            contentView.setOnClickListener(actionBarSingleClickListener)
            actionBar.setCustomView(contentView)
        }

        val participantSelectorFragment = participantSelectorFragment
        // Participants are set before notifyDataLoaded so the selector redraws with the new list.
        participantSelectorFragment?.setParticipants(mThread?.participants)
        participantSelectorFragment?.notifyDataLoaded()
    }

    // Looks the fragment up in the layout; if it is missing and the activity is not finishing,
    // a new one is created and added.
    private val messageListFragment: MessageListFragment?
    get() {
        // First reuses an instance already in the layout, for example one restored after
        // recreation, so no duplicate is added.
        if (mMessageListFragment == null)
            mMessageListFragment = supportFragmentManager
                    .findFragmentById(R.id.conList) as MessageListFragment?
        if (mMessageListFragment == null && !isFinishing) {
            mMessageListFragment = MessageListFragment.newInstance(mThreadMetaId)
            // commitAllowingStateLoss lets the fragment be added even after the activity state has
            // been saved, instead of throwing.
            messageListFragment?.let {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.conList, it)
                    .commitAllowingStateLoss()
            }

        }
        return mMessageListFragment
    }

    // Looks the fragment up in the layout; if it is missing, a new one is created and added.
    private val participantSelectorFragment: MessageParticipantSelectorFragment?
    get() {
        if (mParticipantSelectorFragment == null)
            mParticipantSelectorFragment = supportFragmentManager
                    .findFragmentById(R.id.conParticipantSelector) as MessageParticipantSelectorFragment?
        if (mParticipantSelectorFragment == null) {
            // Unlike the list fragment, this one is created even while the activity is finishing.
            mParticipantSelectorFragment = MessageParticipantSelectorFragment.newInstance()
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (mParticipantSelectorFragment != null) {
                fragmentTransaction.add(R.id.conParticipantSelector, mParticipantSelectorFragment!!)
            }
            fragmentTransaction.commitAllowingStateLoss()
            // Pending transactions run at once so the new fragment is attached before onDataLoaded
            // calls setParticipants on it.
            supportFragmentManager.executePendingTransactions()
        }
        return mParticipantSelectorFragment
    }

    override //////////////////////////////
    fun onParticipantSelected(member: IIMParticipant) {
        // Only accounts found in the family open member details; other participants are ignored.
        val familyMember = if (mFamily != null)
            mFamily!!.getMember(member.accountId)
        else
            null
        if (familyMember != null) {
            val intent = Intent(this, MemberDetailActivity::class.java)
            IntentUtil.setId(intent, member.accountId)
            startActivity(intent)
        }
    }

    override //////////////////////////////
    /**
     * Plain taps on a message do nothing; the actions are on long press and on the media
     * callbacks.
     */
    fun onMessageClicked(item: IMMessageBean) {
    }

    //////////////////////////////
    override fun onMessageLongClicked(item: IMMessageBean) {

        val alertDialog = AlertDialog.Builder(thiz)
        val items = ArrayList<CharSequence>()
        // Delete is always item 0, and copy is item 1 only when the message has text, which
        // matches the indices handled below.
        items.add(getString(R.string.message_options_delete))
        if (!TextUtils.isEmpty(item.text)) {
            items.add(getString(R.string.message_options_copy))
        } else {
            // With delete as the only option, a title is added to say what the single item does.
            alertDialog.setTitle(R.string.message_options_delete_title)
        }
        alertDialog.setItems(items.toTypedArray()) { dialog, which ->
            when (which) {
                0 -> {
                    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    val dataAccess = DataAccessFactory.getDataAccess()
                    // Delete and a network reread of threads share one request, so the list
                    // reflects the deletion when DeleteMessageCallback runs.
                    dataAccess.messageDelete(request, item.metaId)
                    dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK)
                    RequestWithDialog.getBuilder()
                            .callback(DeleteMessageCallback(this@MessageListActivity))
                            .build()
                            .doIt(thiz, request)
                }
                1 -> {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies only the message text; attached media are not copied.
                    val clip = ClipData.newPlainText("", item.text)
                    clipboard.setPrimaryClip(clip)
                    // Shows a confirmation snackbar once the text is on the clipboard.
                    broadCastSnackBarText(getString(R.string.shout_text_copied), thiz, R.color.draladex_green)
                }
                else -> {
                }
            }
        }
        alertDialog.show()
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onShowMessageReaders(readers: ArrayList<IIMParticipant>) {
        // Opens the readers sheet for the given participants.
        showReadersListDialog(thiz, layoutInflater, readers)
    }

    override fun onAvatarClicked(participant: IIMParticipant) {
        // Same family check as onParticipantSelected: only family members open the detail screen.
        val familyMember = mFamily?.getMember(participant.accountId)
        if (familyMember != null) {
            val intent = Intent(this, MemberDetailActivity::class.java)
            IntentUtil.setId(intent, participant.accountId)
            startActivity(intent)
        }
    }

    /**
     * Click on a message images
     */
    override fun onPictureClicked(message: IMMessageBean) {
        // Assumes the message has at least one media; only the first media's picture URL is shown.
        val imageUri = message.medias[0].pictureUrl.toString()

        val intent = Intent(thiz,
                PhotoViewerActivity::class.java)
        intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, imageUri)
        // The message text goes along so the viewer can show it as a caption.
        intent.putExtra(PhotoViewerActivity.EXTRA_TEXT, message.text)
        startActivity(intent)
    }

    /**
     * click on a message video
     */
    override fun onVideoClicked(message: IMMessageBean) {
        // The video address is read from the first media's pictureUrl and passed to the viewer as
        // its id extra.
        val videoUri = message.medias[0].pictureUrl.toString()

        val intent = Intent(thiz,
                VideoViewerActivity::class.java)
        IntentUtil.setId(intent, videoUri)
        startActivity(intent)
    }

    private fun hideEmojis() {
        findView<View>(R.id.conEmojiKeyboard).visibility = View.GONE
        val emojiBtn = findView<View>(R.id.btnCommentShowSmileys) as IconView
        // Grey icon color marks the emoji button as inactive.
        emojiBtn.setIconColor(R.color.black_20)
    }

    private fun showEmojis() {

        // Opening emojis closes the recorder panel and the GIF bar, so only one input panel is
        // open at a time.
        if (supportFragmentManager.findFragmentByTag("AUDIO FRAGMENT") != null) {
            resetAudioFragment()
        }
        if (mGifSearchBar != null && mGifSearchBar!!.visibility == View.VISIBLE) {
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText("")
            mConMessageBar?.visibility = View.VISIBLE
        }

        findView<View>(R.id.conEmojiKeyboard).visibility = View.VISIBLE
        val emojiBtn = findView<View>(R.id.btnCommentShowSmileys) as IconView
        // Primary icon color marks the emoji button as active.
        emojiBtn.setIconColor(R.color.common_primary)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    override fun onContentClick(contentsUri: String) {
        // Content committed from an image keyboard is sent right away as a GIF url.
        gifToSend = contentsUri
        onSend()
    }

    override fun onNoGifFoundOrError() {
        mConGifPreviewSelector?.visibility = View.GONE
        mConNoGifFound?.visibility = View.VISIBLE
        // The tumbleweed animation from the raw resources is shown in place of results when a
        // search has nothing or fails.
        val requestBuilder: GlideRequest<GifDrawable> = GlideApp.with(thiz)
                .asGif()
                .load(R.raw.tumbleweed)
        requestBuilder.into(mConNoGifFound?.findViewById<View>(R.id.imgTumbleweed) as ImageView)
    }

    override fun onResultListReady(urls: List<String>, trendingList: Boolean) {
        mConNoGifFound?.visibility = View.GONE
        mConGifPreviewSelector?.visibility = View.VISIBLE
        // The adapter is created on the first result and reused after that, so only its URL list
        // changes between searches.
        var adapter = mConGifPreviewSelector?.adapter as GifSelectorAdapter?
        if (mConGifPreviewSelector?.adapter == null) {
            adapter = GifSelectorAdapter(urls, thiz, this)
            mConGifPreviewSelector?.adapter = adapter
            // Extra view caching and a high-quality drawing cache are set once, when the adapter
            // is first created.
            mConGifPreviewSelector?.setItemViewCacheSize(20)
            mConGifPreviewSelector?.isDrawingCacheEnabled = true
            mConGifPreviewSelector?.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        } else {
            adapter?.updateUrlList(urls)
        }
        // Tells the adapter whether these URLs are trending or search results.
        adapter?.setIsTrending(trendingList)
        // Each new list starts at its first item instead of keeping the old scroll position.
        mConGifPreviewSelector?.scrollToPosition(0)
    }

    override fun onItemClick(gifUrl: String) {
        // Tapping a preview sends that GIF at once, with no confirm step.
        gifToSend = gifUrl
        onSend()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun checkIsComposeBarEmpty() {
        // Text is checked untrimmed, so whitespace-only text makes the button primary even though
        // onSend will not send it.
        var isEmpty = TextUtils.isEmpty(mEdtMessageText?.text.toString())
        // A visible thumbnail counts as content even with no text.
        if (mImgThumbnail != null && mImgThumbnail!!.visibility == View.VISIBLE) {
            isEmpty = false
        }
        val drawable = mBtnSendBg?.background
        val gradientDrawable = drawable as GradientDrawable
        if (isEmpty) {
            gradientDrawable.setColor(ResourcesCompat.getColor(resources, R.color.black_20, null))
        } else {
            gradientDrawable.setColor(ResourcesCompat.getColor(resources, R.color.common_primary, null))
        }
    }

    private fun onSend() {
        //Trim beginning and end of string
        val sourceText = if (TextUtils.isEmpty(gifToSend)) {
            val charSequence = mEdtMessageText?.text.toString()
            var start = 0
            var end = charSequence.length - 1
            var startWSFound = false
            // Characters with code 32 or lower count as blank; start moves right to the first
            // other character, then end moves left. Example "  hi  ": start stops at 2 ('h'), end
            // goes 5, 4 and stops at 3 ('i'), giving subSequence(2, 4) = "hi". Empty or all-blank
            // text gives "".
            while (start <= end) {
                val charCode = charSequence[if (startWSFound) end else start].code
                val startCondition = charCode <= 32
                if (!startWSFound) {
                    if (!startCondition)
                        startWSFound = true
                    else
                        start++
                } else {
                    if (!startCondition)
                        break
                    end--
                }
            }
            charSequence.subSequence(start, end + 1).toString()
        } else {
            gifToSend ?: false
        }
        // A picked photo or video counts as content, so it can be sent with no text.
        val pick: Boolean = mMediaPicker != null && mMediaPicker?.getPickedFile() != null
        //Analytics
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_CHAT_SEND, OrangeEvent.ParamName.BITMOJI_GIF, !TextUtils.isEmpty(gifToSend)))
        if (pick) {
            if (mMediaPicker?.getPickedType() == MediaType.VIDEO)
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_CHAT_SEND, OrangeEvent.ParamName.MEDIA, "video"))
            else if (mMediaPicker?.getPickedType() != MediaType.AUDIO)
                AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_CHAT_SEND, OrangeEvent.ParamName.MEDIA, "picture"))
        }
        // With no text and nothing picked, nothing is sent and the compose bar stays as it was.
        if (TextUtils.isEmpty(sourceText.toString()) && !pick) {
            return
        }
        //Reset gif search bar if needed
        if (gifToSend != null) {
            // When a GIF was sent, the typed text is left in place; only the search bar state is
            // cleared.
            gifToSend = null
            mGifSearchBar?.visibility = View.GONE
            mEdtSearchGifText?.setText(null)
            mConMessageBar?.visibility = View.VISIBLE
            KeyboardUtil.hideKeyboard(thiz)

        } else
            mEdtMessageText?.setText(null)

        AnalyticsHelperFactory.get().trackEvent(Event(Event.Category.USER_ACTIVITY, Event.Action.ADD_MESSAGE, Event.Label.FROM_MESSAGE_SECTION))
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The trimmed text or GIF url goes out with the picked media, if any, on one request.
        dataAccess.sendImMessage(request, mThreadMetaId, sourceText as String, if (pick) mMediaPicker?.getPickedMedia() else null)
        if (pick) {
            // The picker is reset after the media is handed to sendImMessage, so the same file is
            // not attached again on the next send.
            mMediaPicker?.reset()
            mImgThumbnail?.setImageDrawable(null)
            mImgThumbnail?.visibility = View.GONE
            mImgIcVideoThumbnail?.visibility = View.GONE
            checkIsComposeBarEmpty()
        }
        // Threads are reread from cache and the account activity is invalidated on the same
        // request.
        dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE)
        dataAccess.getAccountActivityBean(request, CacheControl.INVALIDATE, AppPrefsHelper.get(this).loggedAccountId)
        val callback = object : IFutureCallback<Boolean> {
            // On success this screen reloads from cache and the list reloads, going to the network
            // only if stale.
            override fun onResult(network: Boolean?) {
                requestLoadData(CacheControl.CACHE)
                messageListFragment?.requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

            override fun onException(exception: Exception) {

            }
        }
        checkIsComposeBarEmpty()

        // RequestWithDialog shows the sending text while the request runs and the fail text if it
        // fails.
        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.message_message_list_sending)
                .messageFail(R.string.message_message_list_send_fail)
                .callback(callback)
                .build().doIt(thiz, request)
    }

    protected fun onShowDeleteConfirmDialog() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_delete)
                .message(getString(R.string.message_message_list_delete_confirm))
                .positiveButton(R.string.common_delete)
                .negativeButton(R.string.common_cancel)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onDismiss() {
                    }

                    override fun onPositiveButtonClick() {
                        // Only the plain positive button is used; it starts onDelete.
                        onDelete()
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {

                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {

                    }

                    override fun onNegativeButtonClick() {
                    }
                })
                .show(thiz)
    }

    private fun onDelete() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // Deletes the whole conversation with contactDelete and rereads the threads from the
        // network.
        dataAccess.contactDelete(request, mThreadMetaId)
        dataAccess.getIMThreadsAndMessages(request, CacheControl.NETWORK)

        RequestWithDialog.getBuilder()
                .messageOngoing(R.string.message_message_list_deleting)
                .messageSuccess(R.string.message_message_list_delete_success)
                .messageFail() // default fail message is ok
                .finishOnSuccess(true)
                .build().doIt(thiz, request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mMediaPicker != null)
            // Forwards results to the picker so its MediaPickedListener can fire; nothing else
            // here handles activity results.
            mMediaPicker?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRecordInteraction(uri: Uri, result: Int) {
        AnalyticsHelperFactory.get().trackEvent(OrangeEvent(OrangeEvent.EventId.TAP_CHAT_SEND, OrangeEvent.ParamName.MEDIA, "audio"))

        // Wraps the recorded file URI as audio media; the two trailing values are passed as null,
        // 0 and false.
        val media = Media(MediaType.AUDIO, uri, null, 0L, false)
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // Audio goes with empty text; unlike onSend, no progress dialog is shown.
        dataAccess.sendImMessage(request, mThreadMetaId, "", media)
        dataAccess.getIMThreadsAndMessages(request, CacheControl.CACHE)
        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                requestLoadData(CacheControl.CACHE)
                messageListFragment?.requestLoadData(CacheControl.CACHE)
            }

            override fun onException(exception: Exception) {
                // The Toast is posted to the UI thread whichever thread calls onException.
                runOnUiThread {
                    Toast.makeText(applicationContext, R.string.message_message_list_send_fail, Toast.LENGTH_LONG).show()
                }
            }
        })
        // The recorder panel is closed before the request runs, so it is gone even if sending
        // fails.
        resetAudioFragment()
        request.doIt()
    }

    private fun resetAudioFragment() {

        if (mAudioRecordFragment != null)
            // Removes the fragment only if this activity still holds it; the field and the icon
            // color are reset in every case.
            supportFragmentManager.beginTransaction().remove(mAudioRecordFragment as AudioRecordFragment).commit()
        mAudioRecordFragment = null
        mBtnAddAudio?.setIconColor(R.color.black_20)
    }

    private fun showPremiumDialogOrErrorMessage() {
        // Video and audio share one premium feature prompt.
        this.suggestPremium(Features.Feature.VIDEO_AUDIO)
    }

    override fun onEmojiconBackspaceClicked(view: View) {
        // A DEL key-down event deletes like a hardware backspace, taking care of the caret and any
        // selection.
        mEdtMessageText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    override fun onEmojiconClicked(emojicon: Emojicon) {
        Log.d("MESS" + emojicon.emoji)
        Log.d("MESS" + emojicon.value)
        Log.d("MESS" + emojicon.hashCode())
        val message = mEdtMessageText?.text.toString()
        // Only selectionStart is used, so the emoji is inserted at the start of any selection and
        // the selected text stays.
        val carretPosition = mEdtMessageText?.selectionStart
        val firstPart = carretPosition?.let { message.substring(0, it) }
        val secondPart = carretPosition?.let { message.substring(it, message.length) }
        // For "abc" with the caret at 1 and a two-char emoji, the text becomes "a" + emoji + "bc"
        // and the caret moves to 3, just after the emoji.
        val newMessage = firstPart + emojicon.emoji + secondPart
        mEdtMessageText?.setText(newMessage)
        if (carretPosition != null) {
            mEdtMessageText?.setSelection(carretPosition + emojicon.emoji.length)
        }
    }


    /**
     * Adapter for the readers sheet; each row gets the participant for its avatar and data
     * binding.
     */
    class MessageReadersAdapter(private var users: ArrayList<IIMParticipant>, val onSelectionChange: (Set<Long>) -> Unit) : RecyclerView.Adapter<MessageReadersAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val dataBinding = ListMessageReaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(dataBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The avatar is filled and the binding's profile set from the same participant at this
            // position.
            holder.binding.avatar.fill(users[position])
            holder.binding.profile = users[position]
            val instance = Calendar.getInstance()
            instance.set(Calendar.HOUR_OF_DAY, 0)
            instance.set(Calendar.MINUTE, 0)
            instance.set(Calendar.SECOND, 0)

        }

        override fun getItemCount(): Int {
            // One row per reader in the sorted list.
            return users.size
        }

        class ViewHolder(val binding: ListMessageReaderItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
