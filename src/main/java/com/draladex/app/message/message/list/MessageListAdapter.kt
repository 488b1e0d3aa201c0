package com.draladex.app.message.message.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.IMMessageBean
import com.draladex.backend.cache.impl2.ICacheEntry
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.util.BitmapUtil
import com.draladex.util.DateTimeUtil
import com.draladex.util.ViewHolder
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.glide.RoundedCornersTransformation
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.media.MediaType
import com.draladex.util.media.MediaUtil
import com.draladex.widget.AvatarView
import com.draladex.widget.UrlPreviewer
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.im.IIMParticipant
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.web.OpenGraphDataBean
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * Items are cache entries whose getVal returns the message. The context is forced non-null with
 * !!, so a null context throws at construction. Resource id 0 is passed because getView inflates
 * its own layouts.
 */
class MessageListAdapter(
    context: Context?,
    private val mCallbacks: MessageListCallbacks,
    private val mMessageListGrowTopCallback: MessageListGrowTopCallback
) : ArrayAdapter<ICacheEntry<IMMessageBean?>?>(context!!, 0) {
    /**
     * Account id read once in init from app preferences. It is compared with each message's fromId
     * to pick self or other, and that participant is skipped when read receipts are collected.
     */
    private val mLoggedAccountId: Long?
    private lateinit var parent: ListView
    /**
     * Adapter position of the row whose audio is loaded in mMediaPlayer. The ticker runnable
     * redraws this row.
     */
    private var currentAudioPosition = 0
    /**
     * Media id loaded in mMediaPlayer, or null when none is loaded. applyAudio compares each row's
     * first media with it to decide whether to show live progress or the static duration.
     */
    private var /*MetaId*/mCurrentAudioMedia: MetaId? = null

    /**
     * Set to false through setHasMore once no older messages remain, after which growTop no longer
     * asks for more.
     */
    private var mHasMore = true
    /**
     * Only the row at this position inflates reader avatars. The caller sets it.
     */
    private var mLastSelfMessagePosition = 0
    /**
     * When true, the next growTop call only clears the flag and returns, so one load request is
     * skipped.
     */
    private var mNetworkProblem = false
    /**
     * Set by growTop while a load of older messages is in flight. It stays true until the caller
     * clears it through setGrowingTop, and no new request is made until then.
     */
    private var mGrowingTop = false
    /**
     * True while playback is wanted. The prepared listener will only start playback when this is
     * set, and the ticker keeps reposting only while it is set.
     */
    private var mMediaPlaying = false
    private var mTxtSeparatorForced = false
    /**
     * Single player shared by all audio rows. It is rebuilt when different media starts, and set
     * to null on completion or in release.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Participants keyed by account id. Senders are looked up by fromId for grouping, avatars and
     * read receipts.
     */
    private var mParticipantMap: Map<Long, IIMParticipant>? = null
    /**
     * Open Graph data keyed by message metaId. A present key with a null value still shows the
     * previewer, only without the GIF special case.
     */
    private var mUrlPreviewerCache: Map<MetaId?, OpenGraphDataBean?> = HashMap()

    /**
     * Attached by applyAudio to every play/pause checkbox; it reads the media and row position
     * from the tags set there. Unchecking pauses the player. Checking resumes the same media, or
     * builds a player for new media and loads it.
     */
    private val mAudioPlayPauseCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val media = buttonView.getTag(R.id.media) as IMedia
            val position = buttonView.getTag(R.id.position) as Int

            // A pause keeps the loaded media and position, so checking the same row again resumes
            // where it stopped instead of reloading.
            if (!isChecked) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer!!.pause()
                    }
                } catch (e: IllegalStateException) {
                    Log.w(e, "Could not pause media player")
                }
                mMediaPlaying = false
            } else {
                // No media is loaded yet: a leftover player, if any, is released and a fresh one
                // is created.
                if (mCurrentAudioMedia == null) {
                    mMediaPlayer?.release()
                    mMediaPlayer = MediaPlayer()
                    mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                } else {
                    // The same media is already prepared, so it is resumed and the 1 s ticker
                    // restarted without calling setDataSource again.
                    if (media.getMediaId() == mCurrentAudioMedia) {
                        try {
                            if (mMediaPlayer != null) {
                                mMediaPlayer!!.start()
                            }
                        } catch (e: IllegalStateException) {
                            Log.w(e, "Could not call start on media player")
                        }
                        mMediaPlaying = true
                        HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 1000)
                        return@OnCheckedChangeListener
                    } else {
                        // Different media: the old player is stopped and released and the pending
                        // ticker removed, so the ticker does not keep redrawing the old row. Then
                        // a new player is built.
                        try {
                            if (mMediaPlayer != null) {
                                mMediaPlayer!!.stop()
                            }
                        } catch (e: IllegalStateException) {
                            Log.w(e, "Could not stop media player")
                        }
                        try {
                            if (mMediaPlayer != null) {
                                mMediaPlayer!!.release()
                                mMediaPlayer = null
                            }
                        } catch (e: IllegalStateException) {
                            Log.w(e, "Could not release media player")
                        }
                        (HandlerUtil.getMainHandler())!!.removeCallbacks(mMediaPlayerCallbackRunnable)

                        mMediaPlayer = MediaPlayer()
                        mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    }
                }
                // If the data source fails, mCurrentAudioMedia is cleared and currentAudioPosition
                // does not change.
                val mediaUrl = media.getPictureUrl().toString()
                try {
                    mMediaPlayer?.setDataSource(mediaUrl)
                } catch (e: Exception) {
                    Log.w(e, "Cannot set datasource with url=" + mediaUrl)
                    mCurrentAudioMedia = null
                    // in all cases, we cannot read the media, just return nothing => do not play
                    return@OnCheckedChangeListener
                }
                // Recorded only after setDataSource succeeds. From here on applyAudio treats this
                // media's row as the current one.
                mCurrentAudioMedia = media.getMediaId()
                // Captured before currentAudioPosition moves, so the delayed task redraws the row
                // that was playing before and shows it unchecked and reset. Example: switching
                // from row 3 to row 7 redraws row 3 after 400 ms.
                val oldPosition = currentAudioPosition
                Handler().postDelayed(
                    {
                        // refresh the previously playing item after a short delay
                        val viewItem = getItem(oldPosition)
                        val message = viewItem?.getVal()
                        updateViewAudio(oldPosition, message)
                    },
                    400L
                )

                currentAudioPosition = position
                // Playback and the ticker start only once asynchronous preparation finishes, unless paused meanwhile.
                mMediaPlayer?.setOnPreparedListener({ mp ->
                    if (!mMediaPlaying) return@setOnPreparedListener
                    mp.start()
                    HandlerUtil.postDelayed(mMediaPlayerCallbackRunnable, 1000)
                })
                // On completion the player is discarded and mCurrentAudioMedia cleared. The next
                // ticker run then sees mMediaPlaying false and calls notifyDataSetChanged, which
                // redraws the row with its static duration.
                mMediaPlayer?.setOnCompletionListener({
                    mMediaPlaying = false
                    mMediaPlayer?.stop()
                    mMediaPlayer?.release()
                    mMediaPlayer = null
                    mCurrentAudioMedia = null
                })
                // Preparation is asynchronous. mMediaPlaying is set right after, so the prepared
                // listener starts playback unless the user unchecks first.
                mMediaPlayer?.prepareAsync()
                mMediaPlaying = true
            }
        }

    /**
     * While playback is wanted, this redraws the current audio row and reposts itself every 500
     * ms. Once playback stops, it refreshes the whole list once and stops reposting.
     */
    private val mMediaPlayerCallbackRunnable: Runnable = object : Runnable {
        override fun run() {
            if (mMediaPlaying) {
                val viewItem = getItem(currentAudioPosition)
                val message = viewItem?.getVal()
                updateViewAudio(currentAudioPosition, message)
                HandlerUtil.postDelayed(this, 500)
            } else {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Redraws only the audio controls of one row. The adapter position is turned into a child
     * index by subtracting firstVisiblePosition, so position 12 with first visible 10 becomes
     * child 2. A row that is off screen has no child and is skipped.
     */
    private fun updateViewAudio(item: Int, message: IMMessageBean?) {
        val listView: View? = parent.getChildAt(item - parent.firstVisiblePosition)
        if (listView != null) { // row is currently visible
            // Rows whose message has an empty media list are skipped, because applyAudio reads the
            // first media.
            val hasNoMedia = message?.medias?.isEmpty() ?: false
            if (!hasNoMedia) {
                // update audio progress
                applyAudio(listView, message, item)
            }
        }
    }

    /**
     * The new map is used the next time each row is bound; nothing is refreshed here.
     */
    fun setUrlPreviewerCache(urlPreviewerCache: Map<MetaId?, OpenGraphDataBean?>) {
        mUrlPreviewerCache = urlPreviewerCache
    }

    /**
     * Read once into an immutable field when the adapter is built.
     */
    init {
        val settings = AppPrefsHelper.get(context)
        mLoggedAccountId = settings.loggedAccountId
    }

    /**
     * Returns 1 for others' messages (left layout) and 0 for own messages (right layout), so a
     * recycled view always comes from a matching layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (!isSenderSelf(item?.getVal())) 1 else 0
    }

    override fun getViewTypeCount(): Int {
        //should correspond to number of different type
        return 2
    }

    /**
     * Builds a row in a fixed order: inflate if needed, text, grouping, read receipts, day
     * separator, bubble background, media content, top growth, colors, then upload status. Each
     * step sets the visibility it controls, so a recycled view does not keep another message's
     * state.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Stored so updateViewAudio can later find visible children. The cast requires the adapter
        // to be attached to a ListView.
        this.parent = parent as ListView
        val item = getItem(position)
        val message = item?.getVal()

        //init
        var view = convertView
        val context: Context = context
        val selfSender = isSenderSelf(message)
        // A recycled view is reused as is, because getItemViewType ensures its layout matches
        // selfSender.
        if (view == null) {
            view = if (!selfSender) {
                LayoutInflater.from(context).inflate(R.layout.message_message_list_item_left, parent, false)
            } else {
                LayoutInflater.from(context).inflate(R.layout.message_message_list_item_right, parent, false)
            }
        }
        // Null when no participant map is set or the sender is not in it.
        val sender = message?.fromId?.let { mParticipantMap?.get(it) } // TODO not null, ignore if none
        val txtText = ViewHolder.get<TextView>(view, R.id.txtText)
        val conAvatarsRead = ViewHolder.get<LinearLayout>(view, R.id.avatarsRead)
        // Cleared on every bind, since a recycled row may still hold avatars from another message.
        conAvatarsRead.removeAllViews()

        // text part
        if (!TextUtils.isEmpty(message?.text)
            && message?.mediaType != MediaType.AUDIO && message?.mediaType != MediaType.GIF && message?.mediaType != MediaType.IMAGE && message?.mediaType != MediaType.VIDEO) {
            // Plain text is shown only when the text is non-empty and the message is not audio,
            // GIF, image or video. Media captions are filled in by applyPhotoVideo instead.
            ViewHolder.get<View>(view, R.id.conMessageBubble).layoutParams.width =
                ViewGroup.LayoutParams.WRAP_CONTENT
            txtText.visibility = View.VISIBLE
            val text: CharSequence? = message?.text
            if (selfSender) {
                // -0x1 is the ARGB int for opaque white, used for links on the self bubble.
                txtText.setLinkTextColor(-0x1)
            }
            txtText.text = text
            txtText.setOnLongClickListener {
                mCallbacks.onMessageLongClicked(message)
                true
            }
        } else {
            txtText.visibility = View.GONE
        }

        // date for every group messages
        if (position + 1 == getCount()) {
            // The last item has no next message, so it always ends a group and shows its time and
            // avatar.
            applyDateAndAvatar(view, sender, selfSender, message, null)
        } else {
            // Grouping depends on the message below, so binding position p reads position p + 1.
            val nextItem = getItem(position + 1)
            applyDateAndAvatar(view, sender, selfSender, message, nextItem?.getVal())
        }

        //read status
        val txtReadStatus = ViewHolder.get<TextView>(view, R.id.txtReadStatus)
        if (!selfSender) {
            conAvatarsRead.visibility = View.GONE
        } else {
            conAvatarsRead.visibility = View.VISIBLE
            // Collects the other participants who have read this message. The list is built for
            // every self row, but avatars are inflated only at mLastSelfMessagePosition.
            val participantList: ArrayList<IIMParticipant?> = ArrayList()
            // Needs the participant map to be set before self rows are bound, or !! throws.
            for (entry in mParticipantMap!!.entries) {
                if (entry.value.getAccountId() == mLoggedAccountId) {
                    //self account
                    continue
                }
                if (message?.isRead(entry.value.getAccountId()) == true) { //TODO not NPE
                    participantList.add(entry.value)
                }
            }
            if (!participantList.isEmpty()) {
                if (position == mLastSelfMessagePosition) { //display avatars read
                    for (p in participantList) {
                        // TODO display always for multi-participants
                        val avatarReadView = LayoutInflater.from(context).inflate(
                            R.layout.avatar_message_participant,
                            parent, false
                        )
                        val imgAvatar = avatarReadView!!.findViewById<View>(R.id.vieAvatar)
                        (imgAvatar as AvatarView).fill(p)
                        conAvatarsRead.addView(avatarReadView)
                    }
                }
            }
            // Set even when nobody has read the message, in which case the callback gets an empty
            // list.
            conAvatarsRead.setOnClickListener { mCallbacks.onShowMessageReaders(participantList) }
        }
        val conPicture = ViewHolder.get<View>(view, R.id.conPicture)
        val conAudio = ViewHolder.get<View>(view, R.id.conAudio)
        val txtPictureDescription = ViewHolder.get<TextView>(view, R.id.txtPictureDescription)
        val txtSeparator = ViewHolder.get<TextView>(view, R.id.txtSeparator)
        val urlPreviewerView = ViewHolder.get<UrlPreviewer>(view, R.id.conUrlPreviewer)

        // txtSeparator
        var showTxtSeparator: Boolean
        // The first row always shows a separator. A later row shows one only when the previous
        // message is from a different day; a missing date on either side counts as the same day.
        if (position == 0) {
            showTxtSeparator = true
        } else {
            val previousItem = getItem(position - 1)
            val previousMessage = previousItem!!.getVal()
            val isSameDay = message?.creationDate?.run {
                previousMessage?.creationDate?.let { DateTimeUtil.isSameDay(time, it.time, false) }
            } ?: true
            // show separator if not same day
            showTxtSeparator = !isSameDay
        }
        if (showTxtSeparator) {
            txtSeparator.visibility = View.VISIBLE
            // The separator shows this message's relative date, from getSeparatorText.
            val formattedSeparator = getSeparatorText(context, message)
            txtSeparator.text = formattedSeparator
        } else {
            txtSeparator.visibility = View.GONE
        }
        val conMessageBubble = ViewHolder.get<LinearLayout>(view, R.id.conMessageBubble)
        // Set again on every bind, because the GIF preview branch below may have removed the
        // background from a recycled view.
        conMessageBubble.setBackground(
            ResourcesCompat.getDrawable(
                context.getResources(),
                if (selfSender) R.drawable.message_container_background_right else R.drawable.message_container_background_left,
                null
            )
        )
        // The media type decides which containers are visible. Each branch sets the picture,
        // audio, text and previewer visibility, so no stale part shows on a recycled row.
        when (message?.mediaType) {
            MediaType.AUDIO -> {
                conPicture.visibility = View.GONE
                conAudio.visibility = View.VISIBLE
                txtText.visibility = View.GONE
                txtPictureDescription.visibility = View.GONE
                urlPreviewerView.setVisibility(View.GONE)
                conAudio.setOnLongClickListener {
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                applyAudio(view, message, position)
            }

            MediaType.IMAGE, MediaType.GIF, MediaType.VIDEO -> {

                // image or video
                conPicture.visibility = View.VISIBLE
                conAudio.visibility = View.GONE
                txtText.visibility = View.GONE
                urlPreviewerView.setVisibility(View.GONE)
                // Made visible here; applyPhotoVideo hides it again when the message has no text.
                txtPictureDescription.visibility = View.VISIBLE

                //long touch
                txtPictureDescription.setOnLongClickListener {
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                conPicture.setOnLongClickListener {
                    mCallbacks.onMessageLongClicked(message)
                    true
                }
                applyPhotoVideo(view, message, selfSender)
            }

            else -> {

                // text
                conPicture.visibility = View.GONE
                conAudio.visibility = View.GONE
                txtText.visibility = View.VISIBLE
                txtPictureDescription.visibility = View.GONE
                // The preview is shown only when the cache has an entry for this message's metaId.
                if (mUrlPreviewerCache.containsKey(message?.metaId)) {
                    val ogData = mUrlPreviewerCache[message?.metaId]
                    urlPreviewerView.setVisibility(View.VISIBLE)
                    urlPreviewerView.setOnLongClickListener {
                        mCallbacks.onMessageLongClicked(
                            message
                        )
                        true
                    }
                    urlPreviewerView.setOgPreview(ogData, selfSender)

                    // -- hack for GIF
                    if (ogData != null && UrlPreviewer.isAGif(ogData)) {
                        // hide text description
                        txtText.visibility = View.GONE
                        // remove background
                        conMessageBubble.background = null
                    } else {
                        // Previews that are not GIFs keep the bubble background and get the
                        // messaging description background.
                        urlPreviewerView.setDescriptionMessagingBackground()
                    }
                    // -- end hack for GIF
                } else {
                    urlPreviewerView.setVisibility(View.GONE)
                }
                val containerParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                containerParams.gravity = if (isSenderSelf(message)) Gravity.END else Gravity.START
            }
        }

        // growing top, grow list when near the top
        if (position <= 5) {
            // Runs for any of positions 0 to 5. growTop's own flags keep it from sending a new
            // request while one is still pending.
            growTop()
        }

        // override audio color
        if (selfSender) {
            // On self rows the audio track background and the text turn white to contrast with the
            // right bubble.
            val pgbAudio = ViewHolder.get<ProgressBar>(view, R.id.pgbAudio)
            if (message?.mediaType == MediaType.AUDIO) {
                val progressBarDrawable = pgbAudio.getProgressDrawable() as LayerDrawable
                val background =
                    (progressBarDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable)
                background.setColor(Color.WHITE)
                progressBarDrawable.setDrawableByLayerId(R.id.background, background)
            }
            txtText.setTextColor(-0x1)
        }
        // On others' rows the track uses the primary color, the play icons are tinted with it, and
        // the time text is grey. This is applied on every bind, whatever the media type.
        if (!selfSender) {
            val imgVideo = ViewHolder.get<ImageView>(view, R.id.imgVideo)
            val chkAudioPlayPause = ViewHolder.get<CheckBox>(view, R.id.chkAudioPlayPause)
            val txtAudioTime = ViewHolder.get<com.draladex.widget.TextView>(
                view, R.id.txtAudioTime
            )
            val pgbAudio = ViewHolder.get<ProgressBar>(view, R.id.pgbAudio)
            val progressBarDrawable = pgbAudio.getProgressDrawable() as LayerDrawable
            val background =
                (progressBarDrawable.findDrawableByLayerId(R.id.background) as GradientDrawable)
            background.setColor(
                ResourcesCompat.getColor(
                    context.getResources(),
                    R.color.common_primary, null
                )
            )
            progressBarDrawable.setDrawableByLayerId(R.id.background, background)
            val imgVideoDrawable =
                BitmapUtil.getTintedDrawable(context, R.drawable.ic_play_default, R.color.common_primary)
            val chkBoxDrawable =
                BitmapUtil.getTintedDrawable(context, R.drawable.message_ic_messages_play_pause, R.color.common_primary)
            imgVideo.setImageDrawable(imgVideoDrawable)
            chkAudioPlayPause.setButtonDrawable(chkBoxDrawable)
            txtAudioTime.setTextColor(
                ResourcesCompat.getColor(
                    context.getResources(),
                    R.color.black_55,
                    null
                )
            )
        }
        Log.d("displaying " + message?.text + " with status=" + item?.getWriteBackStatus())
        // A layout may have no pending spinner, so each use checks it for null first.
        val pgbPending = view!!.findViewById<View>(R.id.pgbPending)
        // A pending upload shows the spinner in place of the time label, and tapping the spinner
        // offers to delete the message.
        if (pgbPending != null && item?.getWriteBackStatus() === WriteBackCacheStatusEnum.PENDING) {
            pgbPending.visibility = View.VISIBLE
            ViewHolder.get<View>(view, R.id.txtDate).visibility = View.GONE
            pgbPending.setOnClickListener { showUploadInProgressDialog(item!!, it) }
        } else if (pgbPending != null) {
            pgbPending.visibility = View.GONE
        }
        // Any error status shows a label (a quota message or a retry message), hides the date and
        // spinner, and makes the bubble and the label open the offline error dialog.
        if (view.findViewById<View?>(R.id.error) != null &&
            item?.run { getWriteBackStatus()?.isError() } ?: false
        ) {
            view.findViewById<View>(R.id.error).visibility = View.VISIBLE
            val errorMsg = if (item!!.getWriteBackStatus() === WriteBackCacheStatusEnum.ERROR_QUOTA)
                R.string.upload_failed_quota
            else
                R.string.upload_failed_retry
            (view.findViewById<View>(R.id.error) as TextView).setText(errorMsg)
            ViewHolder.get<View>(view, R.id.txtDate).visibility = View.GONE
            ViewHolder.get<View>(view, R.id.pgbPending).visibility = View.GONE
            val clickListener =
                View.OnClickListener { showOfflineErrorDialog(item, this@MessageListAdapter) }
            view.findViewById<View>(R.id.conMessageBubble).setOnClickListener(clickListener)
            view.findViewById<View>(R.id.error).setOnClickListener(clickListener)
        } else if (view.findViewById<View?>(R.id.error) != null) {
            // Without an error, the label is hidden and the bubble click listener left by a
            // recycled error row is removed.
            view.findViewById<View>(R.id.error).visibility = View.GONE
            view.findViewById<View>(R.id.conMessageBubble).setOnClickListener(null)
        }
        return view
    }

    /**
     * Offers to cancel a pending upload. The positive button cancels it through data access; "keep
     * trying" does nothing, so the upload goes on. The anchor's context must be a
     * FragmentActivity.
     */
    private fun showUploadInProgressDialog(messageEntry:ICacheEntry<IMMessageBean?>, anchor: View) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(anchor.getContext().getString(R.string.wall_upload_in_progress))
            .message(R.string.wall_we_are_trying_to_upload)
            .positiveButton(R.string.common_delete)
            .negativeButton(R.string.wall_upload_keep_trying)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                    DataAccessFactory.getDataAccess().cancelOfflineOperation(messageEntry)
                }

                override fun onNegativeButtonClick() {
                }

                override fun onDismiss() {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }
            }).show(anchor.context as FragmentActivity)
    }

    /**
     * Title and message are chosen by status. Quota and too-many-retries errors get retry as the
     * positive button and delete as the negative one. Other errors get only an OK button, which is
     * wired as the negative button and so also cancels the operation.
     */
    private fun showOfflineErrorDialog(messageEntry:ICacheEntry<IMMessageBean?>, adapter: MessageListAdapter) {
        val title: Int
        val message: Int
        when (messageEntry.getWriteBackStatus()) {
            WriteBackCacheStatusEnum.ERROR_QUOTA -> {
                title = R.string.offline_dialog_error_quota_title
                message = R.string.offline_dialog_error_quota_message
            }

            WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY -> {
                title = R.string.offline_dialog_error_toomuchentry_title
                message = R.string.offline_dialog_error_toomuchentry_message
            }

            else -> {
                title = R.string.offline_dialog_error_generic_title
                message = R.string.offline_dialog_error_generic_message
            }
        }

        val dialog = NewDialogUtil
            .newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(title)
            .message(message)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                    // The positive button retries the stored offline operation for this entry.
                    DataAccessFactory.getDataAccess().retryOfflineOperation(messageEntry)
                }

                override fun onNegativeButtonClick() {
                    // The negative button cancels the operation, whatever label it carries.
                    DataAccessFactory.getDataAccess().cancelOfflineOperation(messageEntry)
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }

                override fun onDismiss() {
                }
            })

        if (messageEntry.getWriteBackStatus() === WriteBackCacheStatusEnum.ERROR_QUOTA ||
            messageEntry.getWriteBackStatus() === WriteBackCacheStatusEnum.ERROR_TOO_MUCH_RETRY
        ) {
            dialog.negativeButton(adapter.getContext().getString(R.string.common_delete))
                .positiveButton(adapter.getContext().getString(R.string.common_retry))
        } else {
            dialog.negativeButton(adapter.getContext().getString(R.string.common_ok))
        }

        // The positive button is not shown as critical. The adapter's context must be a
        // FragmentActivity.
        dialog.positiveIsCritical(false)
            .show(adapter.getContext() as FragmentActivity)
    }

    /**
     * Only stores the position; rows change on their next bind.
     */
    fun setLastSelfMessagePosition(lastSelfMessagePosition: Int) {
        mLastSelfMessagePosition = lastSelfMessagePosition
    }

    /**
     * Asks the callback for older messages, at most one request at a time, and only while more
     * remain. A set network-problem flag is consumed instead: with the flag true, the first
     * near-top bind clears it and returns, and the next one sends the request.
     */
    private fun growTop() {
        if (mGrowingTop) {
            return
        }
        if (!mHasMore) {
            return
        }
        if (mNetworkProblem) {
            mNetworkProblem = false
            return
        }
        mGrowingTop = true
        mMessageListGrowTopCallback.growTop()
    }

    /**
     * The caller passes false once loading finishes, so growTop can run again.
     */
    fun setGrowingTop(growingTop: Boolean) {
        this.mGrowingTop = growingTop
    }

    /**
     * Control if the network is reachable
     */
    fun setNetworkProblem(networkProblem: Boolean) {
        // Refreshes only when the value changes. The rebind calls growTop again for rows near the
        // top.
        val changed = mNetworkProblem != networkProblem
        mNetworkProblem = networkProblem
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * Control if it is possible to go further (load older messages)
     */
    fun setHasMore(hasMore: Boolean) {
        this.mHasMore = hasMore
    }

    /**
     * Decides whether this message ends a group. It does, unless the next message comes from the
     * same participant object within 60 s. A group end shows the time, the avatar and, for others,
     * the first name followed by a dash. Inside a group the info row is hidden and the content
     * padding changed. Returns whether the message ends its group.
     */
    private fun applyDateAndAvatar(
        convertView: View?,
        sender: IIMParticipant?, selfSender: Boolean,
        message: IMMessageBean?, nextMessage: IMMessageBean?
    ): Boolean {
        // The avatar view is nullable because a layout may lack it. Its click listener is set
        // whether or not it ends up visible.
        var avatarSender = ViewHolder.get<AvatarView?>(convertView, R.id.vieAvatar)
        if (avatarSender != null) {
            avatarSender.setVisibility(View.GONE)
            avatarSender.setOnClickListener(View.OnClickListener { mCallbacks.onAvatarClicked(sender) })
        }
        val txtFirstname = ViewHolder.get<TextView>(convertView, R.id.txtFirstName)
        txtFirstname.visibility = View.GONE
        val conMessageContent: LinearLayout = ViewHolder.get(convertView, R.id.conMessageContent)
        val conMessageInfo = ViewHolder.get<View>(convertView, R.id.conMessageInfo)
        // Default padding is restored first; only the inside-a-group case changes it.
        applyPaddingOnMessage(selfSender, conMessageContent, true)
        conMessageInfo.visibility = View.VISIBLE
        val txtDate = ViewHolder.get<TextView>(convertView, R.id.txtDate)
        txtDate.visibility = View.VISIBLE
        val isLastMessage: Boolean
        if (nextMessage == null) {
            //display date
            isLastMessage = true
            // Just write the date of last message
            txtDate.visibility = View.VISIBLE
            // Needs a non-null message with a creation date, which is formatted as a time only.
            txtDate.text = DateUtils.formatDateTime(context, message!!.creationDate.time, DateUtils.FORMAT_SHOW_TIME)

            // display avatar
            if (avatarSender != null && sender != null) {
                avatarSender.setVisibility(View.VISIBLE)
                avatarSender.fill(sender)
            }

            // display first name
            if (!selfSender) {
                txtFirstname.visibility = View.VISIBLE
                // For others' messages the sender must be in the participant map, since its first
                // name is read with !!.
                txtFirstname.text = sender!!.getAccountFirstname()
                (txtFirstname.append(" -"))
            }
        } else {
            // under 1 min = same minutes or 59s - 0s
            val nextMessageSender: IIMParticipant? = mParticipantMap!!.get(nextMessage.fromId)
            // Example: 10:00:00 and 10:00:59 differ by 59000 ms, under 60000, so they group when
            // the sender matches; 10:01:00 differs by exactly 60000 and starts a new group.
            val underOneMin = (nextMessage.creationDate.time - message!!.creationDate.time) < 60000
            // Senders are compared by reference, so grouping relies on both map lookups returning
            // the same participant instance.
            isLastMessage = !(underOneMin && nextMessageSender === sender)
            if (!isLastMessage) {
                // hide date
                txtDate.visibility = View.GONE
                // if same sender != sender display first name
                if (nextMessageSender !== sender) {
                    if (avatarSender != null && sender != null) {
                        avatarSender.setVisibility(View.VISIBLE)
                        avatarSender.fill(sender)
                        txtDate.visibility = View.VISIBLE
                    }
                    if (!selfSender) {
                        txtFirstname.visibility = View.VISIBLE
                        txtFirstname.text = sender!!.getAccountFirstname()
                    }
                } else {
                    // Same sender within a minute: the date and name row is hidden and the padding
                    // changed. Others' content is shifted right by the avatar width plus padding,
                    // since no avatar is shown.
                    applyPaddingOnMessage(selfSender, conMessageContent, false)
                    conMessageInfo.visibility = View.GONE
                }
            } else {
                // Both the different-day and same-day cases show the time, the avatar and, for
                // others, the first name.
                val isSameDay = DateTimeUtil.isSameDay(
                    (message.creationDate.time), (nextMessage.creationDate.time), false
                )
                if (!isSameDay) {
                    //next message is not on the same date begin with date
                    txtDate.visibility = View.VISIBLE
                    txtDate.text = DateUtils.formatDateTime(
                        context,
                        message.creationDate.time, DateUtils.FORMAT_SHOW_TIME
                    )
                    if (!selfSender) {
                        txtFirstname.visibility = View.VISIBLE
                        txtFirstname.text = sender!!.getAccountFirstname()
                        (txtFirstname.append(" -"))
                    }
                    if (avatarSender != null && sender != null) {
                        avatarSender.setVisibility(View.VISIBLE)
                        avatarSender.fill(sender)
                    }
                } else {
                    // display date
                    txtDate.visibility = View.VISIBLE
                    txtDate.text = DateUtils.formatDateTime(
                        context,
                        message.creationDate.time, DateUtils.FORMAT_SHOW_TIME
                    )

                    // display avatar
                    if (avatarSender != null && sender != null) {
                        avatarSender.setVisibility(View.VISIBLE)
                        avatarSender.fill(sender)
                    }

                    // display first name
                    if (!selfSender) {
                        txtFirstname.visibility = View.VISIBLE
                        txtFirstname.text = sender!!.getAccountFirstname()
                        (txtFirstname.append(" -"))
                    }
                }
            }
        }
        return isLastMessage
    }

    /**
     * With original set, only small horizontal padding is applied. Otherwise an extra-small bottom
     * padding is added, and others' messages also get the avatar width on the left.
     */
    private fun applyPaddingOnMessage(selfSender: Boolean, conMessageContent: View, original: Boolean) {
        if (original) {
            conMessageContent.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding), 0,
                context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding), 0
            )
        } else if (!selfSender) {
            conMessageContent.setPadding(
                (context.getResources().getDimensionPixelSize(R.dimen.common_avatar_xSmall_width) +
                        context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding)), 0,
                context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding),
                context.getResources().getDimensionPixelSize(R.dimen.common_xSmallPadding)
            )
        } else {
            conMessageContent.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding), 0,
                context.getResources().getDimensionPixelSize(R.dimen.common_smallPadding),
                context.getResources().getDimensionPixelSize(R.dimen.common_xSmallPadding)
            )
        }
    }

    /**
     * Needs at least one media and uses the first media's URL. A local video file gets a thumbnail
     * made from the file; anything else is loaded through Glide with a center crop and rounded
     * corners.
     */
    private fun applyPhotoVideo(convertView: View?, message: IMMessageBean?, selfSender: Boolean) {
        val imgPicture = ViewHolder.get<ImageView>(convertView, R.id.imgPicture)
        val txtPictureDescription = ViewHolder.get<TextView>(convertView, R.id.txtPictureDescription)

        // text / picture description
        if (!TextUtils.isEmpty(message!!.text)) {
            val pictureDescription: CharSequence = message.text
            if (selfSender) {
                txtPictureDescription.setLinkTextColor(-0x1)
                txtPictureDescription.setTextColor(-0x1)
            }
            txtPictureDescription.text = pictureDescription
        } else {
            txtPictureDescription.visibility = View.GONE
        }

        // picture or video thumbnail
        val isVideo = MediaUtil.isVideo(message)
        val mediaUrl = message.medias[0].getPictureUrl().toString()
        if (mediaUrl.startsWith("file:") && isVideo) {
            // The "file:" prefix is five characters long, so substring(5) leaves the path.
            val filePath = mediaUrl.substring(5)
            val videoFile = File(filePath)
            // Falls back to BitmapUtil when the platform thumbnail comes back null.
            var thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
            if (thumbBitmap == null) {
                thumbBitmap = BitmapUtil.getVideoThumbnail(videoFile)
            }
            imgPicture.setImageBitmap(thumbBitmap)
        } else {
            val rad = context.getResources().getDimensionPixelSize(R.dimen.common_widget_radius_medium)
            // The corner type depends on whether there is a caption and, without one, on which
            // side the sender is.
            val position: RoundedCornersTransformation.CornerType = if (TextUtils.isEmpty(message.text)) {
                if (selfSender) RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT else RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT
            } else {
                RoundedCornersTransformation.CornerType.BOTTOM
            }
            if (mediaUrl.startsWith("file:")) {
                GlideApp.with(imgPicture.getContext())
                    .load(mediaUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCornersTransformation(rad, 5, position)
                        )
                    )
                    .into(imgPicture)
            } else {
                GlideApp.with(imgPicture.getContext())
                    .load(mediaUrl)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCornersTransformation(rad, 5, position)
                        )
                    )
                    .into(imgPicture)
            }
        }
        val imgVideoPlay = ViewHolder.get<View>(convertView, R.id.imgVideo)
        // A play overlay is shown only for videos.
        imgVideoPlay.visibility = if (isVideo) View.VISIBLE else View.GONE

        // onClickListener for open image
        if (isVideo) {
            // A tap opens the video or the picture through the callbacks; a long press opens
            // message actions.
            imgPicture.setOnClickListener { mCallbacks.onVideoClicked(message) }
        } else {
            imgPicture.setOnClickListener { mCallbacks.onPictureClicked(message) }
        }
        imgPicture.setOnLongClickListener {
            mCallbacks.onMessageLongClicked(
                message
            )
            true
        }
    }

    /**
     * The listener is removed before setChecked, so restoring the state does not start playback;
     * it is then attached again with fresh tags. The current media shows live player progress,
     * while other media show their stored duration and an empty bar.
     */
    private fun applyAudio(convertView: View?, message: IMMessageBean?, position: Int) {
        val media = message!!.medias[0]
        val txtAudioTime = ViewHolder.get<TextView>(convertView, R.id.txtAudioTime)
        val pgbAudio = ViewHolder.get<ProgressBar>(convertView, R.id.pgbAudio)
        val chkAudioPlayPause = ViewHolder.get<CheckBox>(convertView, R.id.chkAudioPlayPause)
        chkAudioPlayPause.setOnCheckedChangeListener(null)
        val isCurrentPlaying = media.getMediaId() == mCurrentAudioMedia
        if (!isCurrentPlaying) {
            chkAudioPlayPause.setChecked(false)
            val time: String =
                context.getResources().getString(R.string.message_message_list_audio_unknownDuration)
            val duration = media.getDurationMs()
            // Example: a duration of 65000 ms gives 65 seconds to formatMinutesSeconds; a null
            // duration shows the unknown-duration string.
            txtAudioTime.setText(if (duration != null) DateTimeUtil.formatMinutesSeconds((duration / 1000)) else time)
            pgbAudio.setMax(100)
            pgbAudio.setProgress(0)
            pgbAudio.setSecondaryProgress(0)
        } else {
            // Needs mMediaPlayer to be non-null whenever this row's media matches
            // mCurrentAudioMedia.
            chkAudioPlayPause.setChecked(mMediaPlayer!!.isPlaying)
            var cPos = mMediaPlayer!!.currentPosition
            var max = mMediaPlayer!!.duration
            // The bar's maximum is the duration minus 1000 ms. Example: a 30000 ms duration gives
            // a max of 29000; at position 29500 the position is past it, so the bar resets to 0 of
            // 1000 and the time to 0.
            max -= 1000
            if (cPos >= max) { //clean up
                cPos = 0
                max = 1000
            }
            Log.d("current position %s", (cPos))
            txtAudioTime.setText(DateTimeUtil.formatMinutesSeconds((cPos / 1000)))
            pgbAudio.setMax(max)
            pgbAudio.setProgress(cPos)
        }
        chkAudioPlayPause.setTag(R.id.media, media)
        chkAudioPlayPause.setTag(R.id.position, position)
        chkAudioPlayPause.setOnCheckedChangeListener(mAudioPlayPauseCheckedChangeListener)
    }

    private fun isSenderSelf(message: IMMessageBean?): Boolean {
        // Throws on a null message, so every cache entry must hold a value.
        return (message!!.fromId == mLoggedAccountId)
    }

    fun forceShowTxtSeparator(showTxtSeparator: Boolean) {
        this.mTxtSeparatorForced = showTxtSeparator
    }


    /**
     * Must be set before self rows or grouped rows are bound; no refresh is triggered here.
     */
    fun setParticipantMap(participantMap: Map<Long, IIMParticipant>?) {
        mParticipantMap = participantMap
    }

    /**
     * Stops and releases the player and removes the pending ticker. IllegalStateException from a
     * player in a state that cannot stop or release is logged and ignored.
     */
    fun release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                Log.w(e, "Could not stop media player")
            }
            try {
                mMediaPlayer!!.release()
                mMediaPlayer = null
            } catch (e: IllegalStateException) {
                Log.w(e, "Could not release media player")
            }
            mMediaPlayer = null
        }
        (HandlerUtil.getMainHandler())!!.removeCallbacks(mMediaPlayerCallbackRunnable)
    }

    companion object {
        @JvmStatic
        fun getSeparatorText(context: Context?, message: IMMessageBean?): String {
            // Needs a non-null message. Exposed with @JvmStatic so it can be called statically
            // from Java.
            return DateTimeUtil.formatRelativeDate(
                context,
                message!!.creationDate.time
            )
        }
    }
}
