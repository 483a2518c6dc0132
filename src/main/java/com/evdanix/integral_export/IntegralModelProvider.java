/*
 * Lazily loads an IntegralApi implementation by class name and wraps it in a dynamic proxy whose
 * SafeInvocationHandler turns call failures into default returns. getModel hands every caller that
 * same proxy.
 */
package com.evdanix.integral_export;

import java.lang.reflect.Proxy;

public class IntegralModelProvider {
    static IntegralApi primaryModel;
    static IntegralApi proxyModel;

    private static IntegralApi createModel() {
        try {
            Object integralApi= Class.forName("com.evdanix.integral.helper.export.IntegralModel").newInstance();
            return (IntegralApi)integralApi;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static IntegralApi getModel(){
        try {
            if(primaryModel==null)primaryModel=createModel();
            // The proxy is built once with the target that primaryModel holds at that moment. A
            // failed load leaves that target null, so every call reaches the handler's fallback.
            if(proxyModel==null)
                proxyModel=(IntegralApi)Proxy.newProxyInstance(IntegralApi.class.getClassLoader(),
                    new Class[]{IntegralApi.class},
                    new SafeInvocationHandler(primaryModel==null?null:primaryModel));
            return proxyModel;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
