/*
 * Hosts a fragment navigation container that is bound to a VoiceReprintViewModel, with a
 * transparent status bar and screen capture blocked. A back press, from the system or from the
 * image view, first pops the navigation back stack. The activity closes only once that stack is
 * empty.
 */
package com.cmcc.hbb.android.app.hbbqm.ui

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener
import app.ui.binding.FragmentHostBinding

class VoiceReprintActivity : AppCompatActivity() {
    private val viewModel by viewModels<VoiceReprintViewModel>()

    lateinit var binding: FragmentHostBinding

    override fun onBackPressed() {
        val navController = Navigation.findNavController(binding.fragmentContainer)
        // popBackStack returns false when there is nothing left to pop, and only then does default
        // handling finish the activity.
        if (navController.popBackStack().not()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_voice_reprint, null, false)
        setContentView(binding.root)
        binding.setViewModel(viewModel)
        // The lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        with(window) {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = Color.TRANSPARENT
            // The two literals never match, so FLAG_SECURE is set on every launch.
            if ("login.phone".equals("13900000000", false).not()) {
                setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
        binding.imageView.setDebouncedClickListener {
            onBackPressed()
        }
    }
}
