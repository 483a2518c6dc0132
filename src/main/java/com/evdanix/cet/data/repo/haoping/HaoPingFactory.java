/*
 * Builds a fixed list of nine HaoPing entries, six using the developer strings followed by three
 * using the tester strings. Each entry's title joins a role string and a per-person name string
 * with one space. Its description is the shared text for that role, and its image is a drawable
 * resource id. All text is resolved through the passed Context, and a new list is built on every
 * call.
 */
package com.evdanix.cet.data.repo.haoping;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.HaoPing;

import java.util.ArrayList;

public class HaoPingFactory {

    /**
     * Needs a non-null Context, since the first getString call dereferences it. Nothing is cached,
     * so callers may change the returned list freely.
     */
    public static ArrayList<HaoPing> getHaoPingList(Context context) {
        ArrayList<HaoPing> list = new ArrayList<>();
        // The title is role + " " + name, so a role string "A" and a name string "B" give the
        // title "A B".
        HaoPing firstDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_liangchi),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_android_liangchi);
        HaoPing secondDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_hailin),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_android_hailin);
        HaoPing thirdDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_peiying),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_android_peiying);
        HaoPing fourthDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_lvbenkun),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_ios_lvbenkun);
        HaoPing fifthDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_liuyushuang),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_ios_liuyushuang);
        HaoPing sixthDeveloper = new HaoPing(context.getString(R.string.cet_haoping_develop) + " " + context.getString(R.string.cet_haoping_qiqi),
                context.getString(R.string.cet_haoping_develop_des),
                R.drawable.cet_head_developer_android_qiqi);

        // Tester entries take the tester role and description strings in place of the developer
        // ones.
        HaoPing firstTester = new HaoPing(context.getString(R.string.cet_haoping_ceshi) + " " + context.getString(R.string.cet_haoping_chenbo),
                context.getString(R.string.cet_haoping_ceshi_des),
                R.drawable.cet_head_testor_chenbo);
        HaoPing secondTester = new HaoPing(context.getString(R.string.cet_haoping_ceshi) + " " + context.getString(R.string.cet_haoping_lili),
                context.getString(R.string.cet_haoping_ceshi_des),
                R.drawable.cet_head_developer_android_lili);
        HaoPing thirdTester = new HaoPing(context.getString(R.string.cet_haoping_ceshi) + " " + context.getString(R.string.cet_haoping_shihui),
                context.getString(R.string.cet_haoping_ceshi_des),
                R.drawable.cet_head_developer_android_shuhui);
        // Insertion order fixes what callers see: the developer entries sit at indices 0 to 5 and
        // the tester entries at 6 to 8.
        list.add(firstDeveloper);
        list.add(secondDeveloper);
        list.add(thirdDeveloper);
        list.add(fourthDeveloper);
        list.add(fifthDeveloper);
        list.add(sixthDeveloper);

        list.add(firstTester);
        list.add(secondTester);
        list.add(thirdTester);
        return list;
    }
}
