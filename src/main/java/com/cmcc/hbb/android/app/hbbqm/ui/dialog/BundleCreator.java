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
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.l0_2;
import com.google.android.exoplayer2.l1;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.a0_2;
import com.google.android.exoplayer2.source.z_2;
import com.google.android.exoplayer2.t1;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.v1;
import com.google.android.exoplayer2.video.k_2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Multi-purpose callback: window insets listener, extractor factory,
 * Bundleable.Creator and listener iteration callback. The instance's kind
 * selects the behaviour.
 */
public final class BundleCreator implements OnApplyWindowInsetsListener, Bundleable.Creator, ListenerSet.IterationFinishedEvent,
        com.google.android.exoplayer2.extractor.i_2 {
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
     * The uri and map are ignored. Both branches delegate to b(), so the result depends on kind
     * alone.
     */
    @Override
    public final Extractor[] a(Uri uri, Map map) {
        switch (kind) {
            case 10:
                return b();
            default:
                return b();
        }
    }

    /**
     * Builds a new array and extractor on every call, so callers never share an extractor. Kind 10
     * gets g0.a_2; every other kind gets an AdtsExtractor with flags 0.
     */
    public final Extractor[] b() {
        switch (kind) {
            case 10:
                return new Extractor[]{new g0.a_2()};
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
            case 2: {
                // An absent key reads as 0.
                return new DeviceInfo(bundleData.getInt(DeviceInfo.g, 0), bundleData.getInt(DeviceInfo.h, 0), bundleData.getInt(DeviceInfo.i, 0));
            }
            case 3: {
                // A getString default replaces a missing entry, so an absent id becomes the empty
                // string rather than null.
                String mediaId = bundleData.getString(MediaItem.j, "");
                Objects.requireNonNull(mediaId);

                // Each nested section is optional. An absent bundle maps to a shared UNSET, EMPTY
                // or K constant instead of being parsed.
                Bundle liveConfigurationBundle = bundleData.getBundle(MediaItem.k);
                MediaItem.LiveConfiguration liveConfiguration =
                        liveConfigurationBundle == null
                                ? MediaItem.LiveConfiguration.UNSET
                                : MediaItem.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle);

                Bundle mediaMetadataBundle = bundleData.getBundle(MediaItem.l);
                // The cast assumes MediaMetadata.s0 is a BundleCreator; any other type throws
                // ClassCastException.
                MediaMetadata mediaMetadata = mediaMetadataBundle == null ? MediaMetadata.K
                        : (MediaMetadata) ((BundleCreator) MediaMetadata.s0).fromBundle(mediaMetadataBundle);

                Bundle clippingBundle = bundleData.getBundle(MediaItem.m);
                MediaItem.ClippingProperties clipping =
                        clippingBundle == null
                                ? MediaItem.ClippingProperties.UNSET
                                : MediaItem.ClippingConfiguration.CREATOR.fromBundle(clippingBundle);

                Bundle requestMetadataBundle = bundleData.getBundle(MediaItem.n);

                MediaItem.RequestMetadata requestMetadata;

                if (requestMetadataBundle == null) {
                    requestMetadata = MediaItem.RequestMetadata.EMPTY;
                } else {
                    requestMetadata = MediaItem.RequestMetadata.CREATOR.fromBundle(requestMetadataBundle);
                }

                // Nothing is read from the bundle for the third argument; it is always null.
                return new MediaItem(mediaId,
                        clipping,
                        null,
                        liveConfiguration,
                        mediaMetadata,
                        requestMetadata);
            }
            case 4: {
                MediaMetadata emptyMetadata = MediaMetadata.K;
                MediaMetadata.Builder builder = new MediaMetadata.Builder();

                // These fields are set unconditionally, and an absent key yields null. The artwork
                // type is boxed only when its key exists, so a missing type stays null instead of
                // 0.
                builder.setTitle(bundleData.getCharSequence(MediaMetadata.L))
                        .setArtist(bundleData.getCharSequence(MediaMetadata.M))
                        .setAlbumTitle(bundleData.getCharSequence(MediaMetadata.N))
                        .setAlbumArtist(bundleData.getCharSequence(MediaMetadata.O))
                        .setDisplayTitle(bundleData.getCharSequence(MediaMetadata.P))
                        .setSubtitle(bundleData.getCharSequence(MediaMetadata.Q))
                        .setDescription(bundleData.getCharSequence(MediaMetadata.R))
                        .setArtworkData(
                                bundleData.getByteArray(MediaMetadata.U),
                                bundleData.containsKey(MediaMetadata.n0)
                                        ? Integer.valueOf(bundleData.getInt(MediaMetadata.n0))
                                        : null)
                        .setArtworkUri((Uri) bundleData.getParcelable(MediaMetadata.V))
                        .setWriter(bundleData.getCharSequence(MediaMetadata.g0))
                        .setComposer(bundleData.getCharSequence(MediaMetadata.h0))
                        .setConductor(bundleData.getCharSequence(MediaMetadata.i0))
                        .setGenre(bundleData.getCharSequence(MediaMetadata.l0))
                        .setCompilation(bundleData.getCharSequence(MediaMetadata.m0))
                        .setStation(bundleData.getCharSequence(MediaMetadata.o0))
                        .setExtras(bundleData.getBundle(MediaMetadata.r0));
                // Optional fields are only applied when their key is present.
                if (bundleData.containsKey(MediaMetadata.S)) {
                    Bundle userRatingBundle = bundleData.getBundle(MediaMetadata.S);
                    // A key mapped to null or to a non-Bundle value passes containsKey but is
                    // skipped here.
                    if (userRatingBundle != null) {
                        // Both ratings decode through l1.d, cast to this class.
                        builder.setUserRating((l1) ((BundleCreator) l1.d).fromBundle(userRatingBundle));
                    }
                }
                if (bundleData.containsKey(MediaMetadata.T)) {
                    Bundle overallRatingBundle = bundleData.getBundle(MediaMetadata.T);
                    if (overallRatingBundle != null) {
                        builder.setOverallRating((l1) ((BundleCreator) l1.d).fromBundle(overallRatingBundle));
                    }
                }
                // The containsKey gate matters because getInt returns 0 for an absent key, which
                // would be indistinguishable from a stored 0.
                if (bundleData.containsKey(MediaMetadata.W)) {
                    builder.setTrackNumber(bundleData.getInt(MediaMetadata.W));
                }
                if (bundleData.containsKey(MediaMetadata.X)) {
                    builder.setTotalTrackCount(bundleData.getInt(MediaMetadata.X));
                }
                if (bundleData.containsKey(MediaMetadata.Y)) {
                    builder.setFolderType(bundleData.getInt(MediaMetadata.Y));
                }
                // getBoolean returns false for an absent key, so the gate keeps unset flags unset.
                if (bundleData.containsKey(MediaMetadata.q0)) {
                    builder.setIsBrowsable(bundleData.getBoolean(MediaMetadata.q0));
                }
                if (bundleData.containsKey(MediaMetadata.Z)) {
                    builder.setIsPlayable(bundleData.getBoolean(MediaMetadata.Z));
                }
                if (bundleData.containsKey(MediaMetadata.a0)) {
                    builder.setRecordingYear(bundleData.getInt(MediaMetadata.a0));
                }
                if (bundleData.containsKey(MediaMetadata.b0)) {
                    builder.setRecordingMonth(bundleData.getInt(MediaMetadata.b0));
                }
                if (bundleData.containsKey(MediaMetadata.c0)) {
                    builder.setRecordingDay(bundleData.getInt(MediaMetadata.c0));
                }
                if (bundleData.containsKey(MediaMetadata.d0)) {
                    builder.setReleaseYear(bundleData.getInt(MediaMetadata.d0));
                }
                if (bundleData.containsKey(MediaMetadata.e0)) {
                    builder.setReleaseMonth(bundleData.getInt(MediaMetadata.e0));
                }
                if (bundleData.containsKey(MediaMetadata.f0)) {
                    builder.setReleaseDay(bundleData.getInt(MediaMetadata.f0));
                }
                if (bundleData.containsKey(MediaMetadata.j0)) {
                    builder.setDiscNumber(bundleData.getInt(MediaMetadata.j0));
                }
                if (bundleData.containsKey(MediaMetadata.k0)) {
                    builder.setTotalDiscCount(bundleData.getInt(MediaMetadata.k0));
                }
                if (bundleData.containsKey(MediaMetadata.p0)) {
                    builder.setMediaType(bundleData.getInt(MediaMetadata.p0));
                }
                return builder.build();
            }
            case 5: {
                return new PlaybackException(bundleData);
            }
            case 6: {
                // -1 stands for a missing type. It and any value outside 0 to 3 reach the
                // exception branch.
                int ratingType = bundleData.getInt(l1.a, -1);
                switch (ratingType) {
                    case 0:
                        return (l1) ((androidx.room.c_2) l0_2.i).fromBundle(bundleData);
                    case 1:
                        return (l1) ((p0_2) g1.g).fromBundle(bundleData);
                    case 2:
                        return (l1) ((androidx.room.b_2) t1.i).fromBundle(bundleData);
                    case 3:
                        return (l1) ((p0_2) v1.i).fromBundle(bundleData);
                    default:
                        throw new IllegalArgumentException(android.support.v4.media.b_2.i("Unknown RatingType: ", ratingType));
                }
            }
            case 7: {
                return Timeline.a(bundleData);
            }
            case 8: {
                return Tracks.Group.a(bundleData);
            }
            case 12: {
                // A missing list yields an empty array. Otherwise each stored bundle is converted
                // through z_2.j.
                ArrayList trackGroupArrayBundles =
                        bundleData.getParcelableArrayList(a0_2.g);
                return trackGroupArrayBundles == null
                        ? new a0_2()
                        : new a0_2((z_2[]) com.google.android.exoplayer2.util.b_2.a(z_2.j, trackGroupArrayBundles).toArray(new z_2[0]));
            }
            // No static instance has kind 13, so this branch runs only for an instance constructed
            // with 13.
            case 13: {
                // A missing cue list becomes an empty immutable list, and a missing offset reads
                // as 0.
                ArrayList cueBundles = bundleData.getParcelableArrayList(com.google.android.exoplayer2.text.b_2.f);
                ImmutableList cues =
                        cueBundles == null
                                ? ImmutableList.of()
                                : com.google.android.exoplayer2.util.b_2.a(Cue.L, cueBundles);
                long subtitleOffset = bundleData.getLong(com.google.android.exoplayer2.text.b_2.g);
                return new com.google.android.exoplayer2.text.b_2(cues, subtitleOffset);
            }
            default: {
                // Absent ints read as 0 and the absent float as 1.0.
                return new k_2(
                        bundleData.getInt(k_2.h, 0),
                        bundleData.getInt(k_2.i, 0),
                        bundleData.getInt(k_2.j, 0),
                        bundleData.getFloat(k_2.k, 1.0F));
            }
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, final WindowInsetsCompat windowInsetsCompat) {
        // Both branches return c() of the incoming insets, so kind does not change the result.
        switch (kind) {
            case 0: {
                int defaultIndex = ChangeVoiceDialog.DEFAULT_INDEX;
                return windowInsetsCompat.c();
            }
            default: {
                int initialIndex = DatePickerDialog.INITIAL_INDEX;
                return windowInsetsCompat.c();
            }
        }
    }

    @Override
    public final void invoke(Object listener, FlagSet flags) {
        // Throws ClassCastException if a listener is not an AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
    }

}
