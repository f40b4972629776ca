/*
 * Takes album, story, purchase flag and question from the intent, reads the book code from the
 * question's JSON and finishes at once without one. It then asks the server for a sign, downloads
 * the book unless the SDK already has it, and starts the SDK reader with an EllaReaderUseImpl that
 * calls back here for the buy prompt or a correct answer. A failed sign request or download toasts
 * its message and finishes.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.ella

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.ui.binding.LottieLoadingBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.QuestionInfoItem
import com.cmcc.hbb.android.app.hbbqm.bean.VideoInfo
import com.cmcc.hbb.android.app.hbbqm.http.EllaSignRequest
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.manager.AnswerManager
import com.cmcc.hbb.android.app.hbbqm.toast.ToastHelper
import com.cmcc.hbb.android.app.hbbqm.ui.MallActivity
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.SurePayDialog
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.VerifyDialog
import com.cmcc.hbb.android.app.hbbqm.util.parseJson
import com.quanozo.saassdk.EllaReaderApi
import com.quanozo.saassdk.IDownloadListener
import com.quanozo.saassdk.IEllaSign
import com.quanozo.saassdk.data.BookInfo
import kotlin.jvm.internal.Ref

/**
 * A reader-type item of the activity map (QuestionLevelActivity, story type "咿啦"). The book's
 * sign comes from the app server (ella/getSign); the book is downloaded with its progress on this
 * screen and then opened, and the SDK's own reader activity shows it on top. The reader's
 * overlay and callbacks are EllaReaderUseImpl, kept in androidx.collection.AppGlobals.readerUse while it reads.
 */
class EllaReaderActivity : AppCompatActivity() {

    internal lateinit var binding: LottieLoadingBaseBinding
    private var questionInfo: QuestionInfoItem? = null
    /**
     * -1 when the intent lacks them; they are only passed on with the answer.
     */
    private var albumId: Long = 0
    private var storyId: Long = 0
    private var buyFlag = false
    /**
     * Held so each new prompt dismisses the previous one and onDestroy can close whatever is still
     * showing.
     */
    private var surePayDialog: SurePayDialog? = null
    private var verifyDialog: VerifyDialog? = null

    /** The reader asks again for the sign when it sends subtitles to segmentation. */
    private val ellaSign = IEllaSign { bookCode, callBack ->
        requestSign(bookCode, { callBack.onGetSign(it) }, { callBack.onErr(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_ella_main, null, false)
        setContentView(binding.root)
        binding.ivExit.setOnClickListener(ActionClickListener(this, ActionClickListener.cancelBackEvent))

        albumId = intent.getLongExtra("album_id", -1L)
        storyId = intent.getLongExtra("story_id", -1L)
        buyFlag = intent.getBooleanExtra("buy_flag", false)
        questionInfo = intent.getParcelableExtra("question_info")
        // The reader item's structure is the video's: its book_code names the book.
        val bookCode = parseJson(questionInfo?.questionStructure, VideoInfo::class.java)?.bookCode
        // A missing structure, JSON that does not parse and an empty book_code all end here,
        // before any request.
        if (bookCode.isNullOrEmpty()) {
            finish()
            return
        }
        // The same sign is passed on to download and then to open.
        requestSign(bookCode, { sign -> download(bookCode, sign) }) { msg ->
            ToastHelper.show(msg)
            finish()
        }
    }

    private fun requestSign(bookCode: String, onSign: (String) -> Unit, onErr: (String) -> Unit) {
        // Only the response's data reaches onSign, and only the message reaches onErr; the error
        // code is dropped.
        HttpManager.doRequest(EllaSignRequest(mapOf("bookCode" to bookCode)), { onSign(it.data) }, { _, msg -> onErr(msg) })
    }

    private fun download(bookCode: String, sign: String) {
        val api = EllaReaderApi.getInstance()
        // A book already downloaded skips the progress display and opens at once.
        if (api.checkIsDownloaded(bookCode, 1)) {
            open(bookCode, sign)
            return
        }
        api.startDownload(this, bookCode, sign, object : IDownloadListener {
            override fun onStart(bookCode: String) {
                binding.progressTv.text = "0%"
            }

            override fun onProgress(bookCode: String, progress: Float) {
                // The progress is truncated for display, so 42.9 shows as "42%".
                binding.progressTv.text = "${progress.toInt()}%"
            }

            override fun onFinish(bookCode: String) {
                open(bookCode, sign)
            }

            override fun onError(bookCode: String, errorCode: Int, errorMsg: String) {
                ToastHelper.show(errorMsg)
                finish()
            }
        })
    }

    /** Without VIP the book opens in try mode (1), which ends in onTryEnd and the buy prompt. */
    private fun open(bookCode: String, sign: String) {
        // The empty lambda fills a callback slot with no action; showBuyDialog and postAnswer are
        // passed as references so the reader can call back into this activity.
        val readerUse = EllaReaderUseImpl(this, bookCode, buyFlag, ::showBuyDialog, {}, ::postAnswer)
        // Stored globally so the buy prompt's cancel branch can reach the reader's control.
        androidx.collection.AppGlobals.readerUse = readerUse
        EllaReaderApi.getInstance().startReader(
            this,
            BookInfo(bookCode, sign, readerUse).setEllaSign(ellaSign).setBookPlayMode(if (buyFlag) 1 else 0)
        )
    }

    private fun postAnswer() {
        // questionInfo can't be null here, since onCreate finishes before any reader exists when
        // it is; the answer is posted as correct with the current time.
        AnswerManager.postAnswer(albumId, storyId, questionInfo!!.id, true, System.currentTimeMillis())
        // The result is set but the activity isn't finished; the caller gets it when this screen
        // closes.
        setResult(RESULT_OK)
    }

    /**
     * Shown over the reader (context). Confirming leads through the verify dialog to MallActivity;
     * a verify dialog closed unconfirmed brings the prompt back; cancelling leaves the reader.
     */
    private fun showBuyDialog(context: Context) {
        surePayDialog?.dismiss()
        surePayDialog = SurePayDialog(
            context,
            "您不是会员，无法查看相关内容",
            true,
            {
                // A mutable holder lets the confirm handler clear the action that the dismiss
                // listener would otherwise run.
                val cancelFun = Ref.ObjectRef<(() -> Unit)?>()
                cancelFun.element = { showBuyDialog(context) }
                verifyDialog?.dismiss()
                verifyDialog = VerifyDialog(context) {
                    // Cleared before dismissing, so a confirmed dismissal doesn't bring the buy
                    // prompt back.
                    cancelFun.element = null
                    verifyDialog?.dismiss()
                    context.startActivity(Intent(context, MallActivity::class.java))
                }
                verifyDialog?.setOnDismissListener(DismissCancelListener(cancelFun))
                verifyDialog?.show()
                surePayDialog?.dismiss()
            },
            {
                surePayDialog?.dismiss()
                // If the global hook is already null, nothing is exited.
                androidx.collection.AppGlobals.readerUse?.readerControl?.exit()
            }
        )
        // Not cancelable, so back or an outside tap can't close it without a choice.
        surePayDialog?.setCancelable(false)
        surePayDialog?.showWithAudio(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        surePayDialog?.dismiss()
        // The listener is removed first, so dismissing here doesn't reopen the buy prompt.
        verifyDialog?.setOnDismissListener(null)
        verifyDialog?.dismiss()
        // When the activity is only being recreated, the hook is kept.
        if (isFinishing) androidx.collection.AppGlobals.readerUse = null
    }
}
