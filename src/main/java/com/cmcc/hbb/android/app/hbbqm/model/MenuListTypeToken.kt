/*
 * Captures List<Menu> as a runtime type so Gson can deserialize it.
 */
package com.cmcc.hbb.android.app.hbbqm.model

import com.cmcc.hbb.android.app.hbbqm.bean.Menu
import com.google.gson.reflect.TypeToken

class MenuListTypeToken : TypeToken<List<Menu>>() {
}
