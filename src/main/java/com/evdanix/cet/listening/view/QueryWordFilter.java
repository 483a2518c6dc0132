/*
 * Cleans a tapped word before lookup. It turns curly single quotes into straight ones, strips one
 * leading and one trailing quote, deletes characters matching a punctuation regex and trims. The
 * regex is read once from an online config key, or a built-in character class is used when that
 * key is empty, and it is cached in a static field shared by all instances.
 */
package com.evdanix.cet.listening.view;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.onlineconfig.api.OnlineConfigManager;

public class QueryWordFilter {

    public static String punctuationRegex;

    public String filterWord(Context context,String word) {
        // Null or empty input returns an empty string.
        if(TextUtils.isEmpty(word)){
            return "";
        }
        loadPunctuationRegex(context);
        if(word.contains("\u2018")){
            word = word.replaceAll("\u2018","'");
        }
        if(word.contains("\u2019")){
            word = word.replaceAll("\u2019","'");
        }
        // Only one quote is removed at each end, so inner apostrophes survive: "‘don’t’" becomes
        // 'don't', then don't', then don't.
        if(word.startsWith("'")){
            word = word.replaceFirst("'","");
        }
        if(word.endsWith("'")){
            word = word.substring(0,word.length()-1);
        }

        // An invalid remote regex throws here; the exception is caught and the word is returned
        // with only quote handling and trimming.
        try {
            word = word.replaceAll(punctuationRegex,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return word.trim();
    }

    private void loadPunctuationRegex(Context context) {
        // Loaded once per class lifetime; a non-empty remote value is never refreshed later.
        if(punctuationRegex == null){
            String remotePunctuationRegex = OnlineConfigManager.getInstance().getConfigParams(context,"punctuationThatNeedsToBeFilteredOutWhenQueryingForWords");
            if(TextUtils.isEmpty(remotePunctuationRegex)){
                punctuationRegex = "[,\\.!\\?:;\\(\\)\\]\\[}\\{\"$@%/<>/\uff0c\u3002\uff01\uff1f\uff1a\uff1b\uff08\uff09\u3011\u3010\u201c\u201d]";//双斜杠
            }else {
                punctuationRegex = remotePunctuationRegex;
            }
        }
    }
}
