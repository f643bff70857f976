/*
 * Holds one lazily created IdentifierManager with OAID, VAID, a source status, a supported flag
 * and a context, and fills them in one of two ways chosen by device manufacturer. When
 * isSpecialVendor is false, init registers a proxy listener with MdidSdkHelper that copies OAID
 * and VAID from any IdSupplier it receives, then also asks IdReaders for an id through the shared
 * callback. When it is true, init reads stored values through IdentifierCache using this.context,
 * so setContext must have been given a usable context first. The getters return whatever was
 * written last, and null until something writes.
 */
package com.vivo.mobilead.identifier.miit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.identifier.cache.IdentifierCache;
import com.vivo.mobilead.identifier.core.IdCallback;
import com.vivo.mobilead.identifier.core.IdReaders;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.log.Logger;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

public class IdentifierManager {

    private String oaid;
    private String vaid;
    /**
     * -1 means the cache was never consulted; only the cached path replaces it with 0, 1 or 2.
     */
    private int sourceStatus = -1;
    private boolean supported;
    private Context context;

    private IdentifierManager() {
    }

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile IdentifierManager instance = null;

    public static IdentifierManager getInstance() {
        if (instance == null) {
            synchronized (IdentifierManager.class) {
                if (instance == null) {
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the stored field rather than the context passed to init, and runs prepareCache before
     * the three reads.
     */
    private void loadCachedIds() {
        IdentifierCache.prepareCache(this.context);
        oaid = IdentifierCache.readOaid(context);
        vaid = IdentifierCache.readVaid(context);
        sourceStatus = querySourceStatus(this.context);
    }

    /**
     * True when the lowercased manufacturer contains the first string or starts with the second; a
     * null or empty manufacturer gives false and so takes the SDK path.
     */
    private static boolean isSpecialVendor() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        if (!manufacturer.toLowerCase().contains(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 11)) && !manufacturer.toLowerCase().startsWith(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 35))) {
            return false;
        }
        return true;
    }


    /**
     * One callback shared by every init call; failure only clears supported and leaves any oaid
     * already set untouched.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String oaid) {
            supported = true;
            setOaid(IdentifierManager.this, oaid);
        }

        @Override
        public void onFailure(Exception e) {
            supported = false;
        }
    };


    public void init(Context context) {
        try {
            if (!isSpecialVendor()) {

                try {
                    // If any of these three classes cannot be loaded, forName throws, the catch
                    // skips SDK registration and IdReaders.requestId below still runs.
                    Class.forName(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 150));
                    Class.forName(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 239));
                    Class.forName(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 50));
                    // A dynamic proxy implements IIdentifierListener at runtime, so every listener
                    // method, whatever its name, is routed to invoke.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                        // Non-IdSupplier arguments are ignored; if getOAID succeeds and getVAID
                        // throws, the new oaid stays and the old vaid remains.
                        private void extractIds(Object idSupplierObj) {
                            if (idSupplierObj instanceof IdSupplier) {
                                IdSupplier idSupplier = (IdSupplier) idSupplierObj;
                                try {
                                    setOaid(IdentifierManager.this, idSupplier.getOAID());
                                    setVaid(IdentifierManager.this, idSupplier.getVAID());
                                } catch (Throwable th) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method,
                                             Object[] args) throws Throwable {
                            // Picks the supplier by argument count: a one-argument call uses
                            // args[0], a two-argument call uses args[1], and any other count is
                            // ignored.
                            if (args != null) {
                                if (args.length == 1) {
                                    extractIds(args[0]);
                                } else if (args.length == 2) {
                                    extractIds(args[1]);
                                }
                            }
                            return null;
                        }
                    }));
                } catch (Throwable th) {
                    Logger.error(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 9), u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 196));
                }

                // Runs whether or not registration succeeded; both this callback and the proxy can
                // write oaid, so the later one wins.
                IdReaders.requestId(context, callback);
            } else {
                loadCachedIds();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * 给oaid赋值
     */
    public static String setOaid(IdentifierManager manager, String oaid) {
        manager.oaid = oaid;
        return oaid;
    }

    /**
     * 给vaid赋值
     */
    public static String setVaid(IdentifierManager manager, String vaid) {
        manager.vaid = vaid;
        return vaid;
    }

    /**
     * 设置context
     */
    public void setContext(Context context) {
        // Keeps the given context itself, not its application context; null, or a context without
        // one, leaves the previous value.
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    /**
     * 获取oaid
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * 获取vaid
     */
    public String getVaid() {
        return vaid;
    }

    /**
     * 给supported赋值
     */
    public static boolean setSupported(IdentifierManager manager, boolean supported) {
        manager.supported = supported;
        return supported;
    }

    /**
     * Maps the cached string to 1 for the first constant and 0 for the second; anything else,
     * including null or a read exception, yields 2.
     */
    private int querySourceStatus(Context context) {
        try {
            String sourceFrom = IdentifierCache.readSourceStatus(context);
            if (u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[0], 225).equals(sourceFrom)) return 1;
            else if (u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[0], 150).equals(sourceFrom))
                return 0;
        } catch (Exception ex) {
        }
        return 2;
    }

    public int getSourceStatus() {
        return sourceStatus;
    }
}
