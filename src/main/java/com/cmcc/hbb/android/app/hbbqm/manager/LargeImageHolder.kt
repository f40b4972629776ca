/*
 * Decodes an asset image on an IO coroutine into six side-by-side vertical slices and keeps them
 * in a shared SparseArray under keys 0 to 5. init reads the image bounds first, builds a region
 * decoder on the same stream, then decodes each slice at the full image height using the RGB_565
 * options. Callers read bitmapCache directly once init has filled it.
 */
package com.cmcc.hbb.android.app.hbbqm.manager

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.util.SparseArray
import com.cmcc.hbb.android.app.hbbqm.all.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LargeImageHolder {
    /**
     * Slices are keyed 0..5, and a key holds null when the region decoder was null.
     */
    val bitmapCache = SparseArray<Bitmap>()
    private val decodeOptions = BitmapFactory.Options().apply {
        // RGB_565 uses two bytes per pixel and drops alpha, so it needs half the memory of
        // ARGB_8888.
        inPreferredConfig = Bitmap.Config.RGB_565
    }
    private var resources: Resources? = null

    fun init(context: Context) {
        // A non-empty cache means the slices already exist, so no second decode is started.
        if (bitmapCache.size() != 0) {
            return
        }
        resources = context.resources
        val rowLength = resources!!.displayMetrics.heightPixels
        GlobalScope.launch(Dispatchers.IO) {
            val inputStream = context.assets.open("large_bg.png")
            try {
                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, and
                // only the height is used for the slice rectangles.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(inputStream, null, options)
                val mImageWidth = options.outWidth
                val mImageHeight = options.outHeight
                println("LargeImageHolder#setInputStream --> mImageWidth=$mImageWidth,mImageHeight=$mImageHeight")
                val mDecoder = BitmapRegionDecoder.newInstance(inputStream, false)
                val p250 = resources!!.getDimensionPixelOffset(R.dimen.p250)
                val p340 = resources!!.getDimensionPixelOffset(R.dimen.p399) * 2
                println("LargeImageHolder#setInputStream --> p250=$p250,p399=$p340")


                // Cut the image into 6 side-by-side slices; the first one is wider by p250
                var startX = 0
                var slotWidth = 0
                var rect = Rect()
                for (i in 0 until 6) {
                    startX += slotWidth
                    // Each slice starts where the previous one ended. With p250=250 and p340=800,
                    // the slices span x 0..1050, 1050..1850, 1850..2650, and so on, ending at
                    // 5050.
                    slotWidth = if (i == 0) p250 + p340 else p340
                    rect.left = startX
                    rect.top = 0
                    rect.right = startX + slotWidth
                    rect.bottom = 0 + mImageHeight
                    println("LargeImageHolder#setInputStream --> $rect")
                    val bitmap = mDecoder?.decodeRegion(rect, decodeOptions)
                    bitmapCache.put(i, bitmap)
                }
            } catch (e: Exception) {
                // Any failure in opening, bounds reading or decoding is only logged, and the cache
                // keeps whatever slices were stored before it.
                e.printStackTrace()
            }
        }
    }

}
