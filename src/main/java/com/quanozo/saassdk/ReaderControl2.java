/*
 * Bridges the QuanoZoViewer reading engine and the host app. Engine callbacks arrive through the
 * BookViewerCallback methods, are mostly reposted to the main thread through handler, and are
 * forwarded to the IEllaReaderUse given in init. One shared instance, held by EllaReaderControl,
 * keeps the page counters, supported read modes, logo flags and book bundle that both the
 * callbacks and the controller read. The host drives the engine through controller, a dynamic
 * proxy over EllaReaderDelegate that only passes calls on once notifyReaderSuccess has set
 * readerReady. The expected order is init, then getHudView, then the engine callbacks; reset or
 * exitReader clears the state and releases EllaReaderApi.
 */
package com.quanozo.saassdk;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.data.QuestResult;
import com.quanozo.saassdk.data.Sentence;
import com.quanozo.saassdk.utils.PermissionUtils;
import com.quanozo.saassdk.utils.SentenceSplitUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读引擎回调处理与播控
 */
class ReaderControl2 implements BookViewerCallback {

    /**
     * 回调切换到主线程
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set true in notifyReaderSuccess and restoreState and cleared in reset. While it is false,
     * every controller proxy call except toString, equals and hashCode returns a type default
     * instead of reaching the delegate.
     */
    public boolean readerReady = false;

    /**
     * Volatile so that a value written in isViewerReady is visible to delegate calls made on other
     * threads. It gates paging, pause, gotoPage, exit and setReadMode.
     */
    private volatile boolean viewerReady;

    /**
     * Host listener set in init. It is null before init and after reset, which is why every notify
     * method checks it first.
     */
    private IEllaReaderUse readerUse;

    /**
     * Created and added to the book layout in getHudView, and cleared by reset.
     */
    private ImageView logoView;

    /**
     * Built once when the instance is constructed, so it is the same proxy object for the whole
     * life of the instance. notifyReaderSuccess hands it to the host.
     */
    private final IEllaReaderControl controller = createControllerProxy();

    /**
     * View returned by the host's genControlView. getHudView returns it to the engine, and it is
     * passed on in onLoadComplete.
     */
    private View controlView;

    /**
     * Must be set before getHudView, which returns null without it. It is also required for TTS
     * speech, audio focus and Chinese subtitle segmentation.
     */
    private Activity readerActivity;

    /**
     * Optional. When it is null, subtitles that contain Chinese produce an onSubtitleErr instead
     * of being segmented.
     */
    private IEllaSign sign;

    /**
     * Last engine page seen in isViewerReady. It is 0 after reset, so the first ready report with
     * a non-zero engine page always posts progress.
     */
    private int currentPage;

    /**
     * Filled from the engine only while it is still 0, which in practice means once per session.
     */
    private int totalPages;

    /**
     * Becomes true the first time the logo fades in. It is not cleared until reset, so the logo
     * appears at most once per session.
     */
    private boolean logoVisible;

    /**
     * True while the logo is on screen and not yet fading out. It lets the delayed hide skip a
     * logo that has already been hidden.
     */
    private boolean logoShown;

    /**
     * Activity passed to init. handleLoadSuccess uses it to start EllaReaderActivity and then
     * drops the reference.
     */
    private Activity launchActivity;

    /**
     * Kept sorted ascending so that Arrays.binarySearch is valid both in the permission check and
     * in setReadMode.
     */
    private int[] supportedReadModes;

    /**
     * Supplies the "bookCode", "linkMode" and "bookPlayMode" values read elsewhere in this class.
     */
    private Bundle bookBundle;

    /**
     * Filled from the "readType" field of the permission data in handleLoadSuccess.
     */
    private String readType;

    private EllaTTs tts;

    /**
     * Raw mode string from the permission data. Unlike most fields, reset does not clear it.
     */
    private String bookMode;

    /**
     * Private so that the only instance is the one created by the EllaReaderControl holder.
     */
    private ReaderControl2() {
    }

    /**
     * The holder class is initialized on first use, so the JVM creates the instance lazily and
     * exactly once.
     */
    public static ReaderControl2 getInstance() {
        return EllaReaderControl.getInstance();
    }

    /**
     * The delegate is an inner class, so it reads this instance's fields such as viewerReady and
     * supportedReadModes.
     */
    private IEllaReaderControl createDelegate() {
        return new EllaReaderDelegate();
    }

