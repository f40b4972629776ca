/*
 * Builds the promo pop-up in code. getNewInstance puts the ad data straight into fields.
 * onCreateView turns the bean into either a video view from LiveDataObserver or an image decoded
 * from PromoManager's cache, and stacks the close mark over it in a FrameLayout. onStart sizes the
 * dialog window to the same width and height, and onDestroyView frees the video host when one was
 * made.
 */
package com.cmic.promopush;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmic.promopush.bean.PromoContentBean;
import com.cmic.tyrz_android_common.utils.ConcurrentBundle;

/**
 * The promo pop-up: the cached ad image (or, for creative type "2", the video) in a box of the
 * given size, with a close mark in its corner. A tap on the ad or on the mark is told to the
 * callback and closes the pop-up.
 */
public class PromoDialogFragment extends DialogFragment {

    String appid;
    String pushId;
    int width;
    int height;
    PromoContentBean bean;
    ConcurrentBundle requestBundle;
    OnPromoDialogCallBack callBack;
    LiveDataObserver videoHost;

    /**
     * The values go into plain fields, not setArguments, so they live only on the instance
     * returned here. A copy the system recreates has them all at defaults, which is why
     * onCreateView checks bean for null. width and height are pixels, used for both the content
     * and the window.
     */
    public static PromoDialogFragment getNewInstance(String appid, String pushId, int width, int height, PromoContentBean bean,
                                                     ConcurrentBundle requestBundle, OnPromoDialogCallBack callBack) {
        PromoDialogFragment fragment = new PromoDialogFragment();
        fragment.appid = appid;
        fragment.pushId = pushId;
        fragment.width = width;
        fragment.height = height;
        fragment.bean = bean;
        fragment.requestBundle = requestBundle;
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bean == null) {
            // brought back by the system (after a rotation, say) without its ad and callback: it closes
            setShowsDialog(false);
            dismiss();
            return null;
        }
        FrameLayout root = new FrameLayout(getActivity());
        View content;
        // Creative type "2" takes the video path. The view comes from LiveDataObserver and is kept
        // in videoHost so onDestroyView can release it.
        if ("2".equals(bean.getCreativeType())) {
            videoHost = new LiveDataObserver();
            content = videoHost.createView(getActivity(), bean.getAdUrl(), width, height);
        } else {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Any other type shows the cached file for the ad URL. BitmapFactory.decodeFile
            // returns null for a missing or unreadable file, which leaves the ImageView blank, and
            // FIT_XY stretches the picture to exactly width by height.
            String path = PromoManager.InstanceHolder.getInstance().getCachePath(getActivity(), bean.getAdUrl());
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            content = image;
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The go URL is reported before dismiss is called; the close mark below does the
                // same with onClose.
                callBack.onClick(bean.getGoUrl());
                dismiss();
            }
        });
        root.addView(content, new FrameLayout.LayoutParams(width, height));
        TextView close = new TextView(getActivity());
        close.setText("\u00d7");
        close.setTextSize(24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClose();
                dismiss();
            }
        });
        // Added after the content, the close mark is drawn above it, in the top corner on the end
        // side.
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized after super.onStart to the content's pixels; getDialog can be null,
        // hence the check.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView; videoHost stays null for image ads.
        if (videoHost != null) {
            videoHost.release();
        }
        super.onDestroyView();
    }
}
