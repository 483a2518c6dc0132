// Stand-in for xUtils 2 ViewUtils (not served): sets an Activity's @ContentView layout, fills
// @ViewInject fields by view id and routes clicks of @OnClick ids to their methods, by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {
    private ViewUtils() {
    }

    private interface Finder {
        View find(int id);
    }

    public static void inject(Activity activity) {
        inject(activity, activity);
    }

    public static void inject(View view) {
        inject(view, view);
    }

    public static void inject(Object handler, Activity activity) {
        ContentView contentView = handler.getClass().getAnnotation(ContentView.class);
        if (contentView != null && handler == activity) activity.setContentView(contentView.value());
        injectObject(handler, activity::findViewById);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view::findViewById);
    }

    private static void injectObject(Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) break;
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                View parent = inject.parentId() != 0 ? finder.find(inject.parentId()) : null;
                View view = parent != null ? parent.findViewById(inject.value()) : finder.find(inject.value());
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) continue;
                method.setAccessible(true);
                int[] parents = onClick.parentId();
                int[] ids = onClick.value();
                for (int i = 0; i < ids.length; i++) {
                    int parentId = i < parents.length ? parents[i] : 0;
                    View parent = parentId != 0 ? finder.find(parentId) : null;
                    View view = parent != null ? parent.findViewById(ids[i]) : finder.find(ids[i]);
                    if (view != null) view.setOnClickListener(v -> invoke(method, handler, v));
                }
            }
        }
    }

    private static void invoke(Method method, Object handler, View view) {
        try {
            if (method.getParameterTypes().length == 0) method.invoke(handler);
            else method.invoke(handler, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        }
    }
}
