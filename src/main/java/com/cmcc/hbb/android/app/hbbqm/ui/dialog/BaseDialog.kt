/*
 * Declares a Dialog subclass with no members and a protected, argument-free constructor.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.dialog

import android.app.Dialog

class BaseDialog protected constructor() : Dialog(null)
