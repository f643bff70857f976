/*
 * Gathers a device identifier and the serving-cell location through reflection, with method, class
 * and permission names decoded at runtime. The constructor caches a service object from the shared
 * application context, and both getDeviceId and getCellInfoMap read from it. getCellInfoMap first
 * tries getCellLocation, which picks a service and a class by the probe in detectPlatformType and
 * tries several getters in turn. As a last step, buildCellLocation turns a cell-info list into a
 * GSM or CDMA location. Exceptions are swallowed throughout, so callers get empty strings, empty
 * or marker-only maps, or null instead of errors.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtils;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import util.strings.codec.decoder.impl.StringDecoder;
import util.strings.codec.decoder.impl.StringDecoder2;

public final class CellInfoHelper {
    /**
     * Fetched once in the constructor; stays null if there was no context or the call threw, and
     * then the service-object fallbacks in getDeviceId and getCellInfoMap do nothing.
     */
    private Object serviceObject = null;
    /**
     * Captured in the constructor; if it is null, getCellInfoMap throws at its first use, catches
     * the error and returns a map holding only the marker entry with an empty value.
     */
    private Context context = null;

    /**
     * Reads AppContextHolder.context once at construction, so a context set later is not picked up
     * by this instance; any reflection failure is ignored and leaves serviceObject null.
     */
    public CellInfoHelper() {
        try {
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                context = appContext;
                serviceObject = ReflectUtils.invokeMethod(appContext, StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 87)),
                        new Class[] {String.class}, new Object[]{});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" without any lookup when there is no context or, on API 23 and above, a decoded
     * permission is not granted (checkSelfPermission returns 0 for granted).
     */
    public final String getDeviceId() {
        String result = "";
        String firstValue = null;
        try {
            // firstValue starts as "" so the catch returns "" if the first getter throws; if the
            // fallback getter throws instead, the catch returns whatever the first getter gave,
            // which may be null or empty.
            firstValue = result;
            Context appContext = AppContextHolder.context;
            if (appContext == null || Build.VERSION.SDK_INT >= 23
                    && appContext.checkSelfPermission(StringDecoder2.decodeBytes(new byte[]{}, 139)) != 0) {
                return "";
            }
            Object service = serviceObject;
            if (service != null) {
                firstValue = (String) ReflectUtils.invokeNoArgs(service,
                        StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 159)));
                if (firstValue != null && !firstValue.isEmpty()) {
                    result = firstValue;
                } else {
                    // Fall back to a second getter when the first one yields nothing
                    String fallbackValue = (String) ReflectUtils.invokeNoArgs(serviceObject,
                            StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 74)));
                    // A null from the fallback leaves result as "", while an empty string from it
                    // is passed through unchanged.
                    if (fallbackValue != null) {
                        result = fallbackValue;
                    }
                }
            }
        } catch (Exception e) {
            result = firstValue;
        }
        return result;
    }

    /**
     * Returns an empty map when neither of two decoded permissions is granted, no location is
     * found, or the location is neither GSM nor CDMA. If an exception occurs, the map also holds
     * one entry under a decoded marker key. Example: with a permission granted and a GSM cell, the
     * map gets a type entry plus the cell id and area code as decimal strings.
     */
    public final HashMap<String, String> getCellInfoMap() {
        String networkType = "";

        HashMap<String, String> info = new HashMap<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            boolean hasLocationPermission = packageManager.checkPermission(StringDecoder.pageConfig(new byte[]{}, 221),
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

            boolean hasCoarseLocationPermission = packageManager.checkPermission(StringDecoder.pageConfig(new byte[]{}, 5),
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

            if (hasLocationPermission || hasCoarseLocationPermission) {
                // networkType is only filled here, so an exception in the permission checks stores
                // "" under the marker key, while a later exception stores this decoded value.
                networkType = StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 169));
            } else {
                return info;
            }
        } catch (Exception e) {
            info.put(StringDecoder.pageConfig(new byte[]{}, 238), networkType);
            return info;
        }

        try {
            CellLocation location = getCellLocation();
            // When the reflective chain in getCellLocation finds nothing, a no-argument getter on
            // the cached service object is tried as a second source.
            if (location == null && serviceObject != null) {
                location = (CellLocation) ReflectUtils.invokeNoArgs(serviceObject,
                        StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 77)));
            }

            if (location == null) {
                return info;
            }

            // Each branch first writes a type entry, then the identity values read from the
            // platform location object.
            if (location instanceof GsmCellLocation) {
                info.put(StringDecoder2.decodeBytes(new byte[]{}, 99),
                        StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 123)));
                GsmCellLocation gsmLoc = (GsmCellLocation) location;
                // getCid and getLac values are stored as decimal text, including the platform's
                // value for unknown, which for GsmCellLocation is -1.
                info.put(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 98)), String.valueOf(gsmLoc.getCid()));
                info.put(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 228)), String.valueOf(gsmLoc.getLac()));
            } else if (location instanceof CdmaCellLocation) {
                info.put(StringDecoder2.decodeBytes(new byte[]{}, 158),
                        StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 167)));
                CdmaCellLocation cdmaLoc = (CdmaCellLocation) location;
                info.put(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 108)), String.valueOf(cdmaLoc.getBaseStationId()));
                info.put(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 110)), String.valueOf(cdmaLoc.getNetworkId()));
                info.put(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 19)), String.valueOf(cdmaLoc.getSystemId()));
                // Latitude and longitude are stored as the raw integers the platform returns, in
                // its own units, not converted to degrees.
                info.put(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 96)), String.valueOf(cdmaLoc.getBaseStationLatitude()));
                info.put(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 67)), String.valueOf(cdmaLoc.getBaseStationLongitude()));
            } else {
                return info;
            }

        } catch (Exception e) {
            // Records networkType under the marker key, keeping any entries already written before
            // the failure.
            info.put(StringDecoder.pageConfig(new byte[]{}, 238), networkType);
        }

        return info;
    }

    /**
     * Stops at the first non-null result from this chain: a no-argument getter, the same getter
     * with int 0 then 1, a second getter with int 1, and finally a cell-info list converted by
     * buildCellLocation. Returns null when the platform service cannot be obtained, the service is
     * not an instance of the platform class, or every step fails.
     */
    private CellLocation getCellLocation() {
        try {
            int platformType = detectPlatformType();
            Object telephonyManager = null;

            // The service name depends on the platform probe; for -1001 no case matches,
            // telephonyManager stays null and the method returns null.
            switch (platformType) {
                case 1:
                    telephonyManager = queryService(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 53)));
                    break;
                case 2:
                    telephonyManager = queryService(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 141)));
                    break;
                case 0:
                    telephonyManager = queryService(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 222)));
                    break;
            }

            if (telephonyManager == null) {
                return null;
            }

            // loadTelephonyClass returns null when loading fails; the isInstance call on null then
            // throws and the outer catch yields null.
            Class<?> telephonyManagerClass = loadTelephonyClass();

            Object cellLocation;
            if (telephonyManagerClass.isInstance(telephonyManager)) {
                Object tm = telephonyManagerClass.cast(telephonyManager);
                String getCellLocationName = StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 197));

                cellLocation = null;

                // Try the getter without arguments first, then with an int argument
                try {
                    // A missing method or a failing call leaves cellLocation null and moves on to
                    // the next variant.
                    cellLocation = invokeMethod(tm, getCellLocationName);
                } catch (Exception e) {
                }

                if (cellLocation == null) {
                    try {
                        // invokeMethod maps the boxed Integer to int, so these calls look up a
                        // declared method taking one int parameter.
                        cellLocation = invokeMethod(tm, getCellLocationName, 0);
                        if (cellLocation == null) {
                            cellLocation = invokeMethod(tm, getCellLocationName, 1);
                        }
                    } catch (Exception e) {
                    }
                }

                if (cellLocation == null) {
                    String getAllCellInfoName = StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 50));
                    try {
                        cellLocation = invokeMethod(tm, getAllCellInfoName, 1);
                    } catch (Exception e) {
                    }
                }

                if (cellLocation == null) {
                    String getAllCellInfoName = StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 54));
                    List<?> cellInfoList = null;
                    try {
                        cellInfoList = (List<?>) invokeMethod(tm, getAllCellInfoName);
                    } catch (Exception e) {
                    }
                    // buildCellLocation returns null for a null or empty list, so a failed list
                    // call ends in the null check below.
                    cellLocation = buildCellLocation(cellInfoList);
                }
            } else {
                cellLocation = null;
            }

            if (cellLocation != null) {
                // If a step returned an object that is not a CellLocation, this cast throws and
                // the catch below returns null.
                return (CellLocation) cellLocation;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns 1 if the first decoded class loads, 2 if only the second loads, 0 if neither loads,
     * and -1001 if the second probe throws a SecurityException. The probe runs again on every
     * call, so getCellLocation and loadTelephonyClass each probe separately.
     */
    private static int detectPlatformType() {
        try {
            Class.forName(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 191)));
            return 1;
        } catch (Exception e) {
            try {
                Class.forName(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 62)));
                return 2;
            } catch (SecurityException e1) {
                return -1001;
            } catch (Exception e1) {
                return 0;
            }
        }
    }

    /**
     * Calls a one-String-parameter method, named by a decoded string, on the application context
     * and returns its result; returns null when context is missing or the call throws.
     */
    private Object queryService(String name) {
        try {
            if (context != null) {
                return ReflectUtils.invokeMethod(context.getApplicationContext(),
                        StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 33)),
                        new Class[]{String.class},
                        new Object[]{name});
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns false without a context; below API 23 it returns true because permissions are
     * granted at install time, otherwise it returns the runtime grant state of one decoded
     * permission.
     */
    private static boolean hasRequiredPermission() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) return false;
        if (Build.VERSION.SDK_INT >= 23) {
            return ctx.checkSelfPermission(StringDecoder2.decodeBytes(new byte[]{}, 214)) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Maps the platform probe to a decoded class name and loads it through the system class
     * loader; any load failure, including the -1001 case that leaves className null, returns null.
     */
    private Class<?> loadTelephonyClass() {
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        Class<?> tmClass = null;

        String className = null;
        int platformType = detectPlatformType();

        switch (platformType) {
            case 1:
                className = StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 184));
                break;
            case 2:
                className = StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 224));
                break;

            case 0:
                className = StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 141));
                break;

            default:
                break;
        }

        try {
            tmClass = cl.loadClass(className);
        } catch (Exception e) {
        }

        return tmClass;
    }

    /**
     * The lookup uses no parameter types, so only a no-argument method declared on the target's
     * own class is found; the result is unboxed to int, so a null result throws.
     */
    private static int invokeIntMethod(Object target, String methodName, Object... params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = target.getClass().getDeclaredMethod(methodName);
        if (!method.isAccessible()) method.setAccessible(true);
        return (Integer) method.invoke(target, params);
    }

    /**
     * Builds parameter types from the arguments' runtime classes and looks only at methods
     * declared on the target's concrete class, so inherited methods are not found and a null
     * argument throws at getClass. Example: invokeMethod(tm, name, 1) looks up name(int).
     */
    private static Object invokeMethod(Object target, String methodName, Object... params)
            throws java.lang.IllegalAccessException, java.lang.NoSuchMethodException, java.lang.reflect.InvocationTargetException {
        Class<?>[] types = new Class<?>[params.length];
        for (int i = 0; i < params.length; i++) {
            types[i] = params[i].getClass();
            // Boxed integers are looked up as primitive int parameters
            if (types[i] == Integer.class) {
                types[i] = int.class;
            }
        }
        Method method = target.getClass().getDeclaredMethod(methodName, types);
        // setAccessible lets non-public methods found this way be invoked.
        if (!method.isAccessible()) method.setAccessible(true);
        return method.invoke(target, params);
    }

    /**
     * Scans the list in order and stops at the first entry of a recognized type whose identity
     * object can be read. That entry becomes a GSM location for types 1-3 or a CDMA location for
     * type 4. Entries that are null, unrecognized, or throw during reflection are skipped.
     */
    private CellLocation buildCellLocation(List<?> cellInfoList) {
        if (cellInfoList == null || cellInfoList.isEmpty()) {
            return null;
        }
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        GsmCellLocation gsmLocation = null;
        CdmaCellLocation cdmaLocation = null;
        // 1-3 produce a GSM location, 4 a CDMA location, 0 means unknown
        int cellType = 0;
        for (int i = 0; i < cellInfoList.size(); i++) {
            Object cellInfoObj = cellInfoList.get(i);
            if (cellInfoObj == null) continue;
            try {
                // All four classes are loaded again on every iteration; if any one fails to load,
                // the catch skips that entry.
                Class<?> cellClass = cl.loadClass(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 145)));

                Class<?> cellInfoLteClass = cl.loadClass(StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 55)));

                Class<?> cellInfoNrClass = cl.loadClass(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 16)));

                Class<?> cellInfoWcdmaClass = cl.loadClass(StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 28)));

                if (cellClass.isInstance(cellInfoObj)) {
                    cellType = 1;
                } else if (cellInfoLteClass.isInstance(cellInfoObj)) {
                    cellType = 2;
                } else if (cellInfoNrClass.isInstance(cellInfoObj)) {
                    cellType = 3;
                } else if (cellInfoWcdmaClass.isInstance(cellInfoObj)) {
                    cellType = 4;
                } else {
                    cellType = 0;
                }

                if (cellType > 0) {
                    Object cellIdentityObj = null;
                    switch (cellType) {
                        case 1:
                            cellIdentityObj = invokeMethod(cellClass.cast(cellInfoObj),
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 135)));
                            break;
                        case 2:
                            cellIdentityObj = invokeMethod(cellInfoLteClass.cast(cellInfoObj),
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 135)));
                            break;
                        case 3:
                            cellIdentityObj = invokeMethod(cellInfoNrClass.cast(cellInfoObj),
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 135)));
                            break;
                        case 4:
                            cellIdentityObj = invokeMethod(cellInfoWcdmaClass.cast(cellInfoObj),
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 135)));
                            break;
                    }

                    if (cellIdentityObj != null) {
                        // For type 4, setCellLocationData takes base station id, latitude,
                        // longitude, system id and network id in that order, so the value read
                        // inline in the call is passed as the latitude.
                        if (cellType == 4) {
                            cdmaLocation = new CdmaCellLocation();
                            int sid = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 171)));
                            int nid = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 65)));
                            int base = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 198)));
                            int lon = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 185)));
                            cdmaLocation.setCellLocationData(base,
                                    invokeIntMethod(cellIdentityObj,
                                            StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 84))), lon, sid, nid);
                            // Leaving the loop here keeps cellType at 4, so the CDMA location is
                            // returned.
                            break;
                        }
                        int lac;
                        int cid;
                        // Type 3 reads its area code and cell id through different getters from
                        // types 1 and 2, but all three end up in a GsmCellLocation.
                        if (cellType == 3) {
                            lac = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 81)));
                            cid = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder2.decodeBytes(new byte[]{}, 64)));
                            gsmLocation = new GsmCellLocation();
                        } else {
                            lac = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 103)));
                            cid = invokeIntMethod(cellIdentityObj,
                                    StringUtil.decodeString(StringDecoder.pageConfig(new byte[]{}, 254)));
                            gsmLocation = new GsmCellLocation();
                        }
                        // Ending the scan here keeps cellType at 1, 2 or 3, so the GSM location is
                        // returned.
                        gsmLocation.setLacAndCid(lac, cid);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        // When the loop ends without a break, cellType reflects the last entry examined; if that
        // is 0, the GSM field is returned, and it is still null at that point.
        return (cellType == 4) ? cdmaLocation : gsmLocation;
    }

    /**
     * Chooses a decoded service name by the platform probe and resolves it through queryService;
     * for -1001 it returns null without any lookup.
     */
    private Object getTelephonyService(){

        Object serviceResult = null;
        String serviceName = null;

        switch (detectPlatformType()){
            case 0:
                serviceName = StringDecoder2.decodeBytes(new byte[]{}, 116);
                break;
            case 1:
                serviceName = StringDecoder.pageConfig(new byte[]{}, 160);
                break;
            case 2:
                serviceName = StringDecoder2.decodeBytes(new byte[]{}, 44);
                break;
            default:
                return null;
        }

        serviceResult = queryService(StringUtil.decodeString(serviceName));
        return serviceResult;
    }
}
