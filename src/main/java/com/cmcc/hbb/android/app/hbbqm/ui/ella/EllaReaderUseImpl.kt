/*
 * Implements the reader SDK's IEllaReaderUse callbacks for one book session, bridging SDK events
 * to an on-screen control overlay and to the host through the constructor lambdas. genControlView
 * inflates the overlay and keeps its views in public fields, which the click listeners and
 * progress callbacks then show or hide. onControllerReady stores the IEllaReaderControl that those
 * listeners and the error and trial-end paths drive. Until both have run, the ?. calls on
 * readerControl and the views do nothing, while the !! uses of pageText, pauseView, playView and
 * nowContext throw. onTryEnd, onResume and onProgressChanged report back through tryEnd,
 * ellaResume and onPageEnd.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.ella

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.ui.NavigationClickListener
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.PositiveOrExitClickListener
import com.quanozo.saassdk.IEllaReaderControl
import com.quanozo.saassdk.IEllaReaderUse
import com.quanozo.saassdk.data.QuestResult
import com.quanozo.saassdk.data.Sentence
import com.quanozo.saassdk.tts.TTSConfig
import java.lang.ref.WeakReference
import java.util.Locale

class EllaReaderUseImpl constructor(context: Context,bookCode: String,flag:Boolean,private val tryEnd: (Context) -> Unit,private val ellaResume: () -> Unit,internal val onPageEnd: () -> Unit) :IEllaReaderUse{

    private val handler :WeakReferenceHandler by lazy { WeakReferenceHandler(this) }


    /**
     * The constructor context, used to build the error dialog and to finish the activity; onExit
     * casts it to Activity.
     */
    private val mContext = context
    /**
     * Context last given to genControlView; onTryEnd passes it to tryEnd.
     */
    private var nowContext :Context? = null
    var readerControl: IEllaReaderControl? = null

    var rootView: View? = null

    var exitView: View? = null
    var playView: View? = null
    var pauseView: View? = null
    var upView: View? = null
    var downView: View? = null
    var pageText: TextView? = null


    companion object {
        /**
         * 30*1000 evaluates to 30000; as a var in the companion it is shared by every instance and
         * can be reassigned.
         */
        var DELAY_TIME: Long = 30*1000
    }



    override fun logoRightMargin(): Int {
        return 50
    }

    override fun logoTopMargin(): Int {
        return 14
    }

    override fun onStop() {
        Log.i("ella impl" , "onStop")
    }

    override fun onStart() {
    }

    override fun onPause() {
        Log.i("ella impl" , "onPause")
    }

    override fun onResume() {
        ellaResume.invoke()
    }

    override fun onProgressChanged(bookCode: String, page: Int, totalPage: Int) {
        // Returns early when genControlView has not yet populated the views.
        if (upView == null) {
            return
        }
        // Example: page 1 of 12 hides the up arrow and shows "1/12"; page 12 of 12 shows the
        // arrow, invokes onPageEnd and shows "12/12"; page 0 leaves the text as it was.
        if (page == 1) {
            upView?.visibility = View.GONE
        } else {
            upView?.visibility = View.VISIBLE
        }
        if (totalPage - page == 0) {
            onPageEnd.invoke()
        }
        if (page != 0) {
            // Locale.ROOT keeps the digits ASCII whatever the device locale.
            pageText!!.text = String.format(Locale.ROOT,"%d/%d", page, totalPage)
        }
    }

    override fun onReaderModeChanged(mode: Int) {
        // Mode 1 shows the pause button and any other mode hides it; the play button is hidden
        // either way.
        pauseView!!.visibility = if (mode == 1) View.VISIBLE else View.GONE
        playView!!.visibility = View.GONE
    }

    override fun onTipsEnable(show: Boolean) {
        super.onTipsEnable(show)
    }

    override fun onTipsShow(show: Boolean) {
        super.onTipsShow(show)
    }

    override fun onSuccess() {
    }

    override fun onViewerReady(ready: Boolean) {
    }

    override fun genControlView(context: Context): View? {
        this.nowContext = context
        // On API 28 and later the window may lay out into the display cutout on short edges; this
        // needs the context to be an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window: Window = (context as Activity).window
            val lp = window.attributes

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp

        }

        rootView = View.inflate(context, R.layout.activity_ella_reader,null)
        exitView = rootView?.findViewById(R.id.exit)
        playView = rootView?.findViewById(R.id.play)
        pauseView = rootView?.findViewById(R.id.pause)
        upView = rootView?.findViewById(com.quanozo.saassdk.R.id.up)
        downView = rootView?.findViewById(R.id.down)
        pageText = rootView?.findViewById(R.id.pages)
        rootView?.findViewById<View>(R.id.rl_pages)
        // Play and up go to ReaderClickListener with codes 0 and 1, which resume playback and go
        // to the previous page; pause uses ActionClickListener code 1 (cancelPause).
        playView?.setOnClickListener(ReaderClickListener(this,0))
        pauseView?.setOnClickListener(ActionClickListener(this,1))
        exitView?.setOnClickListener(ActionClickListener2(this,8))

        downView?.setOnClickListener(NavigationClickListener(this,7))
        upView?.setOnClickListener(ReaderClickListener(this,1))
        return rootView as View
    }

    override fun onExit() {
        (mContext as Activity).finish()

    }

    override fun onMediaPlay(play: Boolean) {
    }

    override fun onError(errorCode: Int, err: String) {
        Log.e("ReaderUseImpl", "阅读器启动失败:"+"errorCode=$errorCode msg=$err");
        // The dialog is built on mContext rather than on the context given to genControlView.
        val builder = AlertDialog.Builder(mContext)
                .setTitle("阅读器启动失败")
                .setMessage(err)
                .setPositiveButton(
                        "确定", PositiveOrExitClickListener(this,1)
                )
        val dialog = builder.create()
        dialog.show()
    }

    override fun loadingErr(errorCode: Int) {
        // Code 11 is logged first. Every code then tells the reader to exit.
        if (errorCode == 11){
            Log.e("ReaderUseImpl", "loadingErr errorCode=$errorCode")
        }
        readerControl?.exit()
    }

    override fun loadingBook() {
        super.loadingBook()
    }

    override fun loadingSuccess() {
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return super.dispatchGenericMotionEvent(event)
    }



    override fun genLoadingView(context: Context): View? {
        return null
    }

    override fun onLoadComplete(rootView: View) {
    }

    override fun onControllerReady(readerControl: IEllaReaderControl) {
        this.readerControl = readerControl //保存控制接口，完成阅读器的控制
    }

    override fun getSubtitleDeaconConfig(): TTSConfig? {
        return null
    }

    override fun onSubtitleSentence(zworlds: List<Sentence>) {
    }

    override fun onSubtitleStart() {
    }

    override fun onSubtitleErr(errMsg: String) {
    }

    override fun onTryEnd() {
        // Playback is paused before tryEnd runs; nowContext must already be set by genControlView,
        // or the !! throws.
        readerControl?.pause()
        tryEnd.invoke(nowContext!!)
    }

    override fun onBookEnd() {
    }

    override fun onReaderSuccess() {
    }

    override fun onClassModeEnd() {
    }

    override fun onClassModeResult(results: Array<QuestResult>) {
    }

    override fun onAutoPageDown(nextPosition: Int) {
        super.onAutoPageDown(nextPosition)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun canExitWithKEYBACK(): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onPageEnd(page: Int) {
        super.onPageEnd(page)
    }

    /**
     * Holds the impl only weakly, so messages queued on the main looper do not keep it reachable;
     * handleMessage ignores a message once the impl has been collected.
     */
    internal class WeakReferenceHandler(obj: EllaReaderUseImpl) : Handler(Looper.getMainLooper()) {
        private val mRef: WeakReference<EllaReaderUseImpl>

        init {
            mRef = WeakReference(obj)
        }

        override fun handleMessage(msg: Message) {
            val theClass = mRef.get()
            if (theClass != null) {
                if (msg.what == 1) {
                }
            }
        }
    }

}
