package renbezo.core.vivo.init;

import android.app.Application;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import ad.sdk.base.AdManager2;
import app.log.Logger;
import renbezo.support.text.codec.decoder.StringDecoder;
import renbezo.support.text.codec.decoder.StringDecoder2;

public class UsageTracker {

    private static UsageTracker instance;

    public interface InitCallback {
        void onSuccess();
    }

    private boolean inited = false;
    private boolean initSuccess = false;

    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    private long initTime;
    private InitCallback initCallback;

    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String mediaId) {
        if (inited) {
            return;
        }
        if (application == null || mediaId == null || mediaId.length() < 2) {
            return;
        }
        inited = true;

        AdManager2.getInstance().setEnabled(true);
        AdManager2.getInstance().setMode(1);

        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(mediaId)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                }).build();
        VivoAdManager.getInstance().init(application, config, new VInitCallback() {
            @Override
            public void failed(@NonNull VivoAdError error) {
                Logger.debug(StringDecoder.pageConfig(new byte[]{}, 113), StringDecoder.pageConfig(new byte[]{}, 136) + error.toString());
                if (error.getCode() == 402133) {
                    initSuccess = true;
                    // 初始化成功
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }

            }

            @Override
            public void suceess() {
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 111), StringDecoder2.decodeBytes(new byte[]{}, 254));
                // 初始化成功
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }
        });
        VOpenLog.setEnableLog(false);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

}
