/*
 * Plays the first group of game activities through GameTestBase: puzzle, maze, picture selection,
 * picture colouring and drag-to-select. Each test opens its game by question type and reads the
 * private view binding by reflection. It checks layout or state particular to that game, then
 * drives a right and a wrong answer through rightThenWrong, so each round ends in the result
 * dialog and the server's tof. Native graphics mode gives bitmaps real pixels, which the puzzle
 * test samples.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.game

import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.ui.binding.AbstractPrintBinding
import app.ui.binding.BabyListBaseBinding
import app.ui.binding.DragBoardBinding2
import app.ui.binding.MazeDrawBinding
import app.ui.binding.PuzzleLayoutBinding
import com.cmcc.hbb.android.app.hbbqm.bean.SelectInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlin.math.abs

/**
 * Games part 1, each opened from story 101's game list the way the activity map opens it: a right
 * and a wrong answer give 3 and 1 stars and reach the stand-in server as the question's tof; the
 * dialog's replay starts the game again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamesPart1Test : GameTestBase() {

    @Test
    fun puzzleAFingerTakesEachPieceFromTheTrayOntoTheGrid() {
        val game = open(10, PuzzleActivity::class.java)
        val b = game.field<PuzzleLayoutBinding>("binding")
        val puzzle = b.puzzleImageView
        val grid = b.lineView
        // Each piece must have a parent, because centre reads the parent's window position.
        idle { puzzle.dragViews.size == 4 && puzzle.dragViews.all { it.parent != null } }
        // the tray beside the board, both the same size, and the whole picture to copy, all on screen
        assertEquals(listOf(grid.width, grid.height), listOf(puzzle.width, puzzle.height))
        // From left to right come the reference picture, the grid and then the tray, all within
        // the root's width.
        assertTrue(b.imageView2.left >= 0 && b.imageView2.right <= grid.left && grid.right <= puzzle.left && puzzle.right <= b.root.width)
        assertTrue(puzzle.bottom <= b.root.height)
        // the four pieces of the picture can be told apart
        assertEquals(4, puzzle.dragViews.map { (it.drawable as BitmapDrawable).bitmap.run { getPixel(width / 2, height / 2) } }.toSet().size)
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // a piece's 500 ms move
        // 1500 ms of real time leaves room beyond the 500 ms delay before the shuffle.
        val shuffled = System.currentTimeMillis() + 1500 // the pieces shuffle in the tray after a 500 ms delay
        idle { System.currentTimeMillis() > shuffled }
        settle()
        val tray = centre(puzzle)
        // Every piece's centre lies within half the tray's size of the tray's centre.
        assertTrue(puzzle.dragViews.all { abs(centre(it).x - tray.x) < puzzle.width / 2 && abs(centre(it).y - tray.y) < puzzle.height / 2 })
        val board = centre(grid)
        // Cells are numbered row by row in a 2 by 2 grid: c % 2 is the column and c / 2 the row,
        // each a quarter of the grid from its centre. For cell 3 on a 400-wide grid centred at x
        // 600, x is 600 + 0.5 × 200 = 700.
        fun cell(c: Int) = PointF(board.x + (c % 2 - 0.5f) * grid.width / 2, board.y + (c / 2 - 0.5f) * grid.height / 2)
        fun move(piece: Int, cell: Int) {
            // Drags from the piece's centre to the cell's centre, then lets the piece's move
            // finish.
            finger(game, centre(puzzle.dragViews[piece]), cell(cell))
            settle()
        }
        // piece i shows picture positionIds[i], which belongs in cell positionIds[i]
        val cells = puzzle.positionIds
        // a taken cell refuses a piece, which goes back to the tray; a piece that moves on frees its cell
        val start = centre(puzzle.dragViews[1])
        move(0, cells[1])
        assertEquals(cell(cells[1]), centre(puzzle.dragViews[0]))
        // Piece 1 aimed at the cell piece 0 already holds goes back to start.
        move(1, cells[1])
        assertEquals(start, centre(puzzle.dragViews[1]))
        // Moving piece 0 on frees cells[1], so piece 1 can now land there.
        move(0, cells[0])
        move(1, cells[1])
        assertEquals(cell(cells[1]), centre(puzzle.dragViews[1]))
        rightThenWrong(10) { right ->
            targets(puzzle.positionIds, right).forEachIndexed { i, c -> move(i, c) }
            // a full board is graded at once and locks the pieces
            assertFalse(puzzle.dragViews[3].isEnabled)
        }
    }

    @Test
    fun mazeThroughEveryCheckpointInOrder() {
        // The maze's hit radius is set before the game opens; view.range must read it as 25.
        MMKV.defaultMMKV().encode("radius", 25) // as ConfigManager stores the server's setting
        val game = open(9, MazeActivity::class.java)
        val b = game.field<MazeDrawBinding>("binding")
        val view = b.drawView
        assertEquals(25f, view.range)
        idle { view.rightPath.size == 4 } // path 0 of story 101's maze, scaled to the view
        rightThenWrong(9) { right ->
            val points = if (right) view.rightPath else view.rightPath.take(1)
            points.forEachIndexed { i, p ->
                val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
                // Events go straight to the draw view, in view coordinates and with zero times, so
                // no debounce applies.
                view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0))
            }
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, points.last().x, points.last().y, 0))
            // The answer is graded when the ok button is clicked, not when the finger lifts.
            click(b.okButton)
        }
    }

    @Test
    fun selectTheRightPicture() {
        val game = open(4, SelectActivity::class.java)
        val b = game.field<BabyListBaseBinding>("binding")
        // The lists are in selectInfo order, so index n names the same item's slot, mark and
        // button.
        val slots = listOf(b.secondImage, b.fourthImage, b.eighthImage, b.sixthImage)
        val marks = listOf(b.fourteenthImage, b.fifteenthImage, b.seventeenthImage, b.sixteenthImage)
        val buttons = listOf(b.tenthImage, b.eleventhImage, b.twelfthImage, b.thirteenthImage)
        rightThenWrong(4) { right ->
            ready(game)
            // No mark shows before a choice, also after a replay.
            assertTrue(marks.none { it.visibility == View.VISIBLE })
            // item n of the shuffled list shows in slot n; a finger on its picture or its button below chooses it
            val n = game.field<SelectInfo>("selectInfo").indexOfFirst { it.answer == right }
            finger(game, centre(if (right) slots[n] else buttons[n]))
            assertEquals(View.VISIBLE, marks[n].visibility)
        }
    }

    @Test
    fun pictureColorRightWhenThePicturesWereSaved() {
        val game = open(6, PictureColorActivity::class.java)
        val b = game.field<AbstractPrintBinding>("binding")
        idle { b.itemOne.drawable is BitmapDrawable && b.itemTwo.drawable is BitmapDrawable }
        rightThenWrong(6) { right ->
            ready(game)
            if (right) {
                finger(game, centre(b.printIcon))
                // A right answer needs the pictures saved first. imageSaved is polled, and two
                // insert statements in the content resolver mean two images were written.
                idle { game.field("imageSaved") }
                assertEquals(2, shadowOf(game.contentResolver).insertStatements.size)
            }
            // Without saving, the ok icon grades the answer as wrong.
            finger(game, centre(b.printOkIcon))
        }
    }

    @Test
    fun pictureSelectDragEveryRightPictureAndNoWrongOne() {
        val game = open(8, PictureSelectDragActivity::class.java)
        val b = game.field<DragBoardBinding2>("binding")
        // items: bird and butterfly fly (answer true), rabbit and fish don't
        rightThenWrong(8) { right ->
            ready(game)
            // Layouts 1 and 3 carry the two right pictures; a wrong round adds layout 2 as well.
            drop(b.dragLayout1, b.iconOne)
            drop(b.dragLayout3, b.iconTwo)
            if (!right) drop(b.dragLayout2, b.iconThree)
            // iconTen submits the answer, and the drag layouts are disabled afterwards.
            click(b.iconTen)
            assertFalse(b.dragLayout1.isEnabled)
        }
        assertTrue(b.iconEleven.visibility == View.VISIBLE && b.iconTwelve.visibility == View.VISIBLE)
    }

    @Test
    fun pictureSelectDragOneSlotOnePictureAndAPartOfTheRightOnesIsWrong() {
        val game = open(8, PictureSelectDragActivity::class.java)
        val b = game.field<DragBoardBinding2>("binding")
        ready(game)
        // Layout 1 takes the iconFour slot, so layout 3 dropped on the same slot is refused.
        drop(b.dragLayout1, b.iconFour)
        assertFalse(drop(b.dragLayout3, b.iconFour.x, b.iconFour.y))
        // Submitting with one right picture placed and the other refused is graded wrong.
        click(b.iconTen)
        result(8, false)
    }
}
