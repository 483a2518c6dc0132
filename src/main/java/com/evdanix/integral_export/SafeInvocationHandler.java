/*
 * Invocation handler that forwards each proxied call to a fixed target by reflection. On any
 * Exception it prints the exception and returns a zero-like value picked from the method's return
 * type.
 */
package com.evdanix.integral_export;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class SafeInvocationHandler implements InvocationHandler {
    private Object target;

    public SafeInvocationHandler(Object target){
        this.target=target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args){
        try{
            return method.invoke(target, args);
        }catch (Exception e){
            e.printStackTrace();
            // Class.toString gives "int" or "boolean" for primitives and "class java.lang.String"
            // for classes, so the checks below match on that text. A void method, such as every
            // IntegralApi method, falls through to null.
            String returnType=method.getReturnType().toString();
            if(returnType.contains("double"))
                return 0d;
            if(returnType.equals("float"))
                return 0f;
            if(returnType.equals("long"))
                return 0L;
            if(returnType.equals("int"))
                return 0;
            if(returnType.contains("String"))
                return "";
            if(returnType.contains("byte"))
                return (byte)0;
            if(returnType.contains("Byte"))
                return new Byte("0");
            if(returnType.contains("boolean"))
                return false;
            if(returnType.contains("short"))
                return (short)0;
            if(returnType.contains("char"))
                return '0';

            return null;
        }
    }
}
