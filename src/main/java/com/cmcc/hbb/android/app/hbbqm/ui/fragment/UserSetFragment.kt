/*
 * Shows a settings page with one on/off switch stored under the MMKV key "is_open_new", which
 * defaults to true. onCreateView inflates the layout through data binding. onViewCreated reads the
 * stored flag, shows the matching switch drawable and wires the back button. Clicks on the switch
 * go to ActionClickListener2, which receives this fragment.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ui.binding.SettingBaseBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.ui.ActionClickListener2
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import com.tencent.mmkv.MMKV

class UserSetFragment: Fragment() {

    companion object {
        private const val ZERO_INDEX = 0
    }

    var binding: SettingBaseBinding? = null

    /**
     * MMKV.defaultMMKV() needs MMKV to be initialized before this fragment is constructed.
     */
    val mmkv: MMKV = MMKV.defaultMMKV()

    var isOpen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_set, container, false, null)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is read on every view creation, so a rebuilt view shows the last stored value
        // rather than a cached one.
        isOpen = mmkv.decodeBool("is_open_new",true)
        binding!!.switchBtn.setBackgroundResource(if (isOpen) R.drawable.switch_true else R.drawable.switch_false)
        binding!!.ivBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
        binding!!.switchBtn.setOnClickListener (
            ActionClickListener2(this,12)
        )

    }




}
