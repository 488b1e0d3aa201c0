/*
 * Fills the event edit screen's place section once a cached place lookup finishes. onResult moves
 * to the UI thread and writes the place name and address into the activity's field and binding
 * views. It then loads map and marker pictures with Glide, tints the pin with the event colour and
 * reveals the map container. When the cache holds no place, it calls onException, which hides that
 * container.
 */
package com.draladex.app.timetables

import android.view.View
import android.widget.ImageView

import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.place.pick.PlaceUtil
import com.draladex.backend.cache.CacheResult
import com.draladex.util.LocationUtil
import com.draladex.util.PictureUtil
import com.draladex.util.log.Log
import com.draladex.widget.IconView
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.core.future.IFutureCallback

class PopulatePlaceCallback(
    private val activity: TimetableEventEditActivity,
    private val cachedPlace: CacheResult<IPlace>
) : IFutureCallback<Boolean> {

    /**
     * The isNetwork flag is not read, and only cachedPlace.current decides which branch runs.
     */
    override fun onResult(isNetwork: Boolean?) {
        activity.runOnUiThread {
            cachedPlace.current?.let { place ->
                val fullAddress: String = LocationUtil.getFormattedAddress(place.geocodedAddress)
                Log.d("Place name %s, formatted %s", place.name, fullAddress)
                // mEventWhere stores the name and address on two lines, and trimIndent removes the
                // shared indentation and the blank first and last lines.
                activity.mEventWhere = """
                    ${place.name}
                    $fullAddress
                """.trimIndent()
                activity.mBinding.txtPlacePicker.text = place.name
                activity.mBinding.txtPlacePicker.setPadding(0, 0, 0, 0)
                // The address view is shown only when it differs from the name, and this code
                // never hides it again.
                if (fullAddress != place.name) {
                    activity.mBinding.txtPlaceAddress.text = fullAddress
                    activity.mBinding.txtPlaceAddress.visibility = View.VISIBLE
                }
                activity.mBinding.btnPlaceClear.visibility = View.VISIBLE

                activity.conPlace = activity.findViewById<View>(R.id.conMap)
                val imgMap = activity.conPlace?.findViewById<View>(R.id.imgMap) as ImageView
                val urlStr =
                    PictureUtil.getMapPictureUrlStr(place)
                GlideApp.with(activity)
                    .load(urlStr)
                    .into(imgMap)

                val imgMarker = activity.conPlace?.findViewById<View>(R.id.imgMarker) as IconView
                val urlStrMarker = PictureUtil.getMarkerPictureUrlStr(place)
                // Without a marker URL, the marker uses the medium icon for the place type
                // instead.
                if (urlStrMarker == null) {
                    imgMarker.setIconResource(PlaceUtil.getIconMedium(place.getPlaceType()))
                } else {
                    GlideApp.with(activity)
                        .load(urlStrMarker)
                        .circleCrop()
                        .into(imgMarker)
                }

                if (activity.mEventColor != null) {
                    val icoPin = activity.conPlace?.findViewById<View>(R.id.icoPin) as IconView
                    icoPin.setIconColor(activity.mEventColor)
                }

                imgMap.visibility = View.VISIBLE
                activity.conPlace?.visibility = View.VISIBLE
                activity.conPlace?.setOnClickListener { v -> activity.onPickPlaceClick(v) }
            } ?: onException(NullPointerException("place is not found"))
        }
    }

    /**
     * onResult also calls this directly when no place is cached, and the null check skips hiding
     * when the container was never looked up.
     */
    override fun onException(exception: Exception) {
        Log.w(exception, "onException Could not retrieve place for this event")
        activity.runOnUiThread {
            if (activity.conPlace != null) {
                activity.conPlace!!.visibility = View.GONE
            }
        }
    }
}
