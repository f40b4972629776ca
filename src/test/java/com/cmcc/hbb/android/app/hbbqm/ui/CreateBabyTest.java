/*
 * Drives the baby-creation screen under Robolectric after logging in with a refresh token the
 * server issues, then checks each validation toast in order before the pickers fill the form. The
 * tap and touch helpers both wait out the click debounce and drain the main looper, so every
 * assertion sees the settled UI. tap clicks the view directly and returns the latest toast, while
 * touch sends real touch events through the window. The single test ends with a save click that
 * throws GeneralSecurityException, then checks that the server received no save request and that
 * the baby count is unchanged.
 */
package com.cmcc.hbb.android.app.hbbqm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.cmcc.hbb.android.app.hbbqm.all.R;
import com.cmcc.hbb.android.app.hbbqm.manager.LoginManager;
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.DatePickerDialog;
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.PickerDialog;
import com.tencent.mmkv.MMKV;
import java.security.GeneralSecurityException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.server.AppServer;

/** The first baby: nickname checks, date and relation pickers, save up to the hidden key. */
@RunWith(RobolectricTestRunner.class)
public class CreateBabyTest {
    private CreateBabyInfoActivity activity;

    /**
     * Returns the latest toast text; if this click shows no toast, the text is whatever an earlier
     * toast left.
     */
    private String tap(View view) {
        StandIns.pastClickDebounce();
        view.performClick();
        // Idling the main looper runs the work the click posted, so toasts and dialogs exist
        // before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger's tap at the view's centre, through the window: it reaches the view only where the view shows. */
    private void touch(View view) {
        StandIns.pastClickDebounce();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates: a view at (100, 200) that is 300 by 80 is
        // tapped at (250, 240).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // Dispatching from the decor view rather than the view lets whatever is drawn on top at
        // that point receive the touch.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sending the up event 50 ms after the down event makes a short press at the same point.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checksNicknameAndPickersThenSaveStopsAtTheHiddenKey() {
        AppServer server = StandIns.server();
        // Storing the issued token under refresh_token gives needLogin below a session without the
        // login screen.
        MMKV.defaultMMKV().encode("refresh_token", server.issueRefreshToken("13800000007"));
        boolean[] done = new boolean[1];
        LoginManager.INSTANCE.needLogin(loggedIn -> { done[0] = true; return kotlin.Unit.INSTANCE; }); // a session from the server's token
        // Waits until the needLogin callback has run, whatever loggedIn value it got, before the
        // activity is built.
        StandIns.await(() -> done[0]);
        activity = Robolectric.buildActivity(CreateBabyInfoActivity.class).setup().get();
        StandIns.await(() -> !activity.getRelationNames().isEmpty()); // relations from the server
        // This is the server's baby count before any save attempt; the last assertion compares
        // against it to show nothing was added.
        int babies = server.babiesOf("13800000007").size();

        // The checks come in this order: empty nickname, then a five-character name over the
        // four-character limit, then a missing relation.
        assertEquals("请输入宝贝昵称", tap(activity.getBinding().thirdView));
        activity.getBinding().inputView.setText("小明明明明");
        assertEquals("宝宝昵称不能超过四个字哦！", tap(activity.getBinding().thirdView));
        activity.getBinding().inputView.setText("小明");
        assertEquals("请选择家长关系", tap(activity.getBinding().thirdView));
        touch(activity.getBinding().firstView); // the girl's button, before any value is chosen
        assertEquals(true, activity.getViewModel().getEnabled().getValue());

        tap(activity.getBinding().fifthView);
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(date instanceof DatePickerDialog);
        // Submitting the date dialog without changes fills the date field with the view model's
        // errorText value.
        tap(date.findViewById(R.id.tv_submit));
        assertEquals(activity.getViewModel().getErrorText().getValue(), activity.getBinding().fifthView.getText().toString());

        // Opened by touch, so the relation field must actually be reachable in the window.
        touch(activity.getBinding().fourthView);
        Dialog relation = ShadowDialog.getLatestDialog();
        assertTrue(relation instanceof PickerDialog);
        tap(relation.findViewById(R.id.tv_submit));
        // Submitting without scrolling picks the first relation name the server returned.
        assertEquals(activity.getRelationNames().get(0), activity.getBinding().fourthView.getText().toString());

        StandIns.pastClickDebounce();
        // The click itself throws, so no save request leaves; the two counts below confirm this.
        assertThrows(GeneralSecurityException.class, () -> activity.getBinding().thirdView.performClick());
        assertEquals(0, server.requestCount("baby/save/new"));
        assertEquals(babies, server.babiesOf("13800000007").size());
    }
}
