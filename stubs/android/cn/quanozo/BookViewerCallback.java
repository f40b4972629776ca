/*
 * Stand-in for the callback interface of the picture-book reader's native viewer (a Cocos2d-x based
 * engine that cannot be had here). The members are the ones ReaderControl2 and DownloadControl
 * implement; the stand-in viewer (QuanoZoViewer) calls them.
 */
package cn.quanozo;

import android.view.View;
import android.view.ViewGroup;

public interface BookViewerCallback {
    void isViewerReady(boolean isReady);

    void onViewerReadPermissionNotice(int noticeType, String noticeMsg);

    void onStateCodeNotice(int stateCode);

    void onBookDownloadProgress(float progress);

    void onBookDownloadFinish();

    void onPageStateNotice(int state, int pageIndex);

    void onPageEnd(int pageIndex);

    void onBookEnd();

    void bookPageButtonVisible(boolean visible);

    void onControllDeaconPlay();

    void onTipsShow(boolean isShow);

    void onTipsEnable(boolean isEnable);

    void onAutoPageDown(int pageIndex);

    void onClassModeResult(String[] results);

    void onClassModeEnd();

    void onViewerNotice(int stateCode);

    void onMemoryOverflow();

    View getHudView(ViewGroup bookLayout);

    void onSubtitleSelect(Object[] subtitleSentence);

    void onSubtitleDeacon(String text);

    void onSubtitleSplit(int segmentID, int sentenceID, Object[] subtitleSentence, String soundFile);
}
