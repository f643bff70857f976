/*
 * Implements the crash SDK's client callbacks. Most hooks only trace their arguments through
 * Logger, and onLogGenerated also forwards the event type to UmengAnalytics. onGetCallbackInfo
 * loads a class by name and reads three of its static fields: a list, a UMCrashCallback and a
 * Context. It then answers by category with a JSON document built from the list, a process name
 * obtained from one of that class's static methods, or the callback's text. An unmatched category
 * or any failure returns null. onBeforeUploadLog hands back the file it is given, unchanged.
 */
package app.crash.bridge;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.Logger;
import app.util.util.internal.internal.StringDecoder;
import app.util.util.internal.internal.StringDecoder2;
import app.analytics.umeng.UmengAnalytics;

/**
 * 崩溃 SDK 客户端回调
 */
public class CrashClient implements ICrashClient {

    @Override
    public void onCrashRestarting(boolean restarting) {
        // Only traces the restart flag; nothing else depends on it.
        Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 229),
            StringDecoder2.decodeBytes(new byte[] {}, 174) + restarting);
    }

    @Override
    public String onGetCallbackInfo(String category, boolean isCrash) {
        // Every reflective lookup sits inside this try, so a missing class, field or method, or a
        // failed cast, ends in the catch below and returns null.
        try {
            // 反射原始类的字段
            Class<?> umCrashConfig = Class.forName(StringDecoder.pageConfig(new byte[] {}, 85));
            Field callbackContentList = umCrashConfig.getDeclaredField(StringDecoder.pageConfig(new byte[] {}, 198));
            callbackContentList.setAccessible(true);
            // Passing null to get works only for a static field; the raw list's elements are cast
            // to String later, one at a time.
            ArrayList callbackList = (ArrayList) callbackContentList.get(null);
            Field callback = umCrashConfig.getDeclaredField(StringDecoder2.decodeBytes(new byte[] {}, 218));
            callback.setAccessible(true);
            UMCrashCallback umCrashCallback = (UMCrashCallback) callback.get(null);
            Field contextField = umCrashConfig.getDeclaredField(StringDecoder2.decodeBytes(new byte[] {}, 216));
            contextField.setAccessible(true);
            Context context = (Context) contextField.get(null);
            // This trace calls size on the list before any null check, so a null list throws here
            // and the outer catch returns null.
            Logger.trace(StringDecoder.pageConfig(new byte[] {}, 221),
                StringDecoder.pageConfig(new byte[] {}, 32) + callbackList.size() + StringDecoder.pageConfig(new byte[] {}, 198) +
                    umCrashCallback + StringDecoder2.decodeBytes(new byte[] {}, 234) + context);
            // The constant is the receiver of equals, so a null category matches no branch and
            // falls through to the final return null.
            if (StringDecoder.pageConfig(new byte[] {}, 206).equals(category)) {
                try {
                    // A null or empty list skips the JSON and returns null below.
                    if (callbackList != null && callbackList.size() > 0) {
                        JSONObject root = new JSONObject();
                        root.put(StringDecoder.pageConfig(new byte[] {}, 169), 0);
                        root.put(StringDecoder.pageConfig(new byte[] {}, 46), StringDecoder.pageConfig(new byte[] {}, 129));
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < callbackList.size(); i++) {
                            String item = (String) callbackList.get(i);
                            // Null entries are skipped, so a list of "a", null, "b" yields an
                            // array of two objects; a non-String entry throws ClassCastException
                            // and leads to null.
                            if (item != null) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(StringDecoder2.decodeBytes(new byte[] {}, 95), item);
                                jsonArray.put(jsonObject);
                            }
                        }
                        root.put(StringDecoder.pageConfig(new byte[] {}, 134), jsonArray);
                        String jsonString = root.toString();
                        // Logging has its own catch so a logging failure cannot discard the JSON
                        // already built.
                        try {
                            Log.i(StringDecoder.pageConfig(new byte[] {}, 17), StringDecoder2.decodeBytes(new byte[] {}, 249) + jsonString);
                        } catch (Throwable e) {
                        }
                        return jsonString;
                    }
                } catch (Throwable e) {
                }
                // Reached for an empty list or any exception while building the JSON.
                return null;
            } else if (StringDecoder.pageConfig(new byte[] {}, 74).equals(category)) {
                // The method takes a Context and is invoked with a null receiver, so it must be
                // static; the context passed may be null if the field was.
                Method getProgressName = umCrashConfig.getDeclaredMethod(StringDecoder.pageConfig(new byte[] {}, 104), Context.class);
                getProgressName.setAccessible(true);
                String progressName = (String) getProgressName.invoke(null, context);
                Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 47), StringDecoder.pageConfig(new byte[] {}, 73) + progressName);
                return progressName;
            } else if (StringDecoder.pageConfig(new byte[] {}, 50).equals(category)) {
                if (umCrashCallback != null) {
                    String callbackInfo = umCrashCallback.onCallback();
                    if (callbackInfo == null) {
                        return null;
                    }
                    // 超过 256 字节时按字节拆分
                    return callbackInfo.trim().getBytes().length > 256 ? UMCrashUtils.splitByByte(callbackInfo, 256) : callbackInfo;
                }
                return null;
            }
        } catch (Throwable e) {
            // Prints the stack trace, logs the error and returns null, so the crash SDK never sees
            // an exception from this callback.
            e.printStackTrace();
            Logger.error(StringDecoder2.decodeBytes(new byte[] {}, 68),
                StringDecoder2.decodeBytes(new byte[] {}, 25) + e);
            return null;
        }
        // Reached when the category matches none of the three constants.
        return null;
    }

    @Override
    public void onAddCrashStats(String productId, int stats, int totalStats) {
        // Only traces the product id and both counts.
        Logger.trace(StringDecoder.pageConfig(new byte[] {}, 154),
            StringDecoder2.decodeBytes(new byte[] {}, 24) + productId + StringDecoder.pageConfig(new byte[] {}, 136) +
                stats + StringDecoder2.decodeBytes(new byte[] {}, 11) + totalStats);
    }

    @Override
    public void onLogGenerated(File file, String eventType) {
        Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 245), StringDecoder.pageConfig(new byte[] {}, 63) + eventType +
            StringDecoder2.decodeBytes(new byte[] {}, 32) + file.toString());
        // Runs after the trace, so file must be non-null for this line to be reached.
        UmengAnalytics.logDebugEvent(eventType);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returning the same file lets the upload use the SDK-generated log unchanged.
        return file;
    }

    /**
     * Logs generated by the client process are ignored.
     */
    @Override
    public void onClientProcessLogGenerated(String eventType, File file, String processInfo) {
    }
}
