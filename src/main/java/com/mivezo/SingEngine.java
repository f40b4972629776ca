/*
 * Exposes BaseSingEngine through a constructor that only passes the Android context up.
 */
package com.mivezo;

import android.content.Context;

public class SingEngine extends BaseSingEngine {

    public SingEngine(Context context) {
        super(context);
    }
}
