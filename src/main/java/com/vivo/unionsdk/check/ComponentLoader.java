/*
 * Builds a ComponentRegistry from the app's own installed package. It looks up the package's
 * source path, reflectively creates a class whose name comes from UsageTracker, calls that
 * object's parse method, and then reads named fields off the result. Activities and receivers
 * become ComponentInfo entries with a theme and filters, services and categories become plain
 * ComponentBase entries, and a Bundle is registered as it is. Any lookup, reflection, cast or
 * parse failure is logged and produces null, so callers must handle a null registry.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import util.strings.crypt.text.decode.StringDecoder;
import util.strings.crypt.text.decode.UsageTracker;

public class ComponentLoader {
    /**
     * Uses getField, so only public fields are found, inherited ones included; a missing field
     * throws NoSuchFieldException.
     */
    private static Field getPublicField(Object object, String fieldName) throws NoSuchFieldException {
        Field field = object.getClass().getField(fieldName);
        field.setAccessible(true);
        return field;
    }

    // Parses the app's own APK by reflection and collects the components it declares.
    public static ComponentRegistry loadComponents(Context context) {
        // NameNotFoundException is swallowed, which leaves appInfo null, so the method returns
        // null before any reflection is attempted.
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return null;
        }
        try {
            String sourceDir = appInfo.sourceDir;
            ComponentRegistry registry = new ComponentRegistry();
            // The API 21 boundary picks the call shapes: below 21 the constructor takes the source
            // path String and parse takes (File, String, DisplayMetrics, int); from 21 on, the
            // constructor takes no arguments and parse takes (File, int).
            boolean isPreLollipop = Build.VERSION.SDK_INT < 21;
            Class[] params = new Class[]{String.class};
            Object[] pms = new Object[]{sourceDir};
            // Nulling both arrays makes createInstance choose the no-argument constructor and call
            // it with no arguments.
            if (!isPreLollipop) {
                params = null;
                pms = null;
            }
            Object manager = createInstance(UsageTracker.decodeBytes(new byte[]{}, 143), params, pms);
            Method method = isPreLollipop ? findMethod(manager, StringDecoder.decodeBytes(new byte[]{}, 213), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findMethod(manager, UsageTracker.decodeBytes(new byte[]{}, 213), File.class, Integer.TYPE);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // The flags argument is 0 on both paths, and the DisplayMetrics built above is passed
            // only on the pre-21 path.
            Object pkg = isPreLollipop ? method.invoke(manager, new Object[]{new File(sourceDir), sourceDir, metrics, Integer.valueOf(0)}) : method.invoke(manager, new Object[]{new File(sourceDir), Integer.valueOf(0)});
            // One routine serves two lists: false sends entries to registerActivity, and true
            // sends them to registerReceiver.
            addActivities(registry, findField(pkg, StringDecoder.decodeBytes(new byte[]{}, 153)).get(pkg), Boolean.valueOf(false));
            addActivities(registry, findField(pkg, StringDecoder.decodeBytes(new byte[]{}, 123)).get(pkg), Boolean.valueOf(true));
            addServices(registry, findField(pkg, UsageTracker.decodeBytes(new byte[]{}, 177)).get(pkg));
            addCategories(registry, (ArrayList) findField(pkg, UsageTracker.decodeBytes(new byte[]{}, 170)).get(pkg));
            addBundle(registry, (Bundle) findField(pkg, UsageTracker.decodeBytes(new byte[]{}, 217)).get(pkg));
            return registry;
        } catch (Exception e2) {
            Logger.error(UsageTracker.decodeBytes(new byte[]{}, 45), StringDecoder.decodeBytes(new byte[]{}, 35), e2);
            return null;
        }
    }

    /**
     * A null params selects the declared no-argument constructor, and a null pms invokes it with
     * no arguments, so the two arrays should be null together or match in length and types.
     */
    private static Object createInstance(String clazz, Class[] params, Object[] pms) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> classType = Class.forName(clazz);
        Constructor<?> constructor = params == null ? classType.getDeclaredConstructor(new Class[0]) : classType.getDeclaredConstructor(params);
        if (pms == null) {
            return constructor.newInstance(new Object[0]);
        }
        return constructor.newInstance(pms);
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses; setAccessible
     * lets private fields be read.
     */
    private static Field findField(Object owner, String fieldName) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(fieldName);
        if (field == null) {
            field = owner.getClass().getField(fieldName);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Only a method declared directly on the runtime class with exactly these parameter types
     * matches; otherwise NoSuchMethodException is thrown.
     */
    private static Method findMethod(Object owner, String methodName, Class... parameterTypes) throws NoSuchMethodException {
        Method method = owner.getClass().getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static void addBundle(ComponentRegistry registry, Bundle meta) {
        if (meta != null) {
            registry.registerBundle(meta);
        }
    }

    /**
     * A null list registers nothing; for each element only the name of the ServiceInfo read from
     * its field is kept.
     */
    private static void addServices(ComponentRegistry registry, Object rawServices) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> services = (ArrayList) rawServices;
        if (services != null) {
            Iterator it = services.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                registry.registerService(new ComponentBase(((ServiceInfo) findField(service, UsageTracker.decodeBytes(new byte[]{}, 65)).get(service)).name));
            }
        }
    }

    /**
     * For each entry, the name and theme are copied from its ActivityInfo field, its filter list
     * is read, and the entry is then registered under the kind chosen by isReceiver.
     */
    private static void addActivities(ComponentRegistry registry, Object rawActivities, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<?> activities = (ArrayList) rawActivities;
        if (activities != null) {
            Iterator it = activities.iterator();
            while (it.hasNext()) {
                Object activity = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findField(activity, StringDecoder.decodeBytes(new byte[]{}, 159)).get(activity);
                ComponentInfo info = new ComponentInfo(activityInfo.name);
                info.setTheme(activityInfo.theme);
                // This list is read through getPublicField rather than findField, so the field
                // must be public but may be inherited.
                ArrayList<?> filters = (ArrayList) getPublicField(activity, UsageTracker.decodeBytes(new byte[]{}, 112)).get(activity);
                if (filters != null) {
                    Iterator it_filter = filters.iterator();
                    while (it_filter.hasNext()) {
                        info.addFilter((IntentFilter) it_filter.next());
                    }
                }
                if (isReceiver.booleanValue()) {
                    registry.registerReceiver(info);
                } else {
                    registry.registerActivity(info);
                }
            }
        }
    }

    /**
     * Each string becomes its own ComponentBase, and duplicates are passed on unchanged for the
     * registry to handle.
     */
    private static void addCategories(ComponentRegistry registry, ArrayList<String> rawCategory) {
        if (rawCategory != null) {
            Iterator it = rawCategory.iterator();
            while (it.hasNext()) {
                registry.registerCategory(new ComponentBase((String) it.next()));
            }
        }
    }
}
