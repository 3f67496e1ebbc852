package com.privovio.chipk.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privovio.chipk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every view-binding class of the build through its own inflate(), so a layout that lacks a
 * view the binding looks up (or holds it with another type) fails here.
 */
@RunWith(RobolectricTestRunner.class)
// Inflating layouts needs only the resources and the theme, not the app's start-up.
@Config(application = Application.class)
public class BindingInflateTest {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Class<?> binding : bindingClasses()) {
            count++;
            try {
                inflate(binding, inflater, new FrameLayout(context));
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue("no binding classes found", count > 0);
        assertTrue(failures.size() + " of " + count + " bindings failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Calls inflate(inflater, parent, false), or inflate(inflater, parent) for a merge layout. */
    private static void inflate(Class<?> binding, LayoutInflater inflater, ViewGroup parent) throws Exception {
        try {
            Method method = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            method.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
            binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, parent);
        }
    }

    /** The binding classes compiled into this build, read from the package's class folder. */
    private static List<Class<?>> bindingClasses() throws Exception {
        String pkg = BindingInflateTest.class.getPackage().getName();
        URL url = BindingInflateTest.class.getClassLoader().getResource(pkg.replace('.', '/') + "/IncludeLoadingBinding.class");
        List<Class<?>> classes = new ArrayList<>();
        File[] files = new File(url.toURI()).getParentFile().listFiles();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith("Binding.class")) {
                classes.add(Class.forName(pkg + "." + name.substring(0, name.length() - ".class".length())));
            }
        }
        return classes;
    }
}
