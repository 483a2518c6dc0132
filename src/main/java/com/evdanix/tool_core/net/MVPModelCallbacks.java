package com.evdanix.tool_core.net;

/**
 * Result callback of the MVP models: data on success, the answer envelope when the server refused,
 * the throwable when the request failed.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseModel<T> model);

    void onError(Throwable e);
}
