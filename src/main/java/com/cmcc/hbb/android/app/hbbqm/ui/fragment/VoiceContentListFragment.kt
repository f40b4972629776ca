/*
 * Shows one task's voice content items in a list fed by an activity-scoped VoiceReprintViewModel,
 * and lets the user open an item, continue with the task, or start training. onCreate reads the
 * task id and status from the arguments and starts the content query, while onCreateView binds the
 * list to the model's contentList, which replaces voiceItems on each emission. A navigation
 * listener remembers this screen's label and, once navigation leaves it, dismisses the tip dialog
 * and pauses the global player. Network callbacks check view before touching the UI.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.AppGlobals
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.IndexListBinding
import com.cmcc.hbb.android.app.hbbqm.all.R
import com.cmcc.hbb.android.app.hbbqm.bean.VoiceContentInfoItem
import com.cmcc.hbb.android.app.hbbqm.http.HttpManager
import com.cmcc.hbb.android.app.hbbqm.model.VoiceReprintViewModel
import com.cmcc.hbb.android.app.hbbqm.ui.adapter.VoiceContentListAdapter
import com.cmcc.hbb.android.app.hbbqm.ui.dialog.TipDialog
import com.cmcc.hbb.android.app.hbbqm.util.setDebouncedClickListener

class VoiceContentListFragment : Fragment() {
    companion object{
        const val ZERO=0
    }
   lateinit var binding: IndexListBinding
   lateinit var adapter: VoiceContentListAdapter
   /**
    * True hides the subtitle button that starts training; it stays false when the arguments lack
    * "task_status".
    */
   var taskStatus=false
    /**
     * Label of this screen's destination at creation, or the text "null" when it has none, since
     * toString is applied to the nullable label.
     */
    lateinit var destinationLabel:String
    private var messageDialog: TipDialog? = null
   private val viewModelLazy = activityViewModels<VoiceReprintViewModel>()

   

   private val viewModel:VoiceReprintViewModel
      get() {
         return viewModelLazy.value

      }


   val voiceItems:MutableList<VoiceContentInfoItem> = mutableListOf()
   private var taskId:String=""
   
   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      arguments?.let {
         taskId = it.getString("task_id", "")
         taskStatus=it.getBoolean("task_status")
      }
      // No callback is passed, so the result arrives only through contentList, which is observed
      // in onCreateView.
      viewModel.queryVoiceContent(taskId,null)
       val navController = findNavController()
       destinationLabel=navController.currentDestination?.label.toString()
   }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_voice_content_list,
            container,
            false
        )
        val navController = findNavController()

       navController.addOnDestinationChangedListener(object :
           NavController.OnDestinationChangedListener {
           override fun onDestinationChanged(
               controller: NavController,
               destination: NavDestination,
               arguments: Bundle?
           ) {
               // A matching label means navigation is still on this screen, so the listener is
               // kept.
               if (destination.label!=destinationLabel){
                   messageDialog?.dismiss()
                   AppGlobals.player?.pause()
                   // The listener removes itself, so the dismiss and pause run once per
                   // registration; each onCreateView adds a fresh one.
                   controller.removeOnDestinationChangedListener(this)
               }
           }
       })
       // Tapping an item opens the content screen with that item as "voice_item".
       adapter= VoiceContentListAdapter(requireContext(), voiceItems){
          val args = Bundle().apply {
             putString("task_id",taskId)
             putParcelable("voice_item",it)
          }
           navController.navigate(R.id.action_voice_content_list_to_voice_content,args)

       }
       binding.recyclerView.adapter=adapter

      viewModel.contentList.observe(viewLifecycleOwner) {
          // A null emission leaves the list empty, since the old items are cleared first.
          voiceItems.clear()
          it?.let { items -> voiceItems.addAll(items) }
          adapter.notifyDataSetChanged()
      }
       binding.titleView.setDebouncedClickListener {

           AppGlobals.player?.pause()

           viewModel.queryVoiceContent(taskId){
               // A null result, or an answer after the user has left, ends the callback without navigating.
               it?: return@queryVoiceContent
               if (view == null) return@queryVoiceContent
               // 仅当状态为1的条目数少于总数时才跳转
               val initializedCount = it.count { item -> item.status == 1 }
               val totalCount = it.size
               if (initializedCount < totalCount){
                   val args = Bundle().apply {
                       putString("task_id", taskId)
                   }
                   navController.navigate(R.id.action_voice_content_list_to_voice_content, args)
               }
           }
       }

       binding.subtitleView.visibility=if (taskStatus) View.GONE else View.VISIBLE

       binding.subtitleView.setDebouncedClickListener {
           // On success the list is refreshed and this screen is popped; on failure the server
           // message is shown in a dialog.
           HttpManager.trainStart(taskId, { response ->
               viewModel.refreshVocList()
               if (view != null) NavHostFragment.findNavController(this@VoiceContentListFragment).popBackStack()
           }, { code, msg ->
               println("trainStart code=$code,msg=$msg")
               if (view == null) return@trainStart
               // Any earlier dialog is dismissed, so only one tip dialog stays on screen.
               this@VoiceContentListFragment.messageDialog?.dismiss()
               this@VoiceContentListFragment.messageDialog = TipDialog(requireContext(), msg)
               this@VoiceContentListFragment.messageDialog!!.show()
           })
       }
       return binding.root
    }
}
