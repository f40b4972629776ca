/*
 * Stand-in for the Cocos2d-x runtime helper that travels with the reader's native viewer. It holds
 * the activity the engine currently works with; QuanoZoViewer.initLib and Cocos2dxActivity set it,
 * the reader SDK clears it.
 */
package org.quanozo.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    public static Activity sActivity;
}
