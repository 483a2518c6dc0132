/*
 * Sends learned-word submissions and rank queries through the shared English API and reports each
 * outcome asynchronously. Each method enqueues one Retrofit request and forwards its result to a
 * callback interface declared here: LoadCallback for submissions and RankCallback for rank
 * lookups.
 */
package com.evdanix.cet.activity.words.wordlearned.model;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.tencent.mars.xlog.Log;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnedRemoteRepo implements LearnedRepository{
    @Override
    public void submitLearned(final Map map, final LoadCallback callback) {

        RetrofitProvider.getEnglishApi().submitLearned(map).enqueue(
                new Callback<BaseModleNoinfo>() {
                    @Override
                    public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
                        // Only a non-null body reaches onSuccess. Retrofit gives a null body for
                        // non-2xx responses, and no callback is invoked then.
                        if (response.body() != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
                        // Network or conversion failures are logged first and then reported
                        // through onSubmitFailed.
                        Log.e("mingze", t.toString() + "");
                        callback.onSubmitFailed();
                    }
                }
        );
    }

    public void loadRank(final Map map, final RankCallback callback) {

        RetrofitProvider.getEnglishApi().getRank(map).enqueue(new Callback<BaseModle<Rankinfo>>() {
            @Override
            public void onResponse(Call<BaseModle<Rankinfo>> call, Response<BaseModle<Rankinfo>> response) {
                // resInfo is passed on as it is and may itself be null; as with submissions, a
                // null body invokes no callback.
                if (response.body() != null) {
                    callback.onRankLoaded(response.body().getResInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModle<Rankinfo>> call, Throwable t) {
                Log.e("mingze", t.toString() + "");

                callback.onRankFailed();

            }
        });
    }
    /**
     * Implemented by callers to learn how submitLearned ended; on Android, Retrofit delivers these
     * calls on the main thread.
     */
    public interface LoadCallback {

        void onSuccess();

        void onSubmitFailed();
    }

    public interface RankCallback {

        void onRankLoaded(Rankinfo rankinfo);

        void onRankFailed();

    }
}
