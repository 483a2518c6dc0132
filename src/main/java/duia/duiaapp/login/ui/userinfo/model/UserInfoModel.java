/*
 * Uploads a user's avatar to the login server as a multipart POST and reports to
 * MVPModelCallbacks: the picture's URL on success, the server's reply on a refusal, or the
 * throwable on failure.
 */
package duia.duiaapp.login.ui.userinfo.model;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The user's own profile on the login server: uploading a new avatar, whose answer is the
 * picture's URL.
 */
public class UserInfoModel {

    /**
     * Retrofit builds the HTTP client for this interface through ServiceGenerator.getService.
     */
    interface UserInfoApi {
        @Multipart
        @POST("user/uploadAvatar")
        Observable<BaseModel<String>> uploadAvatar(@Part("userId") RequestBody userId, @Part MultipartBody.Part file);
    }

    public void uploadAvatar(int userId, File file, final MVPModelCallbacks<String> callbacks) {
        // The id travels as a text/plain part; for example, user 1234 is sent as the text 1234.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        ServiceGenerator.getService(UserInfoApi.class).uploadAvatar(id, part)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String picUrl) {
                        callbacks.onSuccess(picUrl);
                    }

                    @Override
                    protected void onException(BaseModel<String> model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }
}
