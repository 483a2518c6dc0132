/*
 * Connects the app to the question-bank module. Screens are named by class name and looked up with
 * Class.forName in open, so a build without a screen still compiles and only shows the unavailable
 * toast. toAnswerPage instead hands a parameter map to QbankIntentBuilder and converts each value
 * to the type it needs. getSpecials posts a JSON request with the shared OkHttp client and
 * delivers its result on the main thread. openQbankPdf hands a file to an outside PDF viewer
 * through a FileProvider uri. getApplication returns null until initQBank has run.
 */
package com.evdanix.qbank_transfer;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.cet.R;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.qbank.api2.QbankIntentBuilder;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's door to the question bank: it readies the module, opens its screens (home, answer
 * sheet, history, wrong and collected questions) with the app's parameters, fetches the
 * special-practice papers and opens downloaded PDFs. A screen of the question bank that is not
 * part of this build is not opened; the user is told the question bank is unavailable.
 */
public class QbankTransferHelper {
    /**
     * Fully qualified activity names that open resolves by reflection, so a renamed or stripped
     * class shows up as the unavailable toast and not as a build error.
     */
    static final String HOME = "com.evdanix.qbank.ui.home.QbankHomeActivity";
    static final String HISTORY = "com.evdanix.qbank.ui.list.QbankHistoryActivity";
    static final String WRONG_SET = "com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity";
    static final String COLLECT_SET = "com.evdanix.qbank.ui.wrong.QbankCollectSetActivity";
    static final String QBANK_HOST = "https://ntiku.vendor.example/";

    private static Application application;
    /**
     * One client serves every call, so OkHttp can reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void initQBank() {
        application = AppContextHolder.getApplication();
    }

    public static Application getApplication() {
        return application;
    }

    public static void toHomePage() {
        open(HOME, null);
    }

    /**
     * params: the map QbankModuleInit.ToAnswerPageParamsBuilder builds (unset numbers -1, strings
     * null). QbankIntentBuilder picks the screen from its source and state: the answer sheet, or
     * the report of a done paper (state 100).
     */
    public static void toAnswerPage(HashMap<String, Object> params) {
        // Missing or non-numeric values become -1 and missing strings stay null, so no absent key
        // throws here. For example, examId held as the String "12" is passed as -1, not 12.
        // classInfo is cast directly, so it must be a HashMap or absent.
        new QbankIntentBuilder(AppContextHolder.getContext(), number(params, "source").intValue(), number(params, "state").intValue())
                .setPaperId(text(params, "id"))
                .setUserPaperNumber(text(params, "userPaperId"))
                .setExamId(number(params, "examId").longValue())
                .setMockType(number(params, "mockType").intValue())
                .setClassId(number(params, "classId").intValue())
                .setClassInfo((HashMap<?, ?>) params.get("classInfo"))
                .setClassifyId(text(params, "classifyId"))
                .setExamGameEndTime(number(params, "examGameEndTime").longValue())
                .setPaperName(text(params, "paperName"))
                .setWorkClass(number(params, "workClass").intValue())
                .setTopicId(number(params, "topicId").intValue())
                .start();
    }

    private static Number number(Map<String, Object> params, String key) {
        // Only real Number values count: an Integer 7 gives 7, while null, a String or a Boolean
        // give -1.
        return params.get(key) instanceof Number ? (Number) params.get(key) : -1;
    }

    private static String text(Map<String, Object> params, String key) {
        // Any non-null value becomes its string form, so an Integer 5 gives "5"; null stays null.
        return params.get(key) == null ? null : String.valueOf(params.get(key));
    }

    public static void goHistory(LifecycleOwner owner) {
        open(HISTORY, null);
    }

    public static void toRecord() {
        open(HISTORY, null);
    }

    public static void toWrongSet(HashMap<String, Object> params) {
        open(WRONG_SET, params);
    }

    public static void toCollectSet(HashMap<String, Object> params) {
        open(COLLECT_SET, params);
    }

    /** The papers of a special-practice topic for the current sku and user (papers/specials). */
    public static void getSpecials(LifecycleOwner owner, int specialId, final QbankCallback<List<SpecialListEntity>> callback) {
        // The sku and user id are read when the call is made, so they belong to whoever is current
        // at that moment.
        JsonObject body = new JsonObject();
        body.addProperty("specialId", specialId);
        body.addProperty("skuId", SkuHelper.INSTANCE.getSKU_ID_CURRENT());
        body.addProperty("userId", UserHelper.INSTANCE.getUSERID());
        Request request = new Request.Builder()
                .url(StubServerSetting.route(QBANK_HOST) + "papers/specials")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        // enqueue runs the call off the calling thread; each outcome below is posted back to the
        // main thread before it reaches the callback.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An empty or non-JSON body, or an envelope without state, throws a
                    // RuntimeException in this block and so also ends in onFailure. A missing
                    // resInfo gives a null list, which reaches onSuccess.
                    String text = response.body() == null ? "" : response.body().string();
                    JsonObject envelope = new Gson().fromJson(text, JsonObject.class);
                    // Any state other than 0 counts as a failure, whatever resInfo holds.
                    if (envelope.get("state").getAsInt() != 0) {
                        post(callback::onFailure);
                        return;
                    }
                    List<SpecialListEntity> list = new Gson().fromJson(envelope.get("resInfo"),
                            new TypeToken<List<SpecialListEntity>>() { }.getType());
                    post(() -> callback.onSuccess(list));
                } catch (RuntimeException | IOException e) {
                    post(callback::onFailure);
                }
            }
        });
    }

    /** Opens a downloaded PDF in a PDF viewer; the callback gets its path, or onError when none can. */
    public static void openQbankPdf(Fragment host, String title, String path, QbankCallback<String> callback) {
        // Falls back to the app context when the fragment is detached, and NEW_TASK lets the start
        // work from a context that is not an activity.
        Context context = host.getContext() != null ? host.getContext() : AppContextHolder.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(Intent.EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The authority must match a FileProvider declared for this package, and the path must
            // lie inside that provider's roots; otherwise getUriForFile throws
            // IllegalArgumentException and the callback gets onError. The read-grant flag lets the
            // viewer open the content uri.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".base.fileprovider", new File(path));
            intent.setDataAndType(uri, "application/pdf");
            context.startActivity(intent);
            // Success is reported synchronously as soon as the viewer is launched, not after it
            // has read the file.
            callback.onSuccess(path);
        } catch (ActivityNotFoundException | SecurityException | IllegalArgumentException e) {
            // Calls onError directly, so an override of onFailure is not reached on this path.
            callback.onError();
        }
    }

    private static void post(Runnable runnable) {
        // Makes a new Handler on the main looper for each call; runnables posted here run on the
        // main thread in the order they were posted.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    private static void open(String screen, Map<String, Object> params) {
        Context context = AppContextHolder.getContext();
        Class<?> activity;
        try {
            activity = Class.forName(screen);
        } catch (ClassNotFoundException e) {
            Toast.makeText(context, R.string.qbank_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Only Serializable values become extras; any other value is dropped without
                // notice.
                if (entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                }
            }
        }
        context.startActivity(intent);
    }
}
