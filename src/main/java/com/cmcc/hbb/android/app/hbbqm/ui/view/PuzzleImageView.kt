/*
 * Splits a remote image into a grid of draggable pieces and scatters them. init first checks that
 * measurement has happened, then on a background coroutine loads the image with Glide at the
 * view's size and cuts one bitmap per cell. It builds a DragImageView for each cell, recording the
 * cell's id in positionIds, its bitmap in bitmaps and the view in dragViews. Back on the main
 * thread the pieces are added to this view's parent, and 500 ms later their points are shuffled
 * among them.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.cmcc.hbb.android.app.hbbqm.util.runAfterDelay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PuzzleImageView : ConstraintLayout {


    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * 碎片集合
     */
    val positionIds = mutableListOf<Int>()

    /**
     * 碎片view
     */
    val dragViews = mutableListOf<DragImageView>()


    /**
     * 记录位置和bitmap的关系
     */
    val bitmaps = SparseArray<Bitmap>()

    /**
     * Set by the owner to judge a drop: receives the piece id, its left and top, and a callback;
     * pieces report false while it is unset.
     */
    var checkRight: ((id: Int, left: Int, top: Int, onCheckRight: (left: Int, top: Int) -> Unit) -> Boolean)? =
        null

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.TRANSPARENT)
        clipChildren = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.TRANSPARENT)
        clipChildren = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setBackgroundColor(Color.TRANSPARENT)
        clipChildren = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Cached for init, which returns early while either is still 0.
        viewWidth = measuredWidth
        viewHeight = measuredHeight

    }

    /**
     * @param rowCount    行数
     * @param columnCount 列数
     * @param url         图片地址
     */
    fun init(rowCount: Int, columnCount: Int, url: String): Boolean {
        // Returning true means nothing was started because the view is not measured yet; false
        // means loading has begun and the pieces arrive asynchronously.
        if (viewWidth == 0 || viewHeight == 0) {
            return true
        }
        // Integer division: 1000 by 750 with 3 rows and 4 columns gives 250 by 250 pieces, and
        // remainder pixels on the right or bottom are left out.
        val width = viewWidth / columnCount
        val height = viewHeight / rowCount

        GlobalScope.launch(Dispatchers.IO) {

            try {
                var imageBitmap: Bitmap? = null
                try {
                    // Blocks this IO thread until the bitmap is ready; any failure leaves it null
                    // and the coroutine ends without building pieces.
                    imageBitmap = Glide.with(this@PuzzleImageView).asBitmap()
                        .load(url)
                        .submit(viewWidth, viewHeight)
                        .get()
                } catch (e: Exception) {

                }

                if (imageBitmap == null) return@launch

                dragViews.clear()
                bitmaps.clear()
                for (row in 0 until rowCount) {
                    for (column in 0 until columnCount) {
                        DragImageView(context).apply {
                            scaleType = ImageView.ScaleType.FIT_XY
                            layoutParams = ConstraintLayout.LayoutParams(width, height).apply {
                                topToTop = this@PuzzleImageView.id
                                startToStart = this@PuzzleImageView.id
                                leftMargin = column * width
                                topMargin = row * height
                                // Slices the cell at its margin offset; createBitmap throws if the
                                // slice reaches past the loaded bitmap, and the outer catch then
                                // logs it and ends the build.
                                val cutoutBitmap = Bitmap.createBitmap(imageBitmap, leftMargin, topMargin, width, height)
                                // Row-major id: in a 3 by 3 grid, row 1, column 2 gives 5.
                                val id = row * columnCount + column
                                bitmaps.put(id, cutoutBitmap)
                                positionIds.add(id)
                                // The piece's own check forwards to this container's checkRight,
                                // adding the piece id.
                                checkRight = { left, top, onCheckRight ->
                                    this@PuzzleImageView.checkRight?.invoke(id, left, top, onCheckRight) ?: false
                                }
                            }
                            dragViews.add(this)
                        }
                    }
                }
                withContext(Dispatchers.Main) {


                        // Pieces go into the parent, which must be a ConstraintLayout; their
                        // constraints pin them to this view's top and start, so the margins place
                        // each over its cell.
                        dragViews.forEachIndexed { index, dragImageView ->
                            dragImageView.setImageBitmap(bitmaps.get(positionIds[index]))
                            (parent as ConstraintLayout).addView(dragImageView)
                        }

                    runAfterDelay(500) {
                        val points = mutableListOf<Point>()
                        dragViews.forEach {
                            points.add(it.originalPoint)
                        }
                        // Each piece is animated to another piece's originalPoint, possibly its
                        // own, and that point becomes its new originalLeft and originalTop.
                        points.shuffle()
                        dragViews.forEachIndexed { index, dragView ->
                            val point = points[index]
                            dragView.originalLeft = point.x
                            dragView.originalTop = point.y
                            dragView.animateTo(point.x, point.y)

                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return false
    }

}
