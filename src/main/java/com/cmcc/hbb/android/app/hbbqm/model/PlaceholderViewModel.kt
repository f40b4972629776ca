/*
 * Declares an empty ViewModel with no state or behavior.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel() {
}
