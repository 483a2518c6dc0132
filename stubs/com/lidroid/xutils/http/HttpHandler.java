// Stand-in for xUtils 2 HttpHandler (not served): the handle of one transfer, with its state and
// the callback it reports to (no HttpUtils call is made in this app's code).
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpHandler<T> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private RequestCallBack<T> callback;
    private State state = State.WAITING;

    public HttpHandler(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callback;
    }

    public void setRequestCallBack(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    public void cancel() {
        if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) return;
        state = State.CANCELLED;
        if (callback != null) callback.onCancelled();
    }
}
