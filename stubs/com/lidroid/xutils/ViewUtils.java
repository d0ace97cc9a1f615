// Stand-in for xUtils 2 (not served by any registry): fills @ViewInject fields and binds @OnClick/@OnRadioGroupCheckedChange methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Walks the handler's class and its superclasses up to (not into) android.* and java.*. */
    public static void inject(Object handler, View root) {
        // Only @ViewInject, @OnClick and @OnRadioGroupCheckedChange are read here; xUtils also
        // reads @ContentView on the class, @ResInject fields and further event annotations.
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(handler, root.findViewById(vi.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                if (oc != null) for (int id : oc.value()) {
                    View v = root.findViewById(id);
                    if (v != null) v.setOnClickListener(view -> call(m, handler, view));
                }
                OnRadioGroupCheckedChange rc = m.getAnnotation(OnRadioGroupCheckedChange.class);
                if (rc != null) for (int id : rc.value()) {
                    View v = root.findViewById(id);
                    if (v instanceof RadioGroup) ((RadioGroup) v).setOnCheckedChangeListener((g, checked) -> call(m, handler, g, checked));
                }
            }
        }
    }

    private static void call(Method m, Object handler, Object... args) {
        try {
            m.setAccessible(true);
            m.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
