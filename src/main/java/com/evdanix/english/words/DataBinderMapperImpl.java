/*
 * Builds the data binding object for an inflated root view of any of this module's 53 layouts,
 * given the Android layout resource id. It also answers two reverse questions: which layout a root
 * tag names, and which name a binding variable id has. getDataBinder converts the resource id to a
 * local number 1..53 through INTERNAL_LAYOUT_ID_LOOKUP and reads the root view's tag. It passes
 * both to one of two switch methods, split at 50, where each case checks the tag string before it
 * constructs its binding class. getLayoutId and convertBrIdToString read two holder classes whose
 * static tables load only on first use. The resource lookup, the switch cases, the tag map and the
 * imports must stay in step when a layout is added or removed.
 */
package com.evdanix.english.words;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.databinding.WordsActivityIndexBindingImpl;
import com.evdanix.english.words.databinding.WordsCardDetailInclud1BindingImpl;
import com.evdanix.english.words.databinding.WordsCardDetailInclud2BindingImpl;
import com.evdanix.english.words.databinding.WordsDialogAdditionQuestionBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogAlertOldSwitchBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogBottomOptionsListBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogChangePlanAskBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogClearAllWrongBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogGuideRestudyOrReviewBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogProgressTipBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogReivewAlertBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogStudyPriorityModeBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSubmitCorrectionBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSubmitErrorBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSwitchBookBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogSwitchBookRemindBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogVideoPlayMobile2BindingImpl;
import com.evdanix.english.words.databinding.WordsDialogVideoPlayMobileBindingImpl;
import com.evdanix.english.words.databinding.WordsDialogWrongQuestionRemindBindingImpl;
import com.evdanix.english.words.databinding.WordsEmptyBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentAlreadyStudyWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentAlreadyStudyWordsListBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentCustomPlanBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentDetailBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentOptionsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentPersonalityPlanBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentSettingBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentShowStudyClockBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentStandardPageBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsIndexBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsListBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsListWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsReportBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWordsStudyBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWrongWordsBindingImpl;
import com.evdanix.english.words.databinding.WordsFragmentWrongWordsCardBindingImpl;
import com.evdanix.english.words.databinding.WordsItemOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemPlanMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsItemQuestionOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSimplePreferenceOptionBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSimpleWheelBindingImpl;
import com.evdanix.english.words.databinding.WordsItemStudentMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsItemStudyStageProgressBindingImpl;
import com.evdanix.english.words.databinding.WordsItemSwitchBookBindingImpl;
import com.evdanix.english.words.databinding.WordsItemTeacherMessageBindingImpl;
import com.evdanix.english.words.databinding.WordsLayoutIndexWordCardBindingImpl;
import com.evdanix.english.words.databinding.WordsLayoutWordsStudyContentBindingImpl;
import com.evdanix.english.words.databinding.WordsRestudyDialogBindingImpl;
import com.evdanix.english.words.databinding.WordsRestudyReviewDialogBindingImpl;
import com.evdanix.english.words.databinding.WordsSmallReportFragmentBindingImpl;
import com.evdanix.english.words.databinding.WordsStudyCardActivityBindingImpl;
import com.evdanix.english.words.databinding.WordsStudyCardVideoPlayActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static final, so any instance answers every call the
 * same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are the local numbers 1..53 that select a switch
   * case below. SparseIntArray.get returns 0 for a key it does not hold, so 0 means the layout is
   * not one of this module's and no entry may use it. The initial capacity of 53 equals the number
   * of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Local numbers follow the alphabetical order of the layout names and must match the case
    // labels exactly. For example, words_activity_index is 1 here, and case 1 in
    // createLayoutBinding builds WordsActivityIndexBindingImpl. If two resources shared a number,
    // both would reach the same case, and the tag check there would reject the one whose tag does
    // not match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_activity_index, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_card_detail_includ1, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_card_detail_includ2, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_addition_question, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_alert_old_switch, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_bottom_options_list, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_change_plan_ask, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_clear_all_wrong, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_guide_restudy_or_review, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_progress_tip, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_reivew_alert, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_study_priority_mode, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_submit_correction, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_submit_error, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_switch_book, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_switch_book_remind, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_video_play_mobile, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_video_play_mobile2, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_dialog_wrong_question_remind, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_empty, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_already_study_words_card, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_already_study_words_list, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_custom_plan, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_detail, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_options, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_personality_plan, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_setting, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_show_study_clock, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_standard_page, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_card, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_index, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_list, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_list_words_card, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_report, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_words_study, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_wrong_words, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_fragment_wrong_words_card, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_option, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_plan_message, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_question_option, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_simple_preference_option, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_simple_wheel, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_student_message, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_study_stage_progress, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_switch_book, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_item_teacher_message, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_layout_index_word_card, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_layout_words_study_content, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_restudy_dialog, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_restudy_review_dialog, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_small_report_fragment, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_study_card_activity, 52);
    // Number 53 is the last entry. Because it is above 50, getDataBinder sends it to
    // createLayoutBindingSecond rather than createLayoutBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.words_study_card_video_play_activity, 53);
  }

  // Handles local layout ids 1..50.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Called only from getDataBinder, with a local number in 1..50 and a non-null tag. Every case
    // either returns a new binding or throws, so the trailing return null is reached only for
    // numbers outside that range.
    switch(layoutId) {
      // Every case has the same shape. The tag on the layout's root must equal "layout/<layout
      // name>_0" exactly, and then the binding class named after that layout is built with the
      // component and the root view. The string literal is the receiver of equals, so a tag of any
      // other type fails the test and leads to the throw.
      case  1: {
        if ("layout/words_activity_index_0".equals(tag)) {
          // A new binding object is created on every call; nothing is cached, so calling this
          // twice for the same view yields two separate instances.
          return new WordsActivityIndexBindingImpl(bindingComponent, view);
        }
        // String concatenation calls toString on the received tag, so the exception text shows
        // both the expected layout and what the view actually carried.
        throw new IllegalArgumentException("The tag for words_activity_index is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/words_card_detail_includ1_0".equals(tag)) {
          return new WordsCardDetailInclud1BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_card_detail_includ1 is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/words_card_detail_includ2_0".equals(tag)) {
          return new WordsCardDetailInclud2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_card_detail_includ2 is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/words_dialog_addition_question_0".equals(tag)) {
          return new WordsDialogAdditionQuestionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_addition_question is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/words_dialog_alert_old_switch_0".equals(tag)) {
          return new WordsDialogAlertOldSwitchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_alert_old_switch is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/words_dialog_bottom_options_list_0".equals(tag)) {
          return new WordsDialogBottomOptionsListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_bottom_options_list is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/words_dialog_change_plan_ask_0".equals(tag)) {
          return new WordsDialogChangePlanAskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_change_plan_ask is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/words_dialog_clear_all_wrong_0".equals(tag)) {
          return new WordsDialogClearAllWrongBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_clear_all_wrong is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/words_dialog_guide_restudy_or_review_0".equals(tag)) {
          return new WordsDialogGuideRestudyOrReviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_guide_restudy_or_review is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/words_dialog_progress_tip_0".equals(tag)) {
          return new WordsDialogProgressTipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_progress_tip is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/words_dialog_reivew_alert_0".equals(tag)) {
          return new WordsDialogReivewAlertBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_reivew_alert is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/words_dialog_study_priority_mode_0".equals(tag)) {
          return new WordsDialogStudyPriorityModeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_study_priority_mode is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/words_dialog_submit_correction_0".equals(tag)) {
          return new WordsDialogSubmitCorrectionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_submit_correction is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/words_dialog_submit_error_0".equals(tag)) {
          return new WordsDialogSubmitErrorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_submit_error is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/words_dialog_switch_book_0".equals(tag)) {
          return new WordsDialogSwitchBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_switch_book is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/words_dialog_switch_book_remind_0".equals(tag)) {
          return new WordsDialogSwitchBookRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_switch_book_remind is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/words_dialog_video_play_mobile_0".equals(tag)) {
          return new WordsDialogVideoPlayMobileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_video_play_mobile is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/words_dialog_video_play_mobile2_0".equals(tag)) {
          return new WordsDialogVideoPlayMobile2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_video_play_mobile2 is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/words_dialog_wrong_question_remind_0".equals(tag)) {
          return new WordsDialogWrongQuestionRemindBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_dialog_wrong_question_remind is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/words_empty_0".equals(tag)) {
          return new WordsEmptyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_empty is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/words_fragment_already_study_words_card_0".equals(tag)) {
          return new WordsFragmentAlreadyStudyWordsCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_already_study_words_card is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/words_fragment_already_study_words_list_0".equals(tag)) {
          return new WordsFragmentAlreadyStudyWordsListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_already_study_words_list is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/words_fragment_custom_plan_0".equals(tag)) {
          return new WordsFragmentCustomPlanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_custom_plan is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/words_fragment_detail_0".equals(tag)) {
          return new WordsFragmentDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_detail is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/words_fragment_options_0".equals(tag)) {
          return new WordsFragmentOptionsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_options is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/words_fragment_personality_plan_0".equals(tag)) {
          return new WordsFragmentPersonalityPlanBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_personality_plan is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/words_fragment_setting_0".equals(tag)) {
          return new WordsFragmentSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_setting is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/words_fragment_show_study_clock_0".equals(tag)) {
          return new WordsFragmentShowStudyClockBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_show_study_clock is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/words_fragment_standard_page_0".equals(tag)) {
          return new WordsFragmentStandardPageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_standard_page is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/words_fragment_words_card_0".equals(tag)) {
          return new WordsFragmentWordsCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_card is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/words_fragment_words_index_0".equals(tag)) {
          return new WordsFragmentWordsIndexBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_index is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/words_fragment_words_list_0".equals(tag)) {
          return new WordsFragmentWordsListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_list is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/words_fragment_words_list_words_card_0".equals(tag)) {
          return new WordsFragmentWordsListWordsCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_list_words_card is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/words_fragment_words_report_0".equals(tag)) {
          return new WordsFragmentWordsReportBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_report is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/words_fragment_words_study_0".equals(tag)) {
          return new WordsFragmentWordsStudyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_words_study is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/words_fragment_wrong_words_0".equals(tag)) {
          return new WordsFragmentWrongWordsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_wrong_words is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/words_fragment_wrong_words_card_0".equals(tag)) {
          return new WordsFragmentWrongWordsCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_fragment_wrong_words_card is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/words_item_option_0".equals(tag)) {
          return new WordsItemOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_option is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/words_item_plan_message_0".equals(tag)) {
          return new WordsItemPlanMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_plan_message is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/words_item_question_option_0".equals(tag)) {
          return new WordsItemQuestionOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_question_option is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/words_item_simple_preference_option_0".equals(tag)) {
          return new WordsItemSimplePreferenceOptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_simple_preference_option is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/words_item_simple_wheel_0".equals(tag)) {
          return new WordsItemSimpleWheelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_simple_wheel is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/words_item_student_message_0".equals(tag)) {
          return new WordsItemStudentMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_student_message is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/words_item_study_stage_progress_0".equals(tag)) {
          return new WordsItemStudyStageProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_study_stage_progress is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/words_item_switch_book_0".equals(tag)) {
          return new WordsItemSwitchBookBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_switch_book is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/words_item_teacher_message_0".equals(tag)) {
          return new WordsItemTeacherMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_item_teacher_message is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/words_layout_index_word_card_0".equals(tag)) {
          return new WordsLayoutIndexWordCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_layout_index_word_card is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/words_layout_words_study_content_0".equals(tag)) {
          return new WordsLayoutWordsStudyContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_layout_words_study_content is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/words_restudy_dialog_0".equals(tag)) {
          return new WordsRestudyDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_restudy_dialog is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/words_restudy_review_dialog_0".equals(tag)) {
          return new WordsRestudyReviewDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_restudy_review_dialog is invalid. Received: " + tag);
      }
    }
    // Fallback for numbers outside 1..50. getDataBinder never passes one, because its division by
    // 50 selects this method only for 1..50.
    return null;
  }

  // Handles local layout ids 51..53.
  private final ViewDataBinding createLayoutBindingSecond(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Uses the same case pattern as createLayoutBinding and covers the layouts numbered 51, 52 and
    // 53. The split keeps each switch method to at most 50 cases.
    switch(layoutId) {
      // words_small_report_fragment is the first layout past the boundary; (51 - 1) / 50 = 1
      // routes it here.
      case  51: {
        if ("layout/words_small_report_fragment_0".equals(tag)) {
          return new WordsSmallReportFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_small_report_fragment is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/words_study_card_activity_0".equals(tag)) {
          return new WordsStudyCardActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_study_card_activity is invalid. Received: " + tag);
      }
      // A layout added after words_study_card_video_play_activity would take number 54. It would
      // need a case here plus an entry in each lookup table; numbers up to 100 still reach this
      // method.
      case  53: {
        if ("layout/words_study_card_video_play_activity_0".equals(tag)) {
          return new WordsStudyCardVideoPlayActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for words_study_card_video_play_activity is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers in 54..100, which no entry of INTERNAL_LAYOUT_ID_LOOKUP currently
    // uses.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view in three steps: resource id to local
   * number, then the tag check, then dispatch by block of 50. For any resource id not listed in
   * INTERNAL_LAYOUT_ID_LOOKUP it returns null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, so resource ids from other modules produce 0
    // here and skip the whole block.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so both switch methods compare the same value. A
      // null tag is rejected here with its own message, before any per-layout invalid-tag message
      // could be produced.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups local numbers into blocks of 50. Number 1 gives (1 - 1) / 50 = 0,
      // number 50 gives 49 / 50 = 0, number 51 gives 50 / 50 = 1, and number 53 gives 52 / 50 = 1.
      // Numbers from 101 up would give 2, which has no case, so the method would fall through to
      // return null.
      switch((localizedLayoutId-1)/50) {
        // Block 0 holds local numbers 1..50.
        case 0: {
          return createLayoutBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 holds local numbers 51..100, of which only 51..53 are in use.
        case 1: {
          return createLayoutBindingSecond(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids this mapper does not own, and for any block number without a case.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. No binding object is built here for any
   * layout. The method returns null, or throws when the resource id belongs to this module and the
   * first view has no tag. So this class builds bindings for its layouts only in the single-view
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null at once, before the lookup, so views[0] below cannot fail
    // with an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload; a result of 0 means this mapper does not own the
    // resource id, and the tag is then never examined.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown resource ids and for known ones whose first view carries a tag.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its resource id; for example, "layout/words_empty_0"
   * gives R.layout.words_empty. A null tag, or one not in the map, gives 0, the same value
   * INTERNAL_LAYOUT_ID_LOOKUP uses for absence.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null also means InnerLayoutIdLookup is not touched, so its table is not
    // built just to answer a null query.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the 53-entry map is built
    // on the first non-null call rather than when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present. Unboxing a missing entry would throw a
    // NullPointerException, so the null test must come first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name; for example, 15 gives "vm" and 0 gives "_all". Ids
   * with no entry, here anything outside 0..20, return null, because SparseArray.get returns null
   * for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call reads InnerBrLookup.sKeys, which triggers that holder's static block, so the
    // name table is built only once a name is asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers to be consulted alongside this one: the androidx base adapters mapper and
   * the com.evdanix.arch mapper. Each call creates new instances and a new list, so a caller may
   * keep or change the result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two entries added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are required because both classes share this class's simple name,
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evdanix.arch.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable id to name table. As a nested static class, it is initialized by the
   * JVM only on first use, which here is convertBrIdToString. SparseArray keeps its keys sorted
   * and finds them by binary search, so lookups stay correct whatever the order of the puts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Id 0 is the catch-all name "_all"; ids 1..20 each map to exactly one variable name, and no
      // name appears twice.
      sKeys.put(0, "_all");
      sKeys.put(1, "spvm");
      sKeys.put(2, "item");
      sKeys.put(3, "adapter");
      sKeys.put(4, "data");
      sKeys.put(5, "adapter2");
      sKeys.put(6, "progressAdapter");
      sKeys.put(7, "selectOption");
      sKeys.put(8, "isSelect");
      sKeys.put(9, "message");
      sKeys.put(10, "click");
      sKeys.put(11, "isSameItem");
      sKeys.put(12, "itemCount");
      sKeys.put(13, "isLoading");
      sKeys.put(14, "isRight");
      sKeys.put(15, "vm");
      sKeys.put(16, "bindLifecycleOwner");
      sKeys.put(17, "clickProxy");
      sKeys.put(18, "adapterPosition");
      sKeys.put(19, "questionEvent");
      sKeys.put(20, "option");
    }
  }

  /**
   * Holder for the tag to resource id table, initialized on first access from getLayoutId. Its
   * keys use the same spellings that the switch cases compare against; for example,
   * "layout/words_empty_0" appears here and in case 20, so the two must be edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Values are the same R.layout ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP, so every tag
     * found here maps back to a resource id for which getDataBinder builds a binding.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Entries follow the same alphabetical order as the resource lookup; the order has no effect
      // on results, since HashMap lookups do not depend on insertion order.
      sKeys.put("layout/words_activity_index_0", R.layout.words_activity_index);
      sKeys.put("layout/words_card_detail_includ1_0", R.layout.words_card_detail_includ1);
      sKeys.put("layout/words_card_detail_includ2_0", R.layout.words_card_detail_includ2);
      sKeys.put("layout/words_dialog_addition_question_0", R.layout.words_dialog_addition_question);
      sKeys.put("layout/words_dialog_alert_old_switch_0", R.layout.words_dialog_alert_old_switch);
      sKeys.put("layout/words_dialog_bottom_options_list_0", R.layout.words_dialog_bottom_options_list);
      sKeys.put("layout/words_dialog_change_plan_ask_0", R.layout.words_dialog_change_plan_ask);
      sKeys.put("layout/words_dialog_clear_all_wrong_0", R.layout.words_dialog_clear_all_wrong);
      sKeys.put("layout/words_dialog_guide_restudy_or_review_0", R.layout.words_dialog_guide_restudy_or_review);
      sKeys.put("layout/words_dialog_progress_tip_0", R.layout.words_dialog_progress_tip);
      sKeys.put("layout/words_dialog_reivew_alert_0", R.layout.words_dialog_reivew_alert);
      sKeys.put("layout/words_dialog_study_priority_mode_0", R.layout.words_dialog_study_priority_mode);
      sKeys.put("layout/words_dialog_submit_correction_0", R.layout.words_dialog_submit_correction);
      sKeys.put("layout/words_dialog_submit_error_0", R.layout.words_dialog_submit_error);
      sKeys.put("layout/words_dialog_switch_book_0", R.layout.words_dialog_switch_book);
      sKeys.put("layout/words_dialog_switch_book_remind_0", R.layout.words_dialog_switch_book_remind);
      sKeys.put("layout/words_dialog_video_play_mobile_0", R.layout.words_dialog_video_play_mobile);
      sKeys.put("layout/words_dialog_video_play_mobile2_0", R.layout.words_dialog_video_play_mobile2);
      sKeys.put("layout/words_dialog_wrong_question_remind_0", R.layout.words_dialog_wrong_question_remind);
      sKeys.put("layout/words_empty_0", R.layout.words_empty);
      sKeys.put("layout/words_fragment_already_study_words_card_0", R.layout.words_fragment_already_study_words_card);
      sKeys.put("layout/words_fragment_already_study_words_list_0", R.layout.words_fragment_already_study_words_list);
      sKeys.put("layout/words_fragment_custom_plan_0", R.layout.words_fragment_custom_plan);
      sKeys.put("layout/words_fragment_detail_0", R.layout.words_fragment_detail);
      sKeys.put("layout/words_fragment_options_0", R.layout.words_fragment_options);
      sKeys.put("layout/words_fragment_personality_plan_0", R.layout.words_fragment_personality_plan);
      sKeys.put("layout/words_fragment_setting_0", R.layout.words_fragment_setting);
      sKeys.put("layout/words_fragment_show_study_clock_0", R.layout.words_fragment_show_study_clock);
      sKeys.put("layout/words_fragment_standard_page_0", R.layout.words_fragment_standard_page);
      sKeys.put("layout/words_fragment_words_card_0", R.layout.words_fragment_words_card);
      sKeys.put("layout/words_fragment_words_index_0", R.layout.words_fragment_words_index);
      sKeys.put("layout/words_fragment_words_list_0", R.layout.words_fragment_words_list);
      sKeys.put("layout/words_fragment_words_list_words_card_0", R.layout.words_fragment_words_list_words_card);
      sKeys.put("layout/words_fragment_words_report_0", R.layout.words_fragment_words_report);
      sKeys.put("layout/words_fragment_words_study_0", R.layout.words_fragment_words_study);
      sKeys.put("layout/words_fragment_wrong_words_0", R.layout.words_fragment_wrong_words);
      sKeys.put("layout/words_fragment_wrong_words_card_0", R.layout.words_fragment_wrong_words_card);
      sKeys.put("layout/words_item_option_0", R.layout.words_item_option);
      sKeys.put("layout/words_item_plan_message_0", R.layout.words_item_plan_message);
      sKeys.put("layout/words_item_question_option_0", R.layout.words_item_question_option);
      sKeys.put("layout/words_item_simple_preference_option_0", R.layout.words_item_simple_preference_option);
      sKeys.put("layout/words_item_simple_wheel_0", R.layout.words_item_simple_wheel);
      sKeys.put("layout/words_item_student_message_0", R.layout.words_item_student_message);
      sKeys.put("layout/words_item_study_stage_progress_0", R.layout.words_item_study_stage_progress);
      sKeys.put("layout/words_item_switch_book_0", R.layout.words_item_switch_book);
      sKeys.put("layout/words_item_teacher_message_0", R.layout.words_item_teacher_message);
      sKeys.put("layout/words_layout_index_word_card_0", R.layout.words_layout_index_word_card);
      sKeys.put("layout/words_layout_words_study_content_0", R.layout.words_layout_words_study_content);
      sKeys.put("layout/words_restudy_dialog_0", R.layout.words_restudy_dialog);
      sKeys.put("layout/words_restudy_review_dialog_0", R.layout.words_restudy_review_dialog);
      sKeys.put("layout/words_small_report_fragment_0", R.layout.words_small_report_fragment);
      sKeys.put("layout/words_study_card_activity_0", R.layout.words_study_card_activity);
      // Last of the 53 entries. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and the switch methods
      // also needs its tag here, or getLayoutId returns 0 for it.
      sKeys.put("layout/words_study_card_video_play_activity_0", R.layout.words_study_card_video_play_activity);
    }
  }
}
