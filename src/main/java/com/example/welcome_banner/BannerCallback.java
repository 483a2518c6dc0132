package com.example.welcome_banner;

import retrofit2.Call;

/**
 * 网络请求回调
 *
 * @param <T>
 */
public interface BannerCallback<T> {
    /**
     * 请求成功回调该方法
     *
     * @param t 回传的类型
     */
    void onSuccess(final T t);

    /**
     * 请求失败回调该方法
     *
     * @param e 异常信息
     */
    void onError(Throwable e);

    /**
     * {@link Call} 创建后回调该方法
     *
     * @param call 当前网络请求
     */
    void onCallCreated(Call call);
}
