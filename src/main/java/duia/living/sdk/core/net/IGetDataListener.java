package duia.living.sdk.core.net;

/** Result of a live room's data request. */
public interface IGetDataListener {
    void onGetDataSuccess(Object data);

    void onGetDataError(Object data);
}
