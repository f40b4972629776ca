/*
 * Counts down a fixed budget of retries and carries the delay to wait before each one.
 */
package com.cmic.promopush.bean;

import com.cmic.tyrz_android_common.utils.RzLogUtils;

/**
 * 重连策略model
 */

public class RetryBean {
    private static final String TAG = RetryBean.class.getName();
    /*剩余重连次数*/
    private int times;
    /*重连时长，单位: 毫秒*/
    private int duration;


    public RetryBean(int times, int duration){
        this.times = times;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean useOne() {
        RzLogUtils.d(TAG,"retry times"+times);
        // This uses a pre-decrement. With times = 2 the calls return true, true, then false, so
        // exactly times retries are allowed; zero or a negative count allows none.
        return --times >= 0;
    }
}
