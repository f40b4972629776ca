/*
 * Turns an inflated layout's root view into its binding object, and a root tag string back into a
 * layout id, for 59 layouts. A layout id goes through layoutIds to a local index, the switch in
 * getDataBinder picks the binding class for that index, and the root view's tag must equal that
 * layout's "layout/<name>_0" string or the call throws. getLayoutId reads InnerLayoutIdLookup,
 * which maps the same tag strings back to layout ids. A layout id not listed here gets null. The
 * constants, layoutIds, the switch and InnerLayoutIdLookup must change together.
 */
package com.cmcc.hbb.android.app.hbbqm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cmcc.hbb.android.app.hbbqm.all.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.PuzzleActivityBinding;
import app.ui.binding.WebViewBinding;
import app.ui.binding.RecordListBinding;
import app.ui.binding.ConfirmDialogBinding;
import app.ui.binding.CreateBabyBinding2;
import app.ui.binding.ScrollListBinding;
import app.ui.binding.AgreementBinding;
import app.ui.binding.VoiceReprintBinding2;
import app.ui.binding.NameItemBinding;
import app.ui.binding.WifiTipBinding;
import app.ui.binding.CircleListBinding;
import app.ui.binding.ContentSignBinding;
import app.ui.binding.ConfirmDialogBindingImpl;
import app.ui.binding.ItemSignNameBindingImpl;
import app.ui.binding.ActivityFindBindingImpl;
import app.ui.binding.BabyChooseBinding;
import app.ui.binding.AnimatedBabyItemBinding;
import app.ui.binding.DatePickerBinding;
import app.ui.binding.TextContentBinding;
import app.ui.binding.FollowReadBindingImpl;
import app.ui.binding.QuizBoardBindingImpl;
import app.ui.binding.LoginBindingImpl;
import app.ui.binding.CenterDialogBindingImpl;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.AgreeBindingImpl;
import app.ui.binding.PuzzleDragBinding;
import app.ui.binding.AgreementDialogBinding;
import app.ui.binding.LottieItemBinding;
import app.ui.binding.HomeBinding;
import app.ui.binding.RecyclerPageBinding;
import app.ui.binding.ExitDialogBinding;
import app.ui.binding.LoginPhoneBinding;
import app.ui.binding.LottieItemBinding2;
import app.ui.binding.DragTailBinding;
import app.ui.binding.PenDrawBinding;
import app.ui.binding.CloseDialogBinding;
import app.ui.binding.LottieTextBinding;
import app.ui.binding.VideoSplashBinding;
import app.ui.binding.ContentRecordBinding;
import app.ui.binding.TipBinding;
import app.ui.binding.LottieItemBinding3;
import app.ui.binding.DetailBinding;
import app.ui.binding.SettingBinding;
import app.ui.binding.SelectItemBinding;
import app.ui.binding.PictureBookBinding;
import app.ui.binding.AgreementDialogBindingImpl;
import app.ui.binding.LottieItemBindingImpl;
import app.ui.binding.GuideBindingImpl;
import app.ui.binding.UpgradeBindingImpl;
import app.ui.binding.PrintBindingImpl;
import app.ui.binding.ResultBinding;
import app.ui.binding.VideoPlayerBinding;
import app.ui.binding.NameEditBinding;
import app.ui.binding.DrawingBoardBinding;
import app.ui.binding.ConfirmDialogBinding3;
import app.ui.binding.VoiceReprintBinding3;
import app.ui.binding.VoiceReprintContentBinding;
import app.ui.binding.DragPuzzleBinding;
import app.ui.binding.LottieLoadingBinding;

