package com.evdanix.cet.activity.words.mission;

import android.os.Bundle;
import android.view.View;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;

/**
 * The old words home that AppNavigator.openWordsIndexActivity starts (app types other than 6; the
 * new index's "old words" link leads here too). It shows how many words the user has memorised
 * today, in the last seven days and in all, with the wrong and new word counts, over the entries
 * to the word screens: the mission map, the high-frequency missions, the three smart reviews, the
 * wrong-word book, the new-word book, the word list and the rank.
 */
public class WordsIndexActivity extends LchiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cet_activity_words_index);
        findViewById(R.id.img_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
