/*
 * Stateless static helpers: view lookups used by the view bindings, a lifecycle-scope accessor,
 * and setters that write fixed string keys into a Bundle.
 */
package com.cmcc.hbb.android.app.hbbqm.toast;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Static view and scope helpers shared by the screens, the generated view bindings and the push SDK's
 * event bundles.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** Like androidx.viewbinding.ViewBindings.findChildViewById: the direct child with that id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // A leaf view has no children to search, so the result is null.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Each child's findViewById searches that child and its descendants, so a match at any
        // depth counts. Children are tried in order and the first hit wins, and the root's own id
        // never matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) {
                return (T) child;
            }
        }
        return null;
    }

    /** The children with these ids, in order; a missing one throws with its resource name, as view bindings do. */
    public static View[] requireChildViews(View rootView, int... ids) {
        // Results keep the order of ids. The first missing id stops the loop and throws, and
        // getResourceName itself throws if the id is not a known resource.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return views;
    }

    /** The owner's lifecycle-bound coroutine scope (an activity or a fragment). */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        // The scope is cancelled when the owner's lifecycle is destroyed.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    // push SDK event bundle fields
    public static void putTraceId(Bundle bundle, String value) {
        bundle.putString("traceId", value);
    }

    public static void putRequestType(Bundle bundle, String value) {
        bundle.putString("requestType", value);
    }

    public static void putPushId(Bundle bundle, String value) {
        bundle.putString("pushid", value);
    }

    public static void putRequestTime(Bundle bundle, String value) {
        bundle.putString("requestTime", value);
    }

    public static void putSdkVersion(Bundle bundle, String value) {
        bundle.putString("sdkVersion", value);
    }

    /**
     * putContactId and putCacheContactId write the same key, so whichever runs last wins.
     */
    public static void putContactId(Bundle bundle, String value) {
        bundle.putString("contactId", value);
    }

    public static void putCacheContactId(Bundle bundle, String value) {
        bundle.putString("contactId", value);
    }

    public static void putResultCode(Bundle bundle, String value) {
        bundle.putString("resultCode", value);
    }

    /**
     * putActIdForEvent and putActIdForGo both write actId, so the later call overwrites the
     * earlier value.
     */
    public static void putActIdForEvent(Bundle bundle, String value) {
        bundle.putString("actId", value);
    }

    public static void putActIdForGo(Bundle bundle, String value) {
        bundle.putString("actId", value);
    }
}