/**
 * Holds no instance state; every method only reads the static tables filled once when the class
 * loads, so any instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 59 with no gaps, in the alphabetical order of the layout names. 0
   * is left unused because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYCREATEBABY = 1;

  private static final int LAYOUT_ACTIVITYELLAMAIN = 2;

  private static final int LAYOUT_ACTIVITYFINDRULE = 3;

  private static final int LAYOUT_ACTIVITYFOLLOWREAD = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMAZE = 7;

  private static final int LAYOUT_ACTIVITYPICTUREBOOK = 8;

  private static final int LAYOUT_ACTIVITYPICTURECOLOR = 9;

  private static final int LAYOUT_ACTIVITYPICTURELINE = 10;

  private static final int LAYOUT_ACTIVITYPICTURESELECTDRAG = 11;

  private static final int LAYOUT_ACTIVITYPUZZLE = 12;

  private static final int LAYOUT_ACTIVITYQUESTIONLEVEL = 13;

  private static final int LAYOUT_ACTIVITYREPORT = 14;

  private static final int LAYOUT_ACTIVITYSELECT = 15;

  private static final int LAYOUT_ACTIVITYSELECTBABY = 16;

  private static final int LAYOUT_ACTIVITYSELECTCOLOR = 17;

  private static final int LAYOUT_ACTIVITYSELECTLEVEL = 18;

  private static final int LAYOUT_ACTIVITYSELECTTAIL = 19;

  private static final int LAYOUT_ACTIVITYSPLASH = 20;

  private static final int LAYOUT_ACTIVITYSTORY = 21;

  private static final int LAYOUT_ACTIVITYTIMEPHOTO = 22;

  private static final int LAYOUT_ACTIVITYVIDEO = 23;

  private static final int LAYOUT_ACTIVITYVOICEREPRINT = 24;

  private static final int LAYOUT_ACTIVITYWEB = 25;

  /**
   * Dialog layouts take indices 26 to 38, after the 25 activity layouts.
   */
  private static final int LAYOUT_DIALOGCAMERAPERMISSION = 26;

  private static final int LAYOUT_DIALOGCONFIRMTIP = 27;

  private static final int LAYOUT_DIALOGDATEPICKER = 28;

  private static final int LAYOUT_DIALOGEMPTYTIP = 29;

  private static final int LAYOUT_DIALOGFIRSTPERMISSION = 30;

  private static final int LAYOUT_DIALOGFOLLOWREAD = 31;

  private static final int LAYOUT_DIALOGFREEZE = 32;

  private static final int LAYOUT_DIALOGNODATA = 33;

  private static final int LAYOUT_DIALOGPRIVACYSUMMARY = 34;

  private static final int LAYOUT_DIALOGRESULT = 35;

  private static final int LAYOUT_DIALOGSUREPAY = 36;

  private static final int LAYOUT_DIALOGVOICETIP = 37;

  private static final int LAYOUT_DIALOGWIFINOTICE = 38;

  /**
   * Fragment layouts take indices 39 to 46.
   */
  private static final int LAYOUT_FRAGMENTCODELOGIN = 39;

  private static final int LAYOUT_FRAGMENTONEKEY = 40;

  private static final int LAYOUT_FRAGMENTUSERSET = 41;

  private static final int LAYOUT_FRAGMENTVERSION = 42;

  private static final int LAYOUT_FRAGMENTVOICEADD = 43;

  private static final int LAYOUT_FRAGMENTVOICECONTENT = 44;

  private static final int LAYOUT_FRAGMENTVOICECONTENTLIST = 45;

  private static final int LAYOUT_FRAGMENTVOICELIST = 46;

  /**
   * The only index that the View[] overload of getDataBinder also handles, because the constructor
   * of its binding class takes a View array.
   */
  private static final int LAYOUT_INCLUDEFINDRULE = 47;

  /**
   * Item layouts take the remaining indices, 48 to 59.
   */
  private static final int LAYOUT_ITEMALBUM = 48;

  private static final int LAYOUT_ITEMGAMELISTEN = 49;

  private static final int LAYOUT_ITEMGAMEREAD = 50;

  private static final int LAYOUT_ITEMGAMEREPORT = 51;

  private static final int LAYOUT_ITEMGAMETIME = 52;

  private static final int LAYOUT_ITEMGAMEVIDEOTIME = 53;

  private static final int LAYOUT_ITEMQUESTIONLEVEL = 54;

  private static final int LAYOUT_ITEMREPORT = 55;

  private static final int LAYOUT_ITEMSETTINGLIST = 56;

  private static final int LAYOUT_ITEMSTORY = 57;

  private static final int LAYOUT_ITEMVOICECONTENTLIST = 58;

  /**
   * The highest index. It equals the entry count, which is also the initial capacity given to
   * layoutIds and InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_ITEMVOICELIST = 59;

  // Maps layout resource ids to the local indices used by getDataBinder
  public static final SparseIntArray layoutIds;

  static {
    // Capacity 59 matches the number of puts below. Keys are layout resource ids and values are
    // the constants above; if a layout id were put twice, only the last index would be kept.
    layoutIds = new SparseIntArray(59);
    // Example: layoutIds.get(R.layout.activity_create_baby) returns 1, which selects the
    // CreateBabyBinding2 case in getDataBinder.
    layoutIds.put(R.layout.activity_create_baby, LAYOUT_ACTIVITYCREATEBABY);
    layoutIds.put(R.layout.activity_ella_main, LAYOUT_ACTIVITYELLAMAIN);
    layoutIds.put(R.layout.activity_find_rule, LAYOUT_ACTIVITYFINDRULE);
    layoutIds.put(R.layout.activity_follow_read, LAYOUT_ACTIVITYFOLLOWREAD);
    layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_maze, LAYOUT_ACTIVITYMAZE);
    layoutIds.put(R.layout.activity_picture_book, LAYOUT_ACTIVITYPICTUREBOOK);
    layoutIds.put(R.layout.activity_picture_color, LAYOUT_ACTIVITYPICTURECOLOR);
    layoutIds.put(R.layout.activity_picture_line, LAYOUT_ACTIVITYPICTURELINE);
    layoutIds.put(R.layout.activity_picture_select_drag, LAYOUT_ACTIVITYPICTURESELECTDRAG);
    layoutIds.put(R.layout.activity_puzzle, LAYOUT_ACTIVITYPUZZLE);
    layoutIds.put(R.layout.activity_question_level, LAYOUT_ACTIVITYQUESTIONLEVEL);
    layoutIds.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    layoutIds.put(R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
    layoutIds.put(R.layout.activity_select_baby, LAYOUT_ACTIVITYSELECTBABY);
    layoutIds.put(R.layout.activity_select_color, LAYOUT_ACTIVITYSELECTCOLOR);
    layoutIds.put(R.layout.activity_select_level, LAYOUT_ACTIVITYSELECTLEVEL);
    layoutIds.put(R.layout.activity_select_tail, LAYOUT_ACTIVITYSELECTTAIL);
    layoutIds.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(R.layout.activity_story, LAYOUT_ACTIVITYSTORY);
    layoutIds.put(R.layout.activity_time_photo, LAYOUT_ACTIVITYTIMEPHOTO);
    layoutIds.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    layoutIds.put(R.layout.activity_voice_reprint, LAYOUT_ACTIVITYVOICEREPRINT);
    layoutIds.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIds.put(R.layout.dialog_camera_permission, LAYOUT_DIALOGCAMERAPERMISSION);
    layoutIds.put(R.layout.dialog_confirm_tip, LAYOUT_DIALOGCONFIRMTIP);
    layoutIds.put(R.layout.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
    layoutIds.put(R.layout.dialog_empty_tip, LAYOUT_DIALOGEMPTYTIP);
    layoutIds.put(R.layout.dialog_first_permission, LAYOUT_DIALOGFIRSTPERMISSION);
    layoutIds.put(R.layout.dialog_follow_read, LAYOUT_DIALOGFOLLOWREAD);
    layoutIds.put(R.layout.dialog_freeze, LAYOUT_DIALOGFREEZE);
    layoutIds.put(R.layout.dialog_no_data, LAYOUT_DIALOGNODATA);
    layoutIds.put(R.layout.dialog_privacy_summary, LAYOUT_DIALOGPRIVACYSUMMARY);
    layoutIds.put(R.layout.dialog_result, LAYOUT_DIALOGRESULT);
    layoutIds.put(R.layout.dialog_sure_pay, LAYOUT_DIALOGSUREPAY);
    layoutIds.put(R.layout.dialog_voice_tip, LAYOUT_DIALOGVOICETIP);
    layoutIds.put(R.layout.dialog_wifi_notice, LAYOUT_DIALOGWIFINOTICE);
    layoutIds.put(R.layout.fragment_code_login, LAYOUT_FRAGMENTCODELOGIN);
    layoutIds.put(R.layout.fragment_one_key, LAYOUT_FRAGMENTONEKEY);
    layoutIds.put(R.layout.fragment_user_set, LAYOUT_FRAGMENTUSERSET);
    layoutIds.put(R.layout.fragment_version, LAYOUT_FRAGMENTVERSION);
    layoutIds.put(R.layout.fragment_voice_add, LAYOUT_FRAGMENTVOICEADD);
    layoutIds.put(R.layout.fragment_voice_content, LAYOUT_FRAGMENTVOICECONTENT);
    layoutIds.put(R.layout.fragment_voice_content_list, LAYOUT_FRAGMENTVOICECONTENTLIST);
    layoutIds.put(R.layout.fragment_voice_list, LAYOUT_FRAGMENTVOICELIST);
    // Mapped like every other layout, but the binding for this index can also be reached through
    // the array overload of getDataBinder.
    layoutIds.put(R.layout.include_find_rule, LAYOUT_INCLUDEFINDRULE);
    layoutIds.put(R.layout.item_album, LAYOUT_ITEMALBUM);
    layoutIds.put(R.layout.item_game_listen, LAYOUT_ITEMGAMELISTEN);
    layoutIds.put(R.layout.item_game_read, LAYOUT_ITEMGAMEREAD);
    layoutIds.put(R.layout.item_game_report, LAYOUT_ITEMGAMEREPORT);
    layoutIds.put(R.layout.item_game_time, LAYOUT_ITEMGAMETIME);
    layoutIds.put(R.layout.item_game_video_time, LAYOUT_ITEMGAMEVIDEOTIME);
    layoutIds.put(R.layout.item_question_level, LAYOUT_ITEMQUESTIONLEVEL);
    layoutIds.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    layoutIds.put(R.layout.item_setting_list, LAYOUT_ITEMSETTINGLIST);
    layoutIds.put(R.layout.item_story, LAYOUT_ITEMSTORY);
    layoutIds.put(R.layout.item_voice_content_list, LAYOUT_ITEMVOICECONTENTLIST);
    // Last of 59 entries. A layout given a switch case but no entry here would never reach that
    // case, because its id would read back as 0.
    layoutIds.put(R.layout.item_voice_list, LAYOUT_ITEMVOICELIST);
  }

  /**
   * Returns other data-binding mappers: one from the androidx base adapters library and one from
   * the banner module. A caller can consult them for ids this class does not handle. A fresh
   * instance of each is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cmcc.hbb.android.app.lib.banner.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout inflated to one root view. It maps layoutId to a local index,
   * rejects a root with no tag, and then constructs the binding only if the tag is exactly that
   * layout's string. Any other tag throws IllegalArgumentException naming the layout and the tag
   * received. An unknown layoutId returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id never put in layoutIds, for example a layout from
    // another module.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Guards against the 0 default. The view is read only for ids from the static block, so a null
    // view with an unknown id returns null, while a null view with a known id fails with
    // NullPointerException on getTag.
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so every listed layout fails the same way when its
      // root carries no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, and indices 1 to 59 all have a case.
      // Nothing falls through to another case, and the final return null is reached only for index
      // 0.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEBABY: {
          // equals is called on the literal, so a tag that is not a String, such as an Integer,
          // fails the match instead of throwing ClassCastException.
          if ("layout/activity_create_baby_0".equals(tag)) {
            // Binding class names do not follow the layout names, so the case for a layout, not
            // the class name, tells which binding that layout gets.
            return new CreateBabyBinding2(bindingComponent, view);
          }
          // The message joins in the tag by string concatenation, so a non-String tag appears
          // through its toString.
          throw new IllegalArgumentException("The tag for activity_create_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYELLAMAIN: {
          if ("layout/activity_ella_main_0".equals(tag)) {
            // activity_ella_main is bound to LottieLoadingBinding. As in most cases here, only
            // this switch links the layout to the class.
            return new LottieLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_ella_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINDRULE: {
          if ("layout/activity_find_rule_0".equals(tag)) {
            return new ActivityFindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_find_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWREAD: {
          if ("layout/activity_follow_read_0".equals(tag)) {
            // activity_follow_read and dialog_follow_read share a name stem, but they get
            // FollowReadBindingImpl here and ExitDialogBinding further down.
            return new FollowReadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            // Worked case: a root tagged "layout/activity_login_0" with layoutId
            // R.layout.activity_login reads index 5 from layoutIds, arrives here and gets an
            // AgreeBindingImpl. The same id with the tag "layout/activity_main_0" throws below
            // instead of building HomeBinding, because the tag is compared only with this case's
            // string.
            return new AgreeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new HomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAZE: {
          if ("layout/activity_maze_0".equals(tag)) {
            return new PenDrawBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_maze is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTUREBOOK: {
          if ("layout/activity_picture_book_0".equals(tag)) {
            return new PictureBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURECOLOR: {
          if ("layout/activity_picture_color_0".equals(tag)) {
            return new PrintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURELINE: {
          if ("layout/activity_picture_line_0".equals(tag)) {
            return new DrawingBoardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICTURESELECTDRAG: {
          if ("layout/activity_picture_select_drag_0".equals(tag)) {
            return new DragPuzzleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_picture_select_drag is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUZZLE: {
          if ("layout/activity_puzzle_0".equals(tag)) {
            // activity_puzzle gets PuzzleActivityBinding, while activity_select_color gets
            // PuzzleDragBinding and activity_picture_select_drag gets DragPuzzleBinding, so
            // similar class names point to different layouts.
            return new PuzzleActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_puzzle is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUESTIONLEVEL: {
          if ("layout/activity_question_level_0".equals(tag)) {
            return new ScrollListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_question_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORT: {
          if ("layout/activity_report_0".equals(tag)) {
            return new CircleListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECT: {
          if ("layout/activity_select_0".equals(tag)) {
            return new QuizBoardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBABY: {
          if ("layout/activity_select_baby_0".equals(tag)) {
            return new BabyChooseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_baby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTCOLOR: {
          if ("layout/activity_select_color_0".equals(tag)) {
            return new PuzzleDragBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTLEVEL: {
          if ("layout/activity_select_level_0".equals(tag)) {
            return new RecyclerPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTTAIL: {
          if ("layout/activity_select_tail_0".equals(tag)) {
            return new DragTailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_tail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            // Index 20: a root tagged "layout/activity_splash_0" and passed with
            // R.layout.activity_splash becomes a VideoSplashBinding.
            return new VideoSplashBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTORY: {
          if ("layout/activity_story_0".equals(tag)) {
            return new DetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMEPHOTO: {
          if ("layout/activity_time_photo_0".equals(tag)) {
            return new GuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_time_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEO: {
          if ("layout/activity_video_0".equals(tag)) {
            return new VideoPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEREPRINT: {
          if ("layout/activity_voice_reprint_0".equals(tag)) {
            // This switch builds three different voice reprint classes: VoiceReprintBinding3 here
            // for the activity, VoiceReprintBinding2 for fragment_voice_list and
            // VoiceReprintContentBinding for fragment_voice_content.
            return new VoiceReprintBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_reprint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCAMERAPERMISSION: {
          if ("layout/dialog_camera_permission_0".equals(tag)) {
            return new AgreementBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_camera_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMTIP: {
          if ("layout/dialog_confirm_tip_0".equals(tag)) {
            // dialog_confirm_tip, dialog_sure_pay and dialog_voice_tip each get their own class:
            // ConfirmDialogBindingImpl, ConfirmDialogBinding3 and ConfirmDialogBinding. The
            // layout's case, not the likeness of the names, decides which one is built.
            return new ConfirmDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATEPICKER: {
          if ("layout/dialog_date_picker_0".equals(tag)) {
            return new DatePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMPTYTIP: {
          if ("layout/dialog_empty_tip_0".equals(tag)) {
            return new CenterDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_empty_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRSTPERMISSION: {
          if ("layout/dialog_first_permission_0".equals(tag)) {
            // AgreementDialogBinding serves dialog_first_permission, while
            // AgreementDialogBindingImpl serves dialog_privacy_summary, so the two names are not
            // interchangeable here.
            return new AgreementDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOLLOWREAD: {
          if ("layout/dialog_follow_read_0".equals(tag)) {
            return new ExitDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_follow_read is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFREEZE: {
          if ("layout/dialog_freeze_0".equals(tag)) {
            return new CloseDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_freeze is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNODATA: {
          if ("layout/dialog_no_data_0".equals(tag)) {
            return new TipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_data is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYSUMMARY: {
          if ("layout/dialog_privacy_summary_0".equals(tag)) {
            return new AgreementDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESULT: {
          if ("layout/dialog_result_0".equals(tag)) {
            return new ResultBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUREPAY: {
          if ("layout/dialog_sure_pay_0".equals(tag)) {
            return new ConfirmDialogBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sure_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOICETIP: {
          if ("layout/dialog_voice_tip_0".equals(tag)) {
            return new ConfirmDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voice_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWIFINOTICE: {
          if ("layout/dialog_wifi_notice_0".equals(tag)) {
            return new WifiTipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCODELOGIN: {
          if ("layout/fragment_code_login_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEKEY: {
          if ("layout/fragment_one_key_0".equals(tag)) {
            // fragment_one_key gets LoginPhoneBinding and fragment_code_login gets
            // LoginBindingImpl, so the two login fragments do not share a binding class.
            return new LoginPhoneBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one_key is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSET: {
          if ("layout/fragment_user_set_0".equals(tag)) {
            return new SettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERSION: {
          if ("layout/fragment_version_0".equals(tag)) {
            // Index 42 gets UpgradeBindingImpl. A root with the right id but the tag
            // "layout/fragment_version_1" would throw below, because only the exact _0 string is
            // accepted.
            return new UpgradeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEADD: {
          if ("layout/fragment_voice_add_0".equals(tag)) {
            return new NameEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_add is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICECONTENT: {
          if ("layout/fragment_voice_content_0".equals(tag)) {
            return new VoiceReprintContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICECONTENTLIST: {
          if ("layout/fragment_voice_content_list_0".equals(tag)) {
            return new RecordListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_content_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICELIST: {
          if ("layout/fragment_voice_list_0".equals(tag)) {
            return new VoiceReprintBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEFINDRULE: {
          if ("layout/include_find_rule_0".equals(tag)) {
            // This binding's constructor takes a View array, so the single root is wrapped in a
            // one-element array. The array overload below builds the same class from the caller's
            // own array.
            return new ContentSignBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_find_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUM: {
          if ("layout/item_album_0".equals(tag)) {
            return new AnimatedBabyItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMELISTEN: {
          if ("layout/item_game_listen_0".equals(tag)) {
            // The listen, read, time and video time item layouts each map to a separate Lottie
            // item class, while item_game_report maps to LottieTextBinding.
            return new LottieItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_listen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEREAD: {
          if ("layout/item_game_read_0".equals(tag)) {
            return new LottieItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_read is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEREPORT: {
          if ("layout/item_game_report_0".equals(tag)) {
            return new LottieTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMETIME: {
          if ("layout/item_game_time_0".equals(tag)) {
            return new LottieItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEVIDEOTIME: {
          if ("layout/item_game_video_time_0".equals(tag)) {
            return new LottieItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_game_video_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONLEVEL: {
          if ("layout/item_question_level_0".equals(tag)) {
            return new NameItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_question_level is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORT: {
          if ("layout/item_report_0".equals(tag)) {
            // item_report gets ItemSignNameBindingImpl, while activity_report gets
            // CircleListBinding and item_game_report gets LottieTextBinding.
            return new ItemSignNameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGLIST: {
          if ("layout/item_setting_list_0".equals(tag)) {
            return new TextContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORY: {
          if ("layout/item_story_0".equals(tag)) {
            // item_story gets ItemBindingImpl, and activity_story gets DetailBinding.
            return new ItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_story is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICECONTENTLIST: {
          if ("layout/item_voice_content_list_0".equals(tag)) {
            return new ContentRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_content_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOICELIST: {
          if ("layout/item_voice_list_0".equals(tag)) {
            // Last case, index 59. With it, every index from 1 to 59 has a case that returns or
            // throws.
            return new SelectItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_voice_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not in layoutIds. Null means this mapper has no binding for
    // the id, which differs from a bad tag, which throws.
    return null;
  }

  /**
   * Builds a binding from several root views. Only include_find_rule has a case here; every other
   * listed layout returns null from this overload, even though the single-view method handles it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Same lookup as the single-view method: an id missing from layoutIds reads as 0 and goes
    // straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null or empty array returns null before any tag is read, so views[0] below cannot go out
      // of bounds.
      if(views == null || views.length == 0) {
        return null;
      }
      // Only the first view's tag is checked; any later views in the array reach the binding
      // without a tag check.
      int startTagIndex = 0;
      final Object tag0 = views[startTagIndex].getTag();
      // A missing tag on the first view throws RuntimeException for any listed layout, before the
      // switch decides whether this overload handles it.
      if(tag0 == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Unlike the single-view switch, a listed layout with no case here leaves the switch and
      // returns null instead of throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEFINDRULE: {
          if ("layout/include_find_rule_0".equals(tag0)) {
            return new ContentSignBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for include_find_rule is invalid. Received: " + tag0);
        }
      }
    }
    // Also reached for listed layouts other than include_find_rule; on this path their first tag
    // is checked only for null.
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/activity_main_0", or 0 for a tag of no layout here;
   * DataBindingUtil.bind(View) asks this for a view that has no binding yet.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string: "layout/activity_main_0" gives R.layout.activity_main, while any
    // other prefix or suffix is not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null check avoids unboxing a missing key, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps binding variable ids to their names: id 0 is "_all" and id 1 is "vm".
   */
  public static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries. SparseArray.get returns null for any other id.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }

    /**
     * The private constructor means the class only carries its static table and cannot be
     * instantiated from outside.
     */
    private InnerBrLookup() {}
  }

  /**
   * Reverses the switch's tag strings: each key is a root tag and each value the layout id that
   * layoutIds turns into a local index. getLayoutId followed by getDataBinder therefore resolves a
   * tagged root to its binding.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds the same 59 layouts as layoutIds. If a key were missing here, getLayoutId would return
     * 0 for that tag even though getDataBinder accepts it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);
    static {
      // Each key must match, character for character, the string that the matching case in
      // getDataBinder compares against, or the tag-to-binding round trip breaks.
      sKeys.put("layout/activity_create_baby_0", R.layout.activity_create_baby);
      sKeys.put("layout/activity_ella_main_0", R.layout.activity_ella_main);
      sKeys.put("layout/activity_find_rule_0", R.layout.activity_find_rule);
      sKeys.put("layout/activity_follow_read_0", R.layout.activity_follow_read);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_maze_0", R.layout.activity_maze);
      sKeys.put("layout/activity_picture_book_0", R.layout.activity_picture_book);
      sKeys.put("layout/activity_picture_color_0", R.layout.activity_picture_color);
      sKeys.put("layout/activity_picture_line_0", R.layout.activity_picture_line);
      sKeys.put("layout/activity_picture_select_drag_0", R.layout.activity_picture_select_drag);
      sKeys.put("layout/activity_puzzle_0", R.layout.activity_puzzle);
      sKeys.put("layout/activity_question_level_0", R.layout.activity_question_level);
      sKeys.put("layout/activity_report_0", R.layout.activity_report);
      sKeys.put("layout/activity_select_0", R.layout.activity_select);
      sKeys.put("layout/activity_select_baby_0", R.layout.activity_select_baby);
      sKeys.put("layout/activity_select_color_0", R.layout.activity_select_color);
      sKeys.put("layout/activity_select_level_0", R.layout.activity_select_level);
      sKeys.put("layout/activity_select_tail_0", R.layout.activity_select_tail);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_story_0", R.layout.activity_story);
      sKeys.put("layout/activity_time_photo_0", R.layout.activity_time_photo);
      sKeys.put("layout/activity_video_0", R.layout.activity_video);
      sKeys.put("layout/activity_voice_reprint_0", R.layout.activity_voice_reprint);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/dialog_camera_permission_0", R.layout.dialog_camera_permission);
      sKeys.put("layout/dialog_confirm_tip_0", R.layout.dialog_confirm_tip);
      sKeys.put("layout/dialog_date_picker_0", R.layout.dialog_date_picker);
      sKeys.put("layout/dialog_empty_tip_0", R.layout.dialog_empty_tip);
      sKeys.put("layout/dialog_first_permission_0", R.layout.dialog_first_permission);
      sKeys.put("layout/dialog_follow_read_0", R.layout.dialog_follow_read);
      sKeys.put("layout/dialog_freeze_0", R.layout.dialog_freeze);
      sKeys.put("layout/dialog_no_data_0", R.layout.dialog_no_data);
      sKeys.put("layout/dialog_privacy_summary_0", R.layout.dialog_privacy_summary);
      sKeys.put("layout/dialog_result_0", R.layout.dialog_result);
      sKeys.put("layout/dialog_sure_pay_0", R.layout.dialog_sure_pay);
      sKeys.put("layout/dialog_voice_tip_0", R.layout.dialog_voice_tip);
      sKeys.put("layout/dialog_wifi_notice_0", R.layout.dialog_wifi_notice);
      sKeys.put("layout/fragment_code_login_0", R.layout.fragment_code_login);
      sKeys.put("layout/fragment_one_key_0", R.layout.fragment_one_key);
      sKeys.put("layout/fragment_user_set_0", R.layout.fragment_user_set);
      sKeys.put("layout/fragment_version_0", R.layout.fragment_version);
      sKeys.put("layout/fragment_voice_add_0", R.layout.fragment_voice_add);
      sKeys.put("layout/fragment_voice_content_0", R.layout.fragment_voice_content);
      sKeys.put("layout/fragment_voice_content_list_0", R.layout.fragment_voice_content_list);
      sKeys.put("layout/fragment_voice_list_0", R.layout.fragment_voice_list);
      // include_find_rule resolves here like any other layout. Which getDataBinder overload then
      // builds it depends on whether the caller holds one root view or an array.
      sKeys.put("layout/include_find_rule_0", R.layout.include_find_rule);
      sKeys.put("layout/item_album_0", R.layout.item_album);
      sKeys.put("layout/item_game_listen_0", R.layout.item_game_listen);
      sKeys.put("layout/item_game_read_0", R.layout.item_game_read);
      sKeys.put("layout/item_game_report_0", R.layout.item_game_report);
      sKeys.put("layout/item_game_time_0", R.layout.item_game_time);
      sKeys.put("layout/item_game_video_time_0", R.layout.item_game_video_time);
      sKeys.put("layout/item_question_level_0", R.layout.item_question_level);
      sKeys.put("layout/item_report_0", R.layout.item_report);
      sKeys.put("layout/item_setting_list_0", R.layout.item_setting_list);
      sKeys.put("layout/item_story_0", R.layout.item_story);
      sKeys.put("layout/item_voice_content_list_0", R.layout.item_voice_content_list);
      // Last of the 59 keys, matching the last layoutIds entry and the last switch case.
      sKeys.put("layout/item_voice_list_0", R.layout.item_voice_list);
    }

    /**
     * No instances are made; getLayoutId reads sKeys statically.
     */
    private InnerLayoutIdLookup() {}
  }
}
