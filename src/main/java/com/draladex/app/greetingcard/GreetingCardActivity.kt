/*
 * Lets the user compose a greeting card from typed text and a picked photo, then shares the card
 * as a JPEG image. The share button and the confirm menu item both ask for storage permission;
 * sharing starts only from onRequestPermissionsResult, which calls shareGreetings. shareGreetings
 * swaps the editable text for a static copy, renders the card view into a bitmap, writes it to a
 * file and opens a share chooser. When the chooser returns, onActivityResult deletes that file.
 * The picked photo's uri is kept in shared preferences, so the same photo is reloaded on the next
 * launch.
 */
package com.draladex.app.greetingcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.request.target.ImageViewTarget
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.DralaDexEvent
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.databinding.ActivityGreetingcardBinding
import com.draladex.util.BitmapUtil
import com.draladex.util.IoUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.media.Media

import java.io.File
import java.io.FileOutputStream

class GreetingCardActivity : BaseActivity() {

    lateinit var mBinding: ActivityGreetingcardBinding
    /**
     * Request codes that tell apart the results arriving in onActivityResult and
     * onRequestPermissionsResult.
     */
    private val REQUEST_PICK_MEDIAS = 909
    private val REQUEST_SHARE = 910
    private val REQUEST_PERMISSION_FOR_SHARE_GREETINGS = 1234

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_greetingcard)
        mBinding.textView6.text = getString(R.string.sent_via_app, getString(R.string.applicationName))
        mBinding.btnShare.setOnClickListener {

            // With empty text the click does nothing, so no card without a message is ever shared
            // from here.
            if (mBinding.editText.length() > 0) {
                PermissionManager.askPermissionAndroid(thiz,
                        FWPermission.STORAGE,
                        REQUEST_PERMISSION_FOR_SHARE_GREETINGS)
            }

        }
        mBinding.imageView3.setOnClickListener {
            val intent = Intent(this, MediaMultiplePickActivity::class.java)
            // Photos only, single selection, so onActivityResult reads just the first result.
            intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
            intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
            startActivityForResult(intent, REQUEST_PICK_MEDIAS)
        }

        mBinding.editText.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val actionBar: ActionBar? = supportActionBar
                if (s != null) {

                    val textView: TextView? = actionBar?.customView?.findViewById(R.id.countGreeting)

                    // The counter shows 60 minus the current length, e.g. 45 typed characters show
                    // "15".
                    textView?.text = ""+(60-s.length?:0)
                    // Makes onPrepareOptionsMenu run again, so the confirm icon tint follows the
                    // text.
                    invalidateOptionsMenu()

                    //Change the background color of Button depending on text
                    if(s.length?:0 == 0){
                        mBinding.btnShare.setBackgroundColor(ContextCompat.getColor(thiz!!, R.color.black_20))
                    }else{
                        mBinding.btnShare.setBackgroundColor(ContextCompat.getColor(thiz!!, R.color.common_primary))
                    }
                }
            }
        })

        // Returning false hides the keyboard but leaves the touch unconsumed, so the view still
        // receives it and the scroll view can still scroll.
        mBinding.conRoot.setOnTouchListener { v, event ->
            KeyboardUtil.hideKeyboard(thiz)
            return@setOnTouchListener false
        }
        mBinding.scrollView.setOnTouchListener { v, event ->
            KeyboardUtil.hideKeyboard(thiz)
            return@setOnTouchListener false
        }

        // When no photo uri has been stored, the preference read returns its default and the
        // layout keeps its own image.
        if(loadPrefGreetingPhoto(thiz).length > 0){
            GlideApp.with(thiz)
                    .asBitmap()
                    .load(Uri.parse(loadPrefGreetingPhoto(thiz)))
                    .error(R.drawable.defaultphoto_greeting)
                    .into(object : ImageViewTarget<Bitmap>(mBinding.imageView3) {
                        override fun setResource(mediaBitmap : Bitmap?) {
                            if(mediaBitmap != null){
                                // Clones the current constraints, changes only the photo's aspect
                                // ratio, and applies them back, leaving other constraints
                                // unchanged.
                                val constraintSet = ConstraintSet();
                                constraintSet.clone(mBinding.constraintLayout)
                                // Portrait images get 13:14 and all others 13:8; e.g. 600x800
                                // gives 13:14, while a square 500x500 gives 13:8.
                                constraintSet.setDimensionRatio(mBinding.imageView3.id,if(mediaBitmap.height > mediaBitmap.width) "13:14" else "13:8")
                                constraintSet.applyTo(mBinding.constraintLayout)
                                mBinding.imageView3.setImageBitmap(mediaBitmap)
                            }
                        }
                    })
        }

        // Custom action bar view
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setCustomView(R.layout.menu_greetings)
        showNewOnIndicator(false)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.greetings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Grey icon when the text is empty and primary colour otherwise, matching the share
        // button's colouring in the text watcher.
        var menuItem = menu?.findItem(R.id.action_confirm)
        if(mBinding.editText.text.length == 0 ){
            menuItem?.icon = menuItem?.icon?.let { BitmapUtil.getTintedDrawableWithColor(it, ContextCompat.getColor(thiz, R.color.black_40)) }
        }else{
            menuItem?.icon = menuItem?.icon?.let { BitmapUtil.getTintedDrawableWithColor(it, ContextCompat.getColor(thiz, R.color.common_primary)) }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Same empty-text gate as the share button, plus an analytics event before the
            // permission request.
            R.id.action_confirm ->  if(mBinding.editText.length() > 0){
                AnalyticsHelperFactory.get().trackEvent(DralaDexEvent(DralaDexEvent.Category.GREETINGS, DralaDexEvent.Action.SHARE_GREETINGS_ICON, DralaDexEvent.Label.SHARE, 1))
                PermissionManager.askPermissionAndroid(thiz,
                        FWPermission.STORAGE,
                        REQUEST_PERMISSION_FOR_SHARE_GREETINGS)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Must run only after storage permission is held, because it writes the rendered card to a
     * file.
     */
    private fun shareGreetings() {
        // Drops the input method's composing spans, so the text is not drawn with them.
        mBinding.editText.clearComposingText()
        // A static TextView with the same text is swapped in for the EditText, imageView5 is
        // hidden and a border background is set, so the captured image shows the card without
        // editing chrome.
        mBinding.textView7.text = mBinding.editText.text.toString()
        mBinding.textView7.visibility = View.VISIBLE
        mBinding.editText.visibility = View.INVISIBLE
        mBinding.imageView5.visibility = View.INVISIBLE
        mBinding.greetingCard.setBackgroundResource(R.color.color_border_greeting_card)
        // The 100 ms delay gives the swapped views a chance to lay out and draw before the card is
        // captured.
        mBinding.editText.postDelayed(Runnable{
            val bitmap = getBitmapFromView(mBinding.greetingCard)
            // The editing state is restored right after capture; the border is removed by going
            // back to a transparent background.
            mBinding.editText.visibility = View.VISIBLE
            mBinding.textView7.visibility = View.GONE
            mBinding.greetingCard.setBackgroundResource(android.R.color.transparent)
            val file = IoUtil.newPictureFile(thiz, ".jpg")
            // Both fields are kept so onActivityResult can delete this file once the chooser
            // returns.
            takenPhotoFile = file
            // The authority has to match a FileProvider declared for the app; getUriForFile throws
            // if no declared provider covers the file's location.
            takenPhotoUri = FileProvider.getUriForFile(thiz, applicationContext.packageName + ".file.provider", file)
            val fos = FileOutputStream(file)
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            val shareIntent = Intent(Intent.ACTION_SEND)
            // Lets the receiving app read the content uri without holding storage permission
            // itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, takenPhotoUri)
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.AlbumPhotoViewer_share)), REQUEST_SHARE)
        }, 100)
    }

    /**
     * Get bitmap from specific view
     * @param view
     * @return bitmap representing view
     */
    private fun getBitmapFromView(view: View): Bitmap {
        //Define a bitmap with the same size as the view
        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)

        // Lays the view out at the origin with its measured size, so draw fills the bitmap from
        // 0,0. createBitmap throws IllegalArgumentException if either measured size is 0.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Builds a path under the app's external Pictures directory in a folder named after the app;
     * Math.random gives a name like "greetings0.4821…jpg".
     */
    private fun getPictureFile(context: Context): File {
        val path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(path, context.getString(R.string.applicationName))
        file.mkdirs()
        val filePath = "greetings" + Math.random() + ".jpg"
        return File(file, filePath)
    }

    /**
     * Set by shareGreetings and read by the REQUEST_SHARE branch of onActivityResult.
     */
    private var takenPhotoUri: Uri? = null
    private var takenPhotoFile: File? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission is checked again instead of reading grantResults. If it was denied, nothing
        // happens and no message is shown.
        if (requestCode == REQUEST_PERMISSION_FOR_SHARE_GREETINGS) {
            val contains = PermissionManager.checkPermission(thiz, FWPermission.STORAGE)
            if (contains) {
                shareGreetings()
            }
        }
    }

    /**
     * Stores a single uri string under one key in a private preferences file, overwriting any
     * earlier photo. apply writes it asynchronously.
     */
    fun savePrefGreetingPhoto(context: Context, uri: Uri) {
        context.getSharedPreferences("GREETING_PHOTO", Context.MODE_PRIVATE).edit().apply {
            putString("GREETING_PHOTO", uri.toString())
        }.apply()
    }

    /**
     * Returns the stored uri string, or the empty default when nothing was saved; the default
     * makes the !! hold.
     */
    fun loadPrefGreetingPhoto(context: Context): String {
        return context.getSharedPreferences("GREETING_PHOTO", Context.MODE_PRIVATE)
                .getString("GREETING_PHOTO", "")!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PICK_MEDIAS && resultCode == Activity.RESULT_OK) {

            // Single mode means one result, read at index 0 and cast to Media.
            val media = data?.getParcelableArrayListExtra<Parcelable>(MediaMultiplePickActivity.EXTRA_RESULTS)?.get(0) as Media
            // Persisted so onInitViews loads this photo on the next launch.
            savePrefGreetingPhoto(thiz, media.uri!!)

            // Unlike the startup load, no error drawable is set, so a failed load leaves the
            // current image.
            GlideApp.with(thiz)
                    .asBitmap()
                    .load(media.uri)
                    .into(object : ImageViewTarget<Bitmap>(mBinding.imageView3) {
                        override fun setResource(mediaBitmap : Bitmap?) {
                            if(mediaBitmap != null){
                                val constraintSet = ConstraintSet();
                                constraintSet.clone(mBinding.constraintLayout)
                                constraintSet.setDimensionRatio(mBinding.imageView3.id,if(mediaBitmap.height > mediaBitmap.width) "13:14" else "13:8")
                                constraintSet.applyTo(mBinding.constraintLayout)
                                mBinding.imageView3.setImageBitmap(mediaBitmap)
                            }
                        }
                    })

            // Once a photo is chosen, imageView5 stays hidden.
            mBinding.imageView5.visibility = View.INVISIBLE
        }

        // Runs for any result code, since the share chooser's result does not show whether sharing
        // happened.
        if (requestCode == REQUEST_SHARE && takenPhotoUri != null) {

            // Prefers the File kept by shareGreetings and falls back to the uri's path only when
            // that is null.
            val file = takenPhotoFile ?: File(takenPhotoUri?.path)
            if (file.exists()) {

                if (file.delete()) {
                    // The outcome is only printed to standard output; a failed delete leaves the
                    // file in place.
                    println("file Deleted :" + takenPhotoUri?.path)
                } else {
                    println("file not Deleted :" + takenPhotoUri?.path)
                }
            }
        }

    }
}
