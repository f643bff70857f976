/*
 * Starts the Vivo union SDK once per process, passing along whether the user has agreed to the
 * privacy terms, and keeps that flag for later queries.
 */
package app.sdk.init.impl;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.log.Logger;
import app.share.model.AppBridge;
import util.codec.text.internal.decode.StringDecoder;
import util.codec.text.internal.decode.StringDecoder2;

public class UnionSdkInitializer {

    public boolean passPrivacy;

    public boolean initialized = false;

    public static UnionSdkInitializer getInstance() {
        return Holder.getInstance();
    }

    public void init(Context context, String appID) {
        // An empty or null app ID, or an earlier call, makes this a no-op.
        if (TextUtils.isEmpty(appID) || initialized) {
            return;
        }

        // Set before the SDK call, so any later call returns early even if initSdk throws.
        initialized = true;

        // Read once here; later changes to the agreement are not seen by getPassPrivacy.
        passPrivacy = AppBridge.getInstance2().isPrivacyAgreed();

        Logger.trace(StringDecoder.decode(new byte[]{-38,120,-127,-17,98,-50,106,15,-71,6,-59,40,120,112,-74}, 15), StringDecoder2.decodeBytes(new byte[]{-15,-92,59,72,87,26,-121,102,-30,-86,28,8,77,72,-5,79,22,102,29,90,85,13,-34,82}, 34)
                + passPrivacy);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(passPrivacy);

        // The third argument is passed as false for every call.
        VivoUnionSDK.initSdk(context, appID, false, configInfo);
    }

    public boolean getPassPrivacy() {
        return passPrivacy;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The JVM runs this static initializer once, on first use of Holder, creating the single
     * instance.
     */
    public static final class Holder {
        public static UnionSdkInitializer instance = new UnionSdkInitializer();

        public static UnionSdkInitializer getInstance() {
            return instance;
        }
    }
}
