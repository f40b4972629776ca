/*
 * Each test opens one game activity by its number and class, reads its view binding and private
 * fields through field, and then places every piece. Placement happens either by a finger on the
 * window (finger, touchDrag) or directly (drop). rightThenWrong gets a block that takes a flag
 * right. The block works out each piece's target from the game's own answer order, as read at that
 * moment, so the test follows whatever order the game shuffled. Placements are checked by
 * comparing view centres or window bounds, which hold whatever the pieces' sizes.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import app.ui.binding.DragBoardBinding2
import app.ui.binding.MazeDrawBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Games part 2, each opened from story 101's game list the way the activity map opens it: a right
 * and a wrong answer give 3 and 1 stars and reach the stand-in server as the question's tof; the
 * dialog's replay starts the game again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamesPart2Test : GameTestBase() {

    @Test
    fun timePhoto() {
        val game = open(11, TimePhotoActivity::class.java)
        val b = game.field<app.ui.binding.AbstractGuideBinding>("binding")
        // drags[i] and slots[i] pair by list position, so a slot index from targets picks the view
        // directly.
        val drags = listOf(b.itemOne, b.itemTwo, b.itemThree, b.itemFour)
        val slots = listOf(b.imageOne, b.imageTwo, b.imageThree, b.imageFour)
        // by touch: a photo let go on a slot moves there and stays through the next layout
        touchDrag(game, b.itemOne, b.imageOne)
        // Centres are compared, so a photo of a different size from its slot still counts as
        // placed when it sits centred on it.
        assertEquals(centre(b.imageOne), centre(b.itemOne))
        rightThenWrong(11) { right ->
            val order = game.field<List<Int>>("order")
            // photo order[i] belongs in slot order[i]; a wrong answer swaps the first two
            val to = targets(order, right)
            // to[i] is the slot index for photo i. drop places it without a finger, so only the
            // game's checking is exercised here.
            drags.forEachIndexed { i, d -> drop(d, slots[to[i]]) }
            // Once all four photos are down, the first is disabled, so the answered round can't be
            // dragged again.
            assertFalse(b.itemOne.isEnabled)
        }
    }

    @Test
    fun selectTail() {
        val game = open(7, SelectTailActivity::class.java)
        val b = game.field<app.ui.binding.PuzzleLayoutBaseBinding>("binding")
        val drags = listOf(b.dragLayout1, b.dragLayout2, b.dragLayout3)
        val tails = listOf(b.tailView1, b.tailView2, b.tailView3)
        rightThenWrong(7) { right ->
            val order = game.field<List<Int>>("answerOrder")
            val to = targets(order, right)
            drags.forEachIndexed { i, d ->
                // a finger takes the tail to the dot drawn on the animal: the tail is placed (drawn at its size)
                val tail = tails[to[i]]
                // getTailX and getTailY include the tail's translation. Adding the root's window
                // offset and half the tail's size aims the finger at the tail's centre in window
                // coordinates.
                val at = IntArray(2).also { b.root.getLocationInWindow(it) }
                finger(game, centre(d), PointF(at[0] + tail.getTailX() + tail.tailWidth / 2, at[1] + tail.getTailY() + tail.tailHeight / 2))
                assertEquals(1f, d.scaleX)
            }
            // the blocks themselves are locked, so a dismissed dialog can't lead to a second post
            val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
            assertFalse(b.dragLayout3.onTouchEvent(down))
        }
    }

    @Test
    fun findRule() {
        val game = open(13, FindRuleActivity::class.java)
        val drags = listOf(game.binding.dragImageOne, game.binding.dragImageTwo)
        // by touch: an answer picture let go on its gap moves there and stays through the next layout
        val gap = game.answerViews[game.answerPairs[0].first.first]
        touchDrag(game, drags[0], gap)
        assertEquals(centre(gap), centre(drags[0]))
        rightThenWrong(13) { right ->
            // drag j carries the picture of the gap in row answerPairs[j].first.first
            val rows = game.answerPairs.map { it.first.first }
            // With two drags, reversing the rows sends each picture to the other's gap, so every
            // drop is wrong.
            val to = if (right) rows else rows.reversed()
            drags.forEachIndexed { j, d ->
                val gap = game.answerViews[to[j]]
                // gap.x and gap.y are relative to the gap's row. Adding the row's own y moves the
                // drop point into the coordinates of the container the rows sit in.
                drop(d, gap.x, gap.y + (gap.parent as View).y)
            }
        }
    }

    @Test
    fun selectColor() {
        val game = open(5, SelectColorActivity::class.java)
        val b = game.field<app.ui.binding.DragBoardBinding>("binding")
        val drags = listOf(b.dragLayoutTop, b.dragLayoutBottom, b.dragLayoutLeft, b.dragLayoutRight)
        val cards = listOf(b.layoutSlot1, b.layoutSlot2, b.layoutSlot3, b.layoutSlot4)
        rightThenWrong(5) { right ->
            // picture k goes on the card showing its colour, card answerIndexes[k]
            val colour = game.field<List<Int>>("answerIndexes")
            val to = targets(colour, right)
            // a finger takes each picture onto its card: the picture moves there and stays
            drags.forEachIndexed { k, d ->
                idle { d.isEnabled }
                finger(game, centre(d), centre(cards[to[k]]))
                // The centre check right after the finger lifts shows the picture was moved onto
                // the card, not just released there.
                assertEquals(centre(cards[to[k]]), centre(d))
            }
        }
    }

    @Test
    fun pictureLine() {
        val game = open(3, PictureLineActivity::class.java)
        val b = game.field<app.ui.binding.AbstractMainBinding>("binding")
        val pictures = listOf(b.iconTwo, b.iconFour, b.iconEight, b.iconSix)
        val words = listOf(b.enTextOne, b.enTextTwo, b.enTextFour, b.enTextThree)
        val items = listOf("rabbit", "bird", "tree", "sun")
        rightThenWrong(3) { right ->
            idle { !game.field<Boolean>("isBusy") }
            // the red pen, then lines from each picture to a word, by a finger on the window
            finger(game, centre(b.iconFifteen))
            // The Long literal is narrowed to the signed Int that selectedColor holds.
            assertEquals(0xFFD65A79.toInt(), b.drawLineView.selectedColor)
            items.forEachIndexed { k, text ->
                val word = words.first { it.text == text }
                // (k + 1) % 4 takes the next item's word and wraps around. For k = 3 (sun) that is
                // rabbit, so every picture gets a wrong word.
                val other = words.first { it.text == items[(k + 1) % 4] }
                finger(game, centre(pictures[k]), centre(if (right) word else other))
            }
        }
    }

    @Test
    fun pictureSelectDragByTouch() {
        val game = open(8, PictureSelectDragActivity::class.java)
        val b = game.field<DragBoardBinding2>("binding")
        ready(game)
        touchDrag(game, b.iconSix, b.iconOne) // the first card's picture onto the first answer box
        assertEquals(centre(b.iconOne), centre(b.iconSix))
    }

    @Test
    fun mazeDrawViewLiesOnThePicture() {
        val b = open(9, MazeActivity::class.java).field<MazeDrawBinding>("binding")
        // bounds gives [x, y, width, height] in window pixels, so the draw view must match the
        // picture in both position and size.
        assertEquals(bounds(b.imageView), bounds(b.drawView))
    }

    /** A finger takes [v] onto [to]'s centre; after the drop settles, a fresh layout (a dropped view stays). */
    private fun touchDrag(game: android.app.Activity, v: View, to: View) {
        finger(game, centre(v), centre(to))
        // idle keeps running until the wall clock passes the 800 ms mark, giving the drop time to
        // settle in real time.
        val end = System.currentTimeMillis() + 800
        idle { System.currentTimeMillis() > end }
        // A new layout pass puts back any view whose position came only from the drag. The centre
        // checks after touchDrag therefore show that the drop kept the new place.
        game.window.decorView.requestLayout()
        idle()
    }

    /**
     * For example, a 50 by 50 view at window point (20, 30) gives [20, 30, 50, 50].
     */
    private fun bounds(v: View) = IntArray(2).also(v::getLocationInWindow).toList() + listOf(v.width, v.height)
}
