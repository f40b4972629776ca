package com.cmcc.hbb.android.app.hbbqm.ui.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.Map;

/**
 * Multi-purpose callback: window insets listener, extractor factory,
 * Bundleable.Creator and listener iteration callback. The instance's kind
 * selects the behaviour.
 */
public final class BundleCreator implements OnApplyWindowInsetsListener, Bundleable.Creator, ListenerSet.IterationFinishedEvent,
        ExtractorsFactory {
    /**
     * One static instance per kind. Every interface method switches on kind, so an instance only
     * behaves meaningfully for the interfaces that handle its kind.
     */
    public static final BundleCreator insetsChangeVoice = new BundleCreator(0);
    public static final BundleCreator adtsExtractors = new BundleCreator(1);
    public static final BundleCreator deviceInfo = new BundleCreator(2);
    public static final BundleCreator mediaItem = new BundleCreator(3);
    public static final BundleCreator mediaMetadata = new BundleCreator(4);
    public static final BundleCreator playbackException = new BundleCreator(5);
    public static final BundleCreator ratingType = new BundleCreator(6);
    public static final BundleCreator timeline = new BundleCreator(7);
    public static final BundleCreator tracksGroup = new BundleCreator(8);
    public static final BundleCreator videoSizeBundle = new BundleCreator(9);
    public static final BundleCreator extractorBundle = new BundleCreator(10);
    public static final BundleCreator fallbackBundle = new BundleCreator(11);
    public static final BundleCreator tracks = new BundleCreator(12);

    public final int kind;

    public BundleCreator(int kind) {
        this.kind = kind;
    }

    /**
     * The uri and map are ignored. Both branches delegate to createExtractors(), so the result depends on kind
     * alone.
     */
    @Override
    public final Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        switch (kind) {
            case 10:
                return createExtractors();
            default:
                return createExtractors();
        }
    }

    /**
     * Builds a new array and extractor on every call, so callers never share an extractor. Kind 10
     * gets an ExoPlayer extractor that R8 renamed past recognition (g0.a_2), so it can't be built
     * here; nothing uses that kind. Every other kind gets an AdtsExtractor with flags 0.
     */
    @Override
    public final Extractor[] createExtractors() {
        switch (kind) {
            case 10:
                throw new UnsupportedOperationException("extractor g0.a_2");
            default:
                return new Extractor[]{new AdtsExtractor(0)};
        }
    }

    /**
     * Kinds 2 to 8, 12 and 13 each rebuild their own type. Every other kind, including 0, 1, 9, 10
     * and 11, reaches the default branch.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundleData) {
        switch (kind) {
            // Each kind is one of ExoPlayer's own creators, which R8 had inlined here with the
            // library's private bundle keys; the library's public creator does the same work.
            case 2:
                return DeviceInfo.CREATOR.fromBundle(bundleData);
            case 3:
                return MediaItem.CREATOR.fromBundle(bundleData);
            case 4:
                return MediaMetadata.CREATOR.fromBundle(bundleData);
            case 5:
                return PlaybackException.CREATOR.fromBundle(bundleData);
            case 6:
                return Rating.CREATOR.fromBundle(bundleData);
            case 7:
                return Timeline.CREATOR.fromBundle(bundleData);
            case 8:
                return Tracks.Group.CREATOR.fromBundle(bundleData);
            case 12:
                return TrackGroupArray.CREATOR.fromBundle(bundleData);
            // No static instance has kind 13, so this branch runs only for an instance constructed
            // with 13.
            case 13:
                return CueGroup.CREATOR.fromBundle(bundleData);
            default:
                return VideoSize.CREATOR.fromBundle(bundleData);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, final WindowInsetsCompat windowInsetsCompat) {
        // Both branches consume the incoming insets, so kind does not change the result.
        switch (kind) {
            case 0: {
                int defaultIndex = ChangeVoiceDialog.DEFAULT_INDEX;
                return windowInsetsCompat.consumeSystemWindowInsets();
            }
            default: {
                int initialIndex = DatePickerDialog.NONE;
                return windowInsetsCompat.consumeSystemWindowInsets();
            }
        }
    }

    @Override
    public final void invoke(Object listener, FlagSet flags) {
        // Throws ClassCastException if a listener is not an AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
    }

}
