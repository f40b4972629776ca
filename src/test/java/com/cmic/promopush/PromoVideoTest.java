/*
 * Robolectric tests for PromoDialogFragment: a video ad reaching playback once its surface exists,
 * and a pop-up the system rebuilds after a rotation closing itself. Both show the fragment in a
 * plain Activity with a null callback, so no tap is exercised.
 */
package com.cmic.promopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.http.HttpRequester;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PromoVideoTest {

    @Test
    public void videoPromoPlaysOnceItsSurfaceExistsAndThePlayerIsPrepared() throws Exception {
        String url = "https://push.promo.example/ad/v1.mp4";
        // ShadowMediaPlayer only prepares sources it knows, so the data source
        // HttpRequester.resolve gives for the URL is registered with a 1000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HttpRequester.resolve(url)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PromoContentBean video = new PromoContentBean("a2", "c2", "1", "2", "", url, "", "", "{}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoDialogFragment dialog = PromoDialogFragment.getNewInstance("app1", "push1", 300, 400, video, new ConcurrentBundle(), null);
        dialog.show(activity.getFragmentManager(), "promo");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup videoView = (ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(0);
        SurfaceView surface = (SurfaceView) videoView.getChildAt(0);
        // The fake surface holder never creates a surface itself, so each registered callback's
        // surfaceCreated is called by hand. The looper is then idled so work posted in response
        // can run.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Playback counts as started when playState is 1, the player reports playing and the video
        // view's second child is GONE.
        assertEquals(1, dialog.videoHost.playState);
        assertTrue(dialog.videoHost.mediaPlayer.isPlaying());
        assertEquals(View.GONE, videoView.getChildAt(1).getVisibility());
    }

    @Test
    public void aPopUpTheSystemRecreatesAfterARotationClosesInsteadOfCrashing() {
        PromoContentBean image = new PromoContentBean("a1", "c1", "1", "1", "", "https://push.promo.example/ad/a1.png", "", "", "{}");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        PromoDialogFragment.getNewInstance("app1", "push1", 300, 400, image, new ConcurrentBundle(), null)
                .show(controller.get().getFragmentManager(), "promo");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity, and the restored fragment comes back without the fields
        // getNewInstance set. onCreateView then finds bean null and dismisses, so after idling no
        // fragment with the tag remains.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("promo"));
    }
}
