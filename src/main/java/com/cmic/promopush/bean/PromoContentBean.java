/*
 * Holds one promo entry. Every parsed field is final and set only by the constructor; only
 * eventReachState and loadSuccess can change afterwards. isWindow classifies the entry by
 * adPosType, and PromoDialogFragment reads creativeType, adUrl and goUrl to build the pop-up.
 */
package com.cmic.promopush.bean;

/**
 * One promo entry as parsed from the server's JSON (jsonString keeps the entry's full text).
 * eventReachState (eventAdd/eventKeep/eventReplace/eventDel) and loadSuccess are set while the
 * cache is merged and the images are synced.
 */
public class PromoContentBean {

    private final String actId;
    private final String contactId;
    private final String adPosType;
    private final String creativeType;
    private final String goUrl;
    private final String adUrl;
    private final String notifyTitle;
    private final String notifyText;
    /**
     * The entry's own JSON text, kept beside the parsed fields.
     */
    private final String jsonString;
    /**
     * null until the cache merge assigns one of the event states.
     */
    private String eventReachState;
    /**
     * false until the images are synced and setLoadSuccess(true) is called.
     */
    private boolean loadSuccess;

    public PromoContentBean(String actId, String contactId, String adPosType, String creativeType, String goUrl,
                            String adUrl, String notifyTitle, String notifyText, String jsonString) {
        this.actId = actId;
        this.contactId = contactId;
        this.adPosType = adPosType;
        this.creativeType = creativeType;
        this.goUrl = goUrl;
        this.adUrl = adUrl;
        this.notifyTitle = notifyTitle;
        this.notifyText = notifyText;
        this.jsonString = jsonString;
    }

    public String getActId() {
        return actId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getAdPosType() {
        return adPosType;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getNotifyText() {
        return notifyText;
    }

    public String getJsonString() {
        return jsonString;
    }

    public String getEventReachState() {
        return eventReachState;
    }

    public void setEventReachState(String eventReachState) {
        this.eventReachState = eventReachState;
    }

    /**
     * A pop-up window promo (adPosType "1"), whose ad file is cached and shown by popup.
     */
    public boolean isWindow() {
        // Comparing from the literal side means a null adPosType gives false instead of throwing.
        return "1".equals(adPosType);
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        this.loadSuccess = loadSuccess;
    }
}
