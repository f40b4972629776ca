package com.cmic.promopush;

/**
 * Told what the user did with the promo pop-up shown by PromoPush.popup.
 */
public interface OnPromoDialogCallBack {

    /**
     * The ad was tapped; goUrl is the promo's link.
     */
    void onClick(String goUrl);

    /**
     * The pop-up was closed without a tap on the ad.
     */
    void onClose();
}
