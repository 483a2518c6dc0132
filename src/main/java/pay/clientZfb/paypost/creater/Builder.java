/*
 * Declares the fluent configuration steps of the pay module; each setter returns a Builder so
 * calls can be chained, and build produces the PayCreater.
 */
package pay.clientZfb.paypost.creater;

import pay.clientZfb.PayCompany;

/**
 * Builder of the pay configuration (PayCreater.PayBuilder).
 */
public abstract class Builder {
    public abstract Builder setAppID(String id);

    public abstract PayCreater build();

    public abstract Builder setEncryptKey(String key);

    public abstract Builder setH5_Prefix(String h5Prefix);

    public abstract Builder setCompany(PayCompany.Company company);

    public abstract Builder setCallBack(CallBack back);

    public abstract Builder checkPayInfo(boolean isCheckPayInfo);

    public abstract Builder clearCache(boolean isClearCache);

    public abstract Builder setShareTypeId(int shareTypeId);

    public abstract Builder setIsSSX(boolean isSSX);
}
