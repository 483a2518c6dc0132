/*
 * Posts the current room's liveId as JSON to the question-bank route and turns the reply into a
 * list of LivingTitle. intercept reads the liveId from the LivingActivity that owns the main
 * container, sends the request on OkHttp's background thread, and posts every outcome back to the
 * main looper. A network error, a state other than 0 in the reply envelope, or a parse failure
 * reaches onGetDataError; on success the list is stored in LVDataTransfer before onGetDataSuccess
 * runs.
 */
package duia.living.sdk.living.play.chain.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.stubserver.StubServerSetting;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.net.IGetDataListener;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.view.LivingActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches the live room's in-class quiz (question-bank host, titles/living with the room's liveId)
 * into LVDataTransfer's data bean, then tells the listener on the main thread.
 */
public class LivingACEQBankInterceptor {
    static final String QBANK_HOST = "https://ntiku.vendor.example/";
    /**
     * One shared client, so all interceptors reuse a single OkHttp connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ViewBuilder viewBuilder;
    private final IGetDataListener listener;

    public LivingACEQBankInterceptor(ViewBuilder viewBuilder, IGetDataListener listener) {
        this.viewBuilder = viewBuilder;
        this.listener = listener;
    }

    public void intercept(Object chain, Object request) {
        Context context = viewBuilder.getContainerMain().getContext();
        // When the container's context is not a LivingActivity, or it has no bean, liveId is null
        // and the request goes out with that null value.
        String liveId = context instanceof LivingActivity && ((LivingActivity) context).getBean() != null
                ? ((LivingActivity) context).getBean().liveId : null;
        JsonObject body = new JsonObject();
        body.addProperty("liveId", liveId);
        Request call = new Request.Builder()
                .url(StubServerSetting.route(QBANK_HOST) + "titles/living")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(call).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onGetDataError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    // The body is read in its own try, so an I/O error while streaming becomes
                    // onGetDataError instead of escaping the callback.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    main.post(() -> listener.onGetDataError(e));
                    return;
                }
                // Catching RuntimeException routes malformed JSON, a missing state field or an
                // empty body (which Gson parses to null) to onGetDataError along with the raw
                // text.
                try {
                    JsonObject envelope = new Gson().fromJson(text, JsonObject.class);
                    if (envelope.get("state").getAsInt() != 0) {
                        main.post(() -> listener.onGetDataError(text));
                        return;
                    }
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds LivingTitle objects rather than maps.
                    List<LivingTitle> list = new Gson().fromJson(envelope.get("resInfo"),
                            new TypeToken<List<LivingTitle>>() { }.getType());
                    main.post(() -> {
                        // Assigned inside the same posted block, so main-thread readers of the
                        // data bean see the list before the listener is told.
                        LVDataTransfer.getInstance().getDataBean().questionList = list;
                        listener.onGetDataSuccess(list);
                    });
                } catch (RuntimeException e) {
                    main.post(() -> listener.onGetDataError(text));
                }
            }
        });
    }
}
