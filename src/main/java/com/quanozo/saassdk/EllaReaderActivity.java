/*
 * Hosts the reader and forwards each lifecycle step to the ReaderControl2 singleton: start and
 * resume after the superclass call, pause and stop before it. The reader-open flag in
 * EllaReaderApi is set on every create and cleared only when the activity finishes. When the
 * activity is re-created, the state copied into the static SaveInstance fields in
 * onSaveInstanceState is handed back through restoreState. Key and generic motion events go to the
 * reader first and reach the superclass only when the reader does not consume them.
 */
package com.quanozo.saassdk;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quanozo.saassdk.utils.PermissionUtils;

import org.quanozo.lib.Cocos2dxActivity;

/**
 * The reader's full-screen host: the viewer opens the book in this activity, which hands its
 * lifecycle, key and motion events to ReaderControl2. ReaderControl2.handleLoadSuccess starts it.
 */
public class EllaReaderActivity extends Cocos2dxActivity {

    /**
     * Reader state kept across a re-creation of this activity; ReaderControl2.restoreState reads it.
     */
    public static class SaveInstance {
        /**
         * The fields are static, so they outlive the activity but not the process; nothing is put
         * into the outState bundle for them.
         */
        public static IEllaReaderUse ellaReaderUser;
        public static String savedText;
        public static String savedLabel;
        public static Bundle savedBundle;
        public static int savedState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the viewer asks for the HUD view.
        ReaderControl2.getInstance().setReaderActivity(this);
        super.onCreate(savedInstanceState);
        EllaReaderApi.getInstance().setReaderOpen(true);
        if (savedInstanceState != null) {
            // A non-null bundle means the system re-created the activity, so the reader state is
            // taken back from SaveInstance.
            ReaderControl2.getInstance().restoreState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ReaderControl2.getInstance().startReader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderControl2.getInstance().resumeReader();
    }

    @Override
    protected void onPause() {
        // The reader pauses before the activity does.
        ReaderControl2.getInstance().pauseReader();
        super.onPause();
    }

    @Override
    protected void onStop() {
        ReaderControl2.getInstance().stopReader();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ReaderControl2 control = ReaderControl2.getInstance();
        SaveInstance.ellaReaderUser = control.getReaderUse();
        SaveInstance.savedText = control.getReadType();
        SaveInstance.savedLabel = control.getBookMode();
        SaveInstance.savedBundle = control.getBookBundle();
        SaveInstance.savedState = control.getReadMode2();
    }

    /**
     * Only a finishing activity ends the reading; a re-created one keeps it for restoreState.
     */
    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            ReaderControl2.getInstance().exitReader();
            EllaReaderApi.getInstance().setReaderOpen(false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the reader handles is consumed here.
        if (ReaderControl2.getInstance().dispatchKeyDown(keyCode, event)) {
            return true;
        }
        IEllaReaderUse readerUse = ReaderControl2.getInstance().getReaderUse();
        // Back is swallowed while the reader user forbids exiting with it; with no reader user it
        // falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && readerUse != null && !readerUse.canExitWithKEYBACK()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The superclass sees the key only when the reader returned false.
        return ReaderControl2.getInstance().dispatchKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return ReaderControl2.getInstance().dispatchGenericMotionEvent(event) || super.dispatchGenericMotionEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the superclass first and then to the SDK's PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