    /**
     * Clears logoShown before starting the fade, so later hide requests are skipped. The view is
     * set to GONE only once the fade to alpha 0 ends, and the null check covers a reset that
     * happens during the animation.
     */
    private void hideLogo() {
        logoShown = false;
        logoView.animate().alpha(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (logoView != null) {
                    logoView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    /**
     * 隐藏logo
     */
    private void hideLogoIfShown() {
        // Runs from the 5000 ms delayed task. If a page change or a mode switch has already hidden
        // the logo, this does nothing.
        if (logoShown) {
            hideLogo();
        }
    }

    /**
     * Posted from isViewerReady. It sends the book code and the page numbers, then updates the
     * logo with forceRemove false, so page 1 may show it; for example, page 3 hides it.
     */
    private void reportProgress() {
        if (readerUse != null) {
            readerUse.onProgressChanged(bookBundle.getString("bookCode"), currentPage, totalPages);
            updateLogoVisibility(currentPage, false);
        }
    }

    private void notifyBookEnd() {
        if (readerUse != null) {
            readerUse.onBookEnd();
        }
    }

    /**
     * After telling the host, advances one page unless the engine's current page equals its page
     * count.
     */
    private void notifyClassModeEnd() {
        if (readerUse != null) {
            readerUse.onClassModeEnd();
            if (QuanoZoViewer.getCurrentPage() != QuanoZoViewer.getBookPages()) {
                QuanoZoViewer.pageDown();
            }
        }
    }

    /**
     * readerReady is set before the controller is handed out, so controller calls the host makes
     * inside onControllerReady already pass the proxy gate.
     */
    private void notifyReaderSuccess() {
        if (readerUse != null) {
            readerUse.onReaderSuccess();
            readerReady = true;
            readerUse.onControllerReady(controller);
        }
    }

    private void notifyLoadingSuccess() {
        if (readerUse != null) {
            readerUse.loadingSuccess();
        }
    }

    private void notifyLoadingBook() {
        if (readerUse != null) {
            readerUse.loadingBook();
        }
    }

    private void notifyTryEnd() {
        if (readerUse != null) {
            readerUse.onTryEnd();
        }
    }

    private void notifySubtitleStart() {
        if (readerUse != null) {
            readerUse.onSubtitleStart();
        }
    }

    private void dispatchSubtitleStart() {
        if (readerUse != null) {
            readerUse.onSubtitleStart();
        }
    }

    private void notifySubtitleError() {
        if (readerUse != null) {
            readerUse.onSubtitleErr("mEllaSign is null,please implements and init");
        }
    }

    private void notifyLoadComplete() {
        if (readerUse != null) {
            readerUse.onLoadComplete(controlView);
        }
    }

    private void notifyTipsShow(boolean showTips) {
        if (readerUse != null) {
            readerUse.onTipsShow(showTips);
        }
    }

    private void notifyTipsEnable(boolean enable) {
        if (readerUse != null) {
            readerUse.onTipsEnable(enable);
        }
    }

    private void notifyPageEnd(int pageIndex) {
        if (readerUse != null) {
            readerUse.onPageEnd(pageIndex);
        }
    }

    private void notifyMediaPlay(boolean pause) {
        if (readerUse != null) {
            readerUse.onMediaPlay(!pause);
        }
    }

    private void notifySubtitleSentence(List<Sentence> sentences) {
        if (readerUse != null) {
            readerUse.onSubtitleSentence(sentences);
        }
    }

    private void notifyViewerReady(boolean isReady) {
        if (readerUse != null) {
            readerUse.onViewerReady(isReady);
        }
    }

    /**
     * Each string is parsed as a JSON object with the keys pageid, questionid, result,
     * timeoutnumber and wrongnumber. Missing keys become 0 or "" through the opt getters. A null
     * or empty array delivers an empty QuestResult array.
     */
    private void parseClassModeResults(String[] results) {
        if (readerUse != null) {
            if (results != null && results.length != 0) {
                QuestResult[] questionResults = new QuestResult[results.length];
                for (int i = 0; i < results.length; i++) {
                    try {
                        JSONObject rootJson = new JSONObject(results[i]);
                        QuestResult quest = new QuestResult();
                        quest.setPageId(rootJson.optInt("pageid"));
                        quest.setQuestionId(rootJson.optInt("questionid"));
                        quest.setResult(rootJson.optString("result"));
                        quest.setTimeOutNumber(rootJson.optInt("timeoutnumber"));
                        quest.setWrongNumber(rootJson.optInt("wrongnumber"));
                        questionResults[i] = quest;
                    } catch (JSONException e) {
                        readerUse.onClassModeResult(new QuestResult[0]);
                        e.printStackTrace();
                    }
                }
                readerUse.onClassModeResult(questionResults);
            } else {
                readerUse.onClassModeResult(new QuestResult[0]);
            }
        }
    }

    /**
     * The host hears of the error first. When needRelease is true, the engine activity and this
     * object are then reset, and reset also releases EllaReaderApi.
     */
    private void notifyError(int errorCode, String errorMessage, boolean needRelease) {
        if (readerUse != null) {
            readerUse.onError(errorCode, errorMessage);
        }
        if (needRelease) {
            ReaderUtils.resetCocosActivity();
            reset();
        }
    }

    /**
     * forceRemove or any page other than 1 hides a shown logo. On page 1 the logo fades in only if
     * it has not been shown yet, and a hide is scheduled 5000 ms later. For example, a second
     * report of page 1 does nothing, because logoVisible stays true until reset.
     */
    private void updateLogoVisibility(int currentPage, boolean forceRemove) {
        if (forceRemove || currentPage != 1) {
            if (logoShown) {
                hideLogo();
            }
        } else {
            if (!logoVisible) {
                logoVisible = true;
                logoShown = true;
                logoView.setVisibility(View.VISIBLE);
                logoView.setAlpha(0f);
                logoView.animate().alpha(1f).start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLogoIfShown();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Must be called before the engine asks for getHudView, or no overlay is built.
     */
    public void setReaderActivity(Activity readerActivity) {
        this.readerActivity = readerActivity;
    }

    /**
     * 初始化阅读参数
     *
     * @param activity
     * @param ellaReaderUse
     * @param sign
     * @param bookBundle
     */
    public void init(Activity activity, IEllaReaderUse ellaReaderUse, IEllaSign sign, Bundle bookBundle) {
        ReaderUtils.logInfo("EllaReaderControl", "Activity=" + activity + ", ellaReaderUse=" + ellaReaderUse);
        // Only the listener is required here. The activity, sign and bundle are stored as given.
        if (ellaReaderUse == null) {
            throw new IllegalArgumentException("IEllaReaderUse should not be null");
        }
        this.launchActivity = activity;
        this.readerUse = ellaReaderUse;
        this.sign = sign;
        this.bookBundle = bookBundle;
    }

    /**
     * Forwards the key event to the host and returns false when there is no listener, so the
     * caller can fall back to default handling.
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        if (readerUse != null) {
            return readerUse.onKeyDown(keyCode, event);
        }
        return false;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (readerUse != null) {
            return readerUse.dispatchGenericMotionEvent(event);
        }
        return false;
    }

    public void endBookViewer() {
        QuanoZoViewer.endBookViewer();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        if (readerUse != null) {
            return readerUse.onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * The visibility flag goes in as notifyMediaPlay's pause argument, which negates it. So
     * isVisible true becomes onMediaPlay(false).
     */
    @Override
    public void bookPageButtonVisible(boolean isVisible) {
        handler.post(() -> notifyMediaPlay(isVisible));
    }

    /**
     * Builds the overlay: the host control view at full size, a 135x37 dp logo at the end side
     * with the host's margins that starts INVISIBLE, and an optional loading view that starts
     * GONE. It also creates the TTS. Returns controlView, which may be null, and returns null when
     * the activity or the listener is missing.
     */
    @Override
    public View getHudView(ViewGroup bookLayout) {
        if (readerActivity != null && readerUse != null) {
            ReaderUtils.logInfo("EllaReaderControl", "mEllaReaderUser=" + readerUse);
            Context context = bookLayout.getContext();
            View view = readerUse.genControlView(context);
            if (view != null) {
                bookLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
                controlView = view;
            }
            logoView = new ImageView(bookLayout.getContext());
            logoView.setImageResource(R.mipmap.ella_logo);
            logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ReaderUtils.dpToPx(135), ReaderUtils.dpToPx(37));
            // Gravity and margins come from FrameLayout.LayoutParams, so they only take effect
            // when bookLayout places its children as a FrameLayout does.
            lp.gravity = Gravity.END;
            lp.rightMargin = ReaderUtils.dpToPx(readerUse.logoRightMargin());
            lp.topMargin = ReaderUtils.dpToPx(readerUse.logoTopMargin());
            bookLayout.addView(logoView, lp);
            logoView.setVisibility(View.INVISIBLE);

            View loadingView = readerUse.genLoadingView(readerActivity);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                bookLayout.addView(loadingView, new ViewGroup.LayoutParams(-1, -1));
            }
            tts = new EllaTTs(readerUse.getSubtitleDeaconConfig());
            return controlView;
        }
        return null;
    }

    @Override
    public void isViewerReady(boolean isHandlerReady) {
        // Stores the flag and tells the host. When the viewer is ready and the engine page differs
        // from the last one seen, the page is updated, the total is filled once and progress is
        // posted. restoreState calls this with true.
        this.viewerReady = isHandlerReady;
        ReaderUtils.logDebug("EllaReaderControl", "isHandlerReady:" + viewerReady);
        handler.post(() -> notifyViewerReady(isHandlerReady));
        if (this.viewerReady && currentPage != QuanoZoViewer.getCurrentPage()) {
            currentPage = QuanoZoViewer.getCurrentPage();
            if (totalPages == 0) {
                totalPages = QuanoZoViewer.getBookPages();
            }
            handler.post(this::reportProgress);
        }
    }

    @Override
    public void onAutoPageDown(final int pageIndex) {
        ReaderUtils.logInfo("EllaReaderControl", "pageIndex=" + pageIndex);
        // The host is told of the automatic page turn 500 ms after the engine reports it.
        handler.postDelayed(() -> notifyAutoPageDown(pageIndex), 500);
    }

    @Override
    public void onBookDownloadFinish() {
        ReaderUtils.logInfo("EllaReaderControl", "onBookDownloadFinish");
    }

    @Override
    public void onBookDownloadProgress(float v) {
        ReaderUtils.logInfo("EllaReaderControl", "onBookDownloadProgress");
    }

    @Override
    public void onBookEnd() {
        // Only when the engine's play mode is 1 does this report onTryEnd, 500 ms later. In every
        // other mode, book end produces no host notification here.
        if (QuanoZoViewer.getBookPlayMode() == 1) {
            handler.postDelayed(() -> {
                notifyTryEnd();
            }, 500);
        }
    }

    @Override
    public void onClassModeEnd() {
        ReaderUtils.logInfo("EllaReaderControl", "onClassModeEnd");
        handler.post(() -> notifyClassModeEnd());
    }


    @Override
    public void onClassModeResult(String[] results) {
        ReaderUtils.logInfo("EllaReaderControl", Arrays.toString(results));
        // The raw strings are logged on the calling thread, but parsed and delivered on the main
        // thread.
        handler.post(() -> parseClassModeResults(results));
    }

    @Override
    public void onControllDeaconPlay() {
        ReaderUtils.logInfo("EllaReaderControl", "onControlDeaconPlay");
        // Stops any ongoing TTS speech when the engine signals its own playback. tts is only
        // created in getHudView.
        tts.stopSpeaking();

    }

    @Override
    public void onMemoryOverflow() {
        ReaderUtils.logInfo("EllaReaderControl", "onMemoryOverflow");
    }

    @Override
    public void onPageEnd(int pageIndex) {
        handler.post(() -> notifyPageEnd(pageIndex));
        ReaderUtils.logInfo("EllaReaderControl", "onPageEnd");
    }

    @Override
    public void onPageStateNotice(int state, int pageIndex) {
        ReaderUtils.logInfo("EllaReaderControl", "onPageStateNotice");
    }

    @Override
    public void onStateCodeNotice(int stateCode) {
        ReaderUtils.logInfo("EllaReaderControl", "onStateCodeNotice=" + stateCode);
        // Codes 6, 3 and 7 post errors 1044, 10410 and 1045 with release. Codes 0 and 11 both
        // report loading success, 12 reports loading, and 13 passes controlView to onLoadComplete.
        // Any other code is ignored.
        switch (stateCode) {
            case 6:   // 绘本解压失败
                postError(1044, "书籍解压失败", true);
                break;
            case 3:   //绘本无数据
                postError(10410, "书籍解析内容为空", true);
                break;
            case 7:   //绘本md5校验失败
                postError(1045, "书籍md5校验失败", true);
                break;
            case 0:
                handler.post(() -> notifyLoadingSuccess());
                break;
            case 11:
                handler.post(() -> notifyLoadingSuccess());
                break;
            case 12:
                handler.post(() -> notifyLoadingBook());
                break;
            case 13:
                handler.post(() -> notifyLoadComplete());
                break;
            default:
                break;

        }
    }

    /**
     * Stops speech, then checks whether any sentence is Chinese. If none is, the list goes to the
     * host unchanged. Otherwise, when both a sign and an activity exist, each sentence's words are
     * joined and the sentence is closed with "#"; for example, [a,b] and [c] become "ab#c#". That
     * text is signed for the book code and sent to EllaNet.segmentChinese. A failure at any stage
     * reaches the host as onSubtitleErr on the main thread.
     */
    public void handleSentences(List<Sentence> sentences) {
        tts.stopSpeaking();
        boolean hasChineseSentence = false;
        for (Sentence sentence : sentences) {
            ReaderUtils.logInfo("EllaReaderControl", sentence.toString());
            if (sentence.isChineseSentence()) {
                hasChineseSentence = true;
                break;
            }
        }
        if (hasChineseSentence) {
            Activity activity = readerActivity;
            if (sign != null && activity != null) {

                // Local copies are captured by the callbacks, so the asynchronous replies use the
                // values read at request time even if reset clears the fields in between.
                IEllaSign ellaSign = this.sign;

                StringBuilder tmp = new StringBuilder();
                for (Sentence sentence : sentences) {
                    for (String s : sentence.wordList) {
                        tmp.append(s);
                    }
                    tmp.append("#");
                }

                String bizData = tmp.toString();
                // Read now, because reset sets bookBundle to null and the sign and network
                // callbacks may run after that.
                int linkMode = this.bookBundle.getInt("linkMode");

                ellaSign.getSign(this.bookBundle.getString("bookCode"), new IEllaSign.SignCallBack() {
                    @Override
                    public void onGetSign(String sign) {
                        EllaNet.segmentChinese(activity, linkMode, sign, bizData, new ICallback() {
                            @Override
                            public void onError(String errorCode, String remsg) {
                                handler.post(() -> {
                                    if (readerUse != null) {
                                        readerUse.onSubtitleErr("response err,msg=" + remsg);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(JSONObject json) {
                                JSONArray data = json.optJSONArray("data");
                                if (data == null) {
                                    handler.post(() -> {
                                        if (readerUse != null) {
                                            readerUse.onSubtitleErr("server err,data is null");
                                        }
                                    });
                                } else {
                                    // Each "#" item closes the current sentence and starts a new
                                    // one. Words after the last "#" are not added; for example,
                                    // ["w1","w2","#","w3"] yields one sentence [w1,w2].
                                    List<Sentence> sentenceList = new ArrayList<>();
                                    List<String> wordList = new ArrayList<>();
                                    Sentence sentence = new Sentence();

                                    for (int i = 0, len = data.length(); i < len; i++) {
                                        if (!"#".equals(data.optString(i))) {
                                            wordList.add(data.optString(i));
                                        } else {
                                            sentence.wordList = wordList;
                                            sentenceList.add(sentence);
                                            wordList = new ArrayList<>();
                                            sentence = new Sentence();
                                        }
                                    }
                                    handler.post(() -> {
                                        if (readerUse != null) {
                                            readerUse.onSubtitleSentence(sentenceList);
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onErr(String msg) {
                        handler.post(() -> {
                            if (readerUse != null) {
                                readerUse.onSubtitleErr("get sign err msg=" + msg);
                            }
                        });
                    }
                });
            } else {
                handler.post(() -> notifySubtitleError());
            }
        } else {
            handler.post(() -> notifySubtitleSentence(sentences));
        }
    }

    @Override
    public void onSubtitleDeacon(String text) {
        ReaderUtils.logInfo("EllaReaderControl", text);
        // Speaks only non-empty text, and only while a reader activity is set.
        if (!TextUtils.isEmpty(text) && readerActivity != null) {
            tts.speak(text);
        }
    }

    @Override
    public void onSubtitleSelect(Object[] subtitleSentence) {
        // The host is told a subtitle started before the sentences are split and processed.
        handler.post(() -> notifySubtitleStart());

        ReaderUtils.logInfo("EllaReaderControl", Arrays.toString(subtitleSentence));

        // The selected subtitle objects are split by SentenceSplitUtils, then follow the same
        // Chinese-or-direct path in handleSentences.
        List<Sentence> sentences = SentenceSplitUtils.splitSelectedSentences(subtitleSentence);

        handleSentences(sentences);
    }

    @Override
    public void onSubtitleSplit(int segmentID, int sentenceID, Object[] subtitleSentence, String soundFile) {
        // Segment and sentence IDs and the sound file are only logged. Only the subtitle objects
        // are split and passed on.
        handler.post(() -> dispatchSubtitleStart());

        ReaderUtils.logInfo("EllaReaderControl", "segmentID=" + segmentID + " sentenceID=" + sentenceID + " " + Arrays.toString(subtitleSentence) + " soundFile=" + soundFile);

        List<Sentence> sentences = SentenceSplitUtils.splitSegmentSentences(subtitleSentence);

        handleSentences(sentences);
    }

    @Override
    public void onTipsEnable(boolean isEnable) {
        handler.post(() -> notifyTipsEnable(isEnable));
        ReaderUtils.logInfo("EllaReaderControl", "onTipsEnable");
    }

    @Override
    public void onTipsShow(boolean isShow) {
        handler.post(() -> notifyTipsShow(isShow));
        ReaderUtils.logInfo("EllaReaderControl", "onTipsShow");
    }

    @Override
    public void onViewerNotice(int stateCode) {
        //6:获取音频焦点    5:放弃音频焦点
        if (stateCode == 0) {
            // State 0 leads to notifyReaderSuccess, which opens the controller proxy gate and
            // hands the controller to the host.
            ReaderUtils.logInfo("EllaReaderControl", "onViewerNotice success, start checkNetwork");
            handler.post(() -> notifyReaderSuccess());
        } else if (stateCode == 6) {
            if (readerActivity != null) {
                requestAudioFocus2(readerActivity.getApplicationContext());
            }
        } else if (stateCode == 5) {
            if (readerActivity != null) {
                abandonAudioFocus2(readerActivity.getApplicationContext());
            }
        }
    }

    @Override
    public void onViewerReadPermissionNotice(int noticeType, String s1) {
        ReaderUtils.logInfo("EllaReaderControl", "onViewerReadPermissionNotice type=" + noticeType + ", p1=" + s1);
        // The API is marked inactive before the notice type is examined, on both the success and
        // the error paths.
        EllaReaderApi.getInstance().setReaderActive(false);
        // Type 11 carries JSON whose "data" object holds bookMode. Each substring maps to a mode:
        // BOOK_PLAY to 0, BOOK_READ to 1, BOOK_PARENTING to 3, BOOK_SELF_STUDY to 4 and BOOK_CLASS
        // to 5. For example, "BOOK_PLAY,BOOK_CLASS" gives [0,5], and a bundle play mode of 1 then
        // posts error 10411 with release.
        if (noticeType == 11) {
            try {
                JSONObject permission = null;
                JSONObject jsonObject = new JSONObject(s1);
                permission = jsonObject.optJSONObject("data");

                if (permission != null) {

                    bookMode = permission.optString("bookMode", "");
                    List<Integer> supportedReadModes = new ArrayList<>();
                    if (bookMode.contains("BOOK_PLAY")) {
                        supportedReadModes.add(0);
                    }
                    if (bookMode.contains("BOOK_READ")) {
                        supportedReadModes.add(1);
                    }
                    if (bookMode.contains("BOOK_SELF_STUDY")) {
                        supportedReadModes.add(4);
                    }
                    if (bookMode.contains("BOOK_CLASS")) {
                        supportedReadModes.add(5);
                    }
                    if (bookMode.contains("BOOK_PARENTING")) {
                        supportedReadModes.add(3);
                    }
                    this.supportedReadModes = new int[supportedReadModes.size()];
                    for (int i = 0; i < supportedReadModes.size(); i++) {
                        this.supportedReadModes[i] = supportedReadModes.get(i);

                    }
                    // Sorting is required because both this check and setReadMode use binary
                    // search.
                    Arrays.sort(this.supportedReadModes);
                    int playMode = bookBundle.getInt("bookPlayMode");
                    if (Arrays.binarySearch(this.supportedReadModes, playMode) < 0) {
                        postError(10411, "暂不支持此阅读模式", true);
                        return;
                    }
                }
                // When "data" is absent, the mode check is skipped and load success proceeds with
                // an empty JSON object.
                JSONObject permissionInfo = permission != null ? permission : new JSONObject();
                handler.post(() -> handleLoadSuccess(permissionInfo));

            } catch (JSONException e) {
                e.printStackTrace();
                // On unparsable JSON, a release happens only when no GL view exists yet.
                postError(1046, "图书数据错误:data=" + s1, !QuanoZoViewer.isGLViewExist());
            }
        } else {
            handler.post(() -> handleErrorMessage(s1));
        }
    }

    /**
     * 上报错误信息，JSON格式时取解析后的信息
     */
    private void handleErrorMessage(String s1) {
        // Text starting with "{" is parsed through ReaderUtils.parseMessage, and the raw text is
        // kept when the parse yields nothing. Code 1041 requires the raw text to equal "联网超时"
        // exactly; any other text gets 1040. A release happens only when no GL view exists.
        String message = s1;
        if (message != null && message.startsWith("{")) {
            String errorMessage = ReaderUtils.parseMessage(message);
            if (!TextUtils.isEmpty(errorMessage)) {
                message = errorMessage;
            }
        }
        int code;
        if (TextUtils.equals("联网超时", s1)) {
            code = 1041;
        } else {
            code = 1040;
        }
        postError(code, message, !QuanoZoViewer.isGLViewExist());
    }

    /**
     * 停止
     */
    public void stopReader() {
        if (readerUse != null) {
            readerUse.onStop();
        }
    }

    /**
     * 暂停
     */
    public void pauseReader() {
        if (readerUse != null) {
            readerUse.onPause();
        }
    }

    /**
     * 开始
     */
    public void startReader() {
        if (readerUse != null) {
            readerUse.onStart();
        }
    }

    /**
     * Like stop, pause and start, this forwards a host lifecycle event and does nothing before
     * init or after reset.
     */
    public void resumeReader() {
        if (readerUse != null) {
            readerUse.onResume();
        }
    }

    public void exitReader() {
        // The host is told before reset clears the listener. The TTS is shut down last, and
        // getHudView later creates a new one.
        if (readerUse != null) {
            readerUse.onExit();
        }
        reset();
        if (tts != null) {
            tts.shutdown();
        }
    }

    public void reset() {
        // Removes every pending posted task, including delayed logo hides and notifications, so
        // none runs against the cleared state. bookMode, sign, tts and controller are left in
        // place.
        handler.removeCallbacksAndMessages(null);
        controlView = null;
        logoVisible = false;
        logoShown = false;
        logoView = null;
        bookBundle = null;
        readerActivity = null;
        launchActivity = null;
        readerUse = null;
        totalPages = 0;
        currentPage = 0;
        viewerReady = false;
        supportedReadModes = null;
        readType = null;
        readerReady = false;
        EllaReaderApi.getInstance().release();
    }

    public String getBookMode() {
        return bookMode;
    }

    public IEllaReaderUse getReaderUse() {
        return readerUse;
    }

    public Bundle getBookBundle() {
        return bookBundle;
    }

    /**
     * Wraps the delegate in a dynamic proxy so that every control call is gated on readerReady.
     * Until the reader is ready, each call returns a type default and never reaches
     * QuanoZoViewer. For example, nextPage() returns false, getCurrentPage() returns 0 and
     * getSupportedReadMode() returns null.
     */
    public <T> T createControllerProxy() {
        // One delegate is created per proxy. Since only the controller field builds a proxy, the
        // instance ends up with a single delegate.
        return (T) Proxy.newProxyInstance(IEllaReaderControl.class.getClassLoader(), new Class[]{IEllaReaderControl.class}, new InvocationHandler() {
            private final IEllaReaderControl delegate = createDelegate();

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                String methodName = method.getName();
                ReaderUtils.logInfo("EllaReaderControlProxy", "control method[" + methodName + "] call");
                // Object methods skip the readiness gate, so logging or comparing the proxy works
                // before the reader is ready.
                if (methodName.equals("toString") || methodName.equals("equals") || methodName.equals("hashCode")) {
                    return method.invoke(delegate, args);
                } else {
                    if (readerReady) {
                        // An exception thrown by the delegate arrives wrapped in
                        // InvocationTargetException. Because the interface does not declare it,
                        // the proxy surfaces it to the caller as UndeclaredThrowableException.
                        Object result = method.invoke(delegate, args);
                        ReaderUtils.logInfo("EllaReaderControlProxy", "result=" + result);
                        return result;
                    } else {
                        return defaultValue(method);
                    }
                }

            }

            // Primitive return types need a boxed zero of the exact type, because the proxy fails
            // when it has to unbox null. int and void both fall through to 0, and the proxy
            // ignores the value for void.
            private Object defaultValue(Method method) {
                Class<?> returnType = method.getReturnType();
                if (returnType.isPrimitive()) {
                    if (boolean.class == returnType) {
                        return Boolean.FALSE;
                    } else if (byte.class == returnType) {
                        return (byte) 0;
                    } else if (short.class == returnType) {
                        return (short) 0;
                    } else if (long.class == returnType) {
                        return 0L;
                    } else if (float.class == returnType) {
                        return 0f;
                    } else if (double.class == returnType) {
                        return 0.0;
                    } else if (char.class == returnType) {
                        return (char) 0;
                    }

                    return 0;
                }
                return null;
            }
        });
    }

    public int getReadMode2() {
        // Goes through the proxy, so it returns 0 until readerReady is true.
        return controller.getReadMode();
    }

    public String getReadType() {
        return readType;
    }

    public boolean isReaderViewerReady() {
        return viewerReady;
    }

    private void requestAudioFocus2(final Context context) {
        if (context == null) {
            return;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Requests full focus on the music stream with no listener attached. The result is only
        // logged.
        int nAudioManagerResult = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        ReaderUtils.logInfo("EllaReaderControl", "reader audio focus result is " + nAudioManagerResult);
    }

    private void abandonAudioFocus2(final Context context) {
        if (context == null) {
            return;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Abandons with the same null listener that was used in the request.
        mAudioManager.abandonAudioFocus(null);
    }

    private void postError(int errorCode, String errorMessage, boolean needRelease) {
        // Posting moves errors raised on engine callback threads onto the main thread before the
        // host sees them.
        handler.post(() -> notifyError(errorCode, errorMessage, needRelease));
    }

    private void notifyAutoPageDown(int pageIndex) {
        if (readerUse != null) {
            readerUse.onAutoPageDown(pageIndex);
        }
    }

    private void handleLoadSuccess(JSONObject json) {
        if (readerUse != null) {
            // The reader activity is started only when no GL view exists. Without a launch
            // activity it is started from the application context with NEW_TASK. Otherwise it is
            // started from the launch activity with no transition animation, and that reference is
            // then dropped. After that, the host gets onSuccess and readType is stored.
            if (!QuanoZoViewer.isGLViewExist()) {
                if (launchActivity == null) {
                    ReaderUtils.logError("Reader", "activity is null");
                    Intent intent = new Intent(SaasApp.getApplication(), EllaReaderActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SaasApp.getApplication().startActivity(intent);
                } else {
                    Intent intent = new Intent(launchActivity, EllaReaderActivity.class);
                    if (launchActivity instanceof Activity) {
                        launchActivity.startActivity(intent);
                        launchActivity.overridePendingTransition(0, 0);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchActivity.startActivity(intent);
                    }
                    launchActivity = null;
                }
            }
            readerUse.onSuccess();
            readType = json.optString("readType");
        } else {
            // With no listener, the engine activity is reset and the failure is logged instead.
            ReaderUtils.resetCocosActivity();
            Log.e("EllaReaderControl", "IEllaReaderUse should not be null");
            ReaderUtils.logError("EllaReaderControl", "IEllaReaderUse should not be null");
        }
    }

    /**
     * The real implementation behind the proxy, which reaches it only once readerReady is true.
     * Methods that change playback also return early while viewerReady is false, while getters
     * query the engine directly.
     */
    public class EllaReaderDelegate implements IEllaReaderControl {
        private EllaReaderDelegate() {
        }

        @Override
        public void exit() {
            if (!viewerReady) {
                return;
            }
            endBookViewer();
        }


        @Override
        public int getCurrentPage() {
            return QuanoZoViewer.getCurrentPage();
        }

        @Override
        public Map<Integer, String> getPageTypes() {
            return QuanoZoViewer.getPageTypes();
        }

        @Override
        public Map<Integer, Integer> getQuestionQuantity() {
            return QuanoZoViewer.getQuestionQuantity();
        }

        @Override
        public int getReadMode() {
            return QuanoZoViewer.getBookPlayMode();
        }

        @Override
        public int[] getSupportedReadMode() {
            // Returns a copy so callers cannot reorder the sorted array that binarySearch relies
            // on.
            return supportedReadModes == null ? null : Arrays.copyOf(supportedReadModes, supportedReadModes.length);
        }

        @Override
        public Activity getReaderActivity() {
            return readerActivity;
        }

        @Override
        public int getTotalPage() {
            return QuanoZoViewer.getBookPages();
        }

        @Override
        public void gotoPage(int pageIndex) {
            if (!viewerReady) {
                return;
            }
            QuanoZoViewer.gotoPage(pageIndex);
        }

        @Override
        public boolean isInLastPage() {
            return QuanoZoViewer.isLastPage();
        }

        @Override
        public boolean isRenderFinish() {
            return viewerReady;
        }

        @Override
        public boolean lastPage() {
            if (!viewerReady) {
                return false;
            }
            QuanoZoViewer.pageUp();
            return true;
        }

        @Override
        public boolean nextPage() {
            if (!viewerReady) {
                return false;
            }
            QuanoZoViewer.pageDown();
            return true;
        }

        @Override
        public boolean pause() {
            if (!viewerReady) {
                return false;
            }
            QuanoZoViewer.pause();
            return true;
        }

        @Override
        public void restartCurrentPage() {
            ReaderUtils.logInfo("EllaReaderControl", "restartCurrentPage");
            // Unlike pause and the paging methods, this and resume call the engine without
            // checking viewerReady.
            QuanoZoViewer.restartCurrentPage();

        }

        @Override
        public boolean resume() {
            QuanoZoViewer.resume();
            return true;
        }

        @Override
        public boolean setReadMode(final int readMode) {
            // Returns false while the viewer is not ready and true when the engine is already in
            // the requested mode. Otherwise a listener and membership in the sorted supported set
            // are required; for example, with supported [0,1,5], mode 3 returns false. Mode 5
            // switches only after RECORD_AUDIO is granted, yet true is returned at once. Each
            // switch notifies the host and force-hides the logo.
            if (!viewerReady) {
                return false;
            }
            if (QuanoZoViewer.getBookPlayMode() == readMode) {
                return true;
            }
            if (readerUse != null && supportedReadModes != null && Arrays.binarySearch(supportedReadModes, readMode) >= 0) {
                // 模式5需要录音权限
                if (readMode == 5) {
                    PermissionUtils.permission("android.permission.RECORD_AUDIO").
                            callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    QuanoZoViewer.setBookPlayMode((byte) readMode);
                                    handler.post(() -> notifyReaderModeChanged(readMode));
                                    updateLogoVisibility(currentPage, true);
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied) {
                                    ReaderUtils.logError("EllaReaderControl", "get permission \"android.permission.RECORD_AUDIO\" fail");
                                }
                            }).request();
                } else {
                    QuanoZoViewer.setBookPlayMode((byte) readMode);
                    handler.post(() -> notifyReaderModeChanged(readMode));
                    updateLogoVisibility(currentPage, true);
                }
                return true;
            } else {
                return false;
            }
        }

        private void notifyReaderModeChanged(int readMode) {
            // Runs from a posted task and uses readerUse directly, without the null check the
            // outer notify methods make.
            readerUse.onReaderModeChanged(readMode);
        }

        @Override
        public void setVolume(int percentage) {
            ReaderUtils.logInfo("EllaReaderControl", "volume=" + percentage);
            QuanoZoViewer.setVolume(percentage);
        }

        @Override
        public String toString() {
            return "EllaReaderDelegate";
        }
    }

    /**
     * Static holder whose class initialization creates the single ReaderControl2.
     */
    public static class EllaReaderControl {
        private static final ReaderControl2 instance = new ReaderControl2();

        private EllaReaderControl() {
        }

        public static ReaderControl2 getInstance() {
            return instance;
        }
    }

    public void restoreState() {
        // Reloads the listener, readType, bookMode and bundle from
        // EllaReaderActivity.SaveInstance. isViewerReady(true) then sets viewerReady, and
        // readerReady is set before the controller calls, which would otherwise return defaults
        // without running. setReadMode then switches only if the mode differs and
        // supportedReadModes still holds it.
        readerUse = EllaReaderActivity.SaveInstance.ellaReaderUser;
        readType = EllaReaderActivity.SaveInstance.savedText;
        bookMode = EllaReaderActivity.SaveInstance.savedLabel;
        bookBundle = EllaReaderActivity.SaveInstance.savedBundle;
        isViewerReady(true);
        readerReady = true;
        controller.resume();
        controller.setReadMode(EllaReaderActivity.SaveInstance.savedState);
    }

}
