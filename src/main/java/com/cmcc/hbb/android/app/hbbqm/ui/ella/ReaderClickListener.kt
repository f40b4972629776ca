/*
 * Handles the reader overlay's play and up buttons: code nextPage (0) resumes playback, and any
 * other code goes to the previous page.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.ella

import android.view.View

class ReaderClickListener (private val readerUse: EllaReaderUseImpl,private val actionType:Int) :View.OnClickListener{

    companion object {
        const val nextPage: Int = 0
        
    }

    override fun onClick(view: View?) {
        when (actionType) {
            nextPage -> {
                val bl = readerUse.readerControl?.resume()
                // A false or null resume result leaves the buttons as they are.
                if (bl == true) {
                    view?.visibility = View.GONE
                    readerUse.pauseView?.visibility = View.VISIBLE
                    val currentPage = readerUse.readerControl?.currentPage
                    // After a successful resume the up arrow reappears except on page 1, matching
                    // onProgressChanged.
                    if (currentPage != 1) readerUse.upView?.visibility = View.VISIBLE
                    readerUse.downView?.visibility = View.VISIBLE
                }
            }
            else -> {
                //上一页
                readerUse.readerControl?.lastPage()
            }
        }
    }
}
