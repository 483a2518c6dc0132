package com.evdanix.cet.application;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.hw_essay_correct.view.ECCGuideActivity;
import com.evdanix.cet.fragment.home_page_main.view.HomeEntryNavigator;
import com.evdanix.cet.listening.index.ListenIndexActivity;
import com.evdanix.cet.util.AppNavigator;
import com.evdanix.cet.words_frame.WordsFrameNavigator;
import com.evdanix.cet.words_frame.WordsFrameProvider;
import com.evdanix.english.words.WordsModuleInitializer;

import pay.clientZfb.PayClient;

/**
 * Start-up of the words module: the new words module (com.evdanix.english.words) answers the
 * words entry of the app, and the app answers the module's links to its other screens.
 */
public class WordsModuleInit extends WordsModuleInitializer {
    /** The words screens of the new words module are in use (VIP prompts name its features). */
    public static final boolean IS_NEW_WORDS = true;

    public WordsModuleInit() {
        WordsFrameProvider.INSTANCE.setNavigator(new AppWordsNavigator());
    }

    /** Opens the app's screens from the words module, over the activity on top. */
    static class AppWordsNavigator implements WordsFrameNavigator {
        private static Activity top() {
            return ActivityUtils.getTopActivity();
        }

        @Override
        public void goToListenIndexActivity() {
            ActivityUtils.startActivity(ListenIndexActivity.class);
        }

        @Override
        public void goToAEIndexActivity() {
            AEIndexActivity.Launcher.start(top(), "words");
        }

        @Override
        public void goToOldWordsIndexActivity() {
            AppNavigator.openWordsIndexActivity(top());
        }

        @Override
        public void goToGoodsDetailPage(long goodsId) {
            AppNavigator.openGoodsDetail(top(), PayClient.GoodsType.other.getValue(), "", String.valueOf(goodsId));
        }

        @Override
        public void goToECCGuideActivity() {
            ActivityUtils.startActivity(ECCGuideActivity.class);
        }

        @Override
        public void goToReadSpecialProjectPage() {
            new HomeEntryNavigator().openReadProject();
        }

        @Override
        public void openWechatSmallProgram() {
            AppNavigator.openWechatHome(top());
        }

        @Override
        public void goToLoginActivity() {
            AppNavigator.startOtherLogin(top());
        }
    }
}
