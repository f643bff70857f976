package sdk.config.app.info.store;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.ContextManager;

/**
 * App-info registry of the ad SDK's reports: the id, package and version of the app a report is about
 * (the host app, with the media id it started the SDK with).
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app info for a report of the given type (empty values before the SDK has a context). */
    public AppInfo getAppInfo(int type) {
        // Both values are read from the context manager on each call and never cached, so they
        // follow its current state.
        Context context = ContextManager.getInstance().getContext();
        String appId = ContextManager.getInstance().getAppIdentifier();
        // Without a context, only the app id is known. Package and version are empty strings,
        // never null.
        if (context == null) {
            return new AppInfo(appId, "", "", "");
        }
        String versionName = "";
        String versionCode = "";
        // A failed lookup leaves the version fields empty instead of failing the report.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            // The int versionCode as text: 12 becomes "12".
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception ignored) {
        }
        return new AppInfo(appId, context.getPackageName(), versionName, versionCode);
    }

    public static class AppInfo {
        private final String appId;
        private final String packageName;
        private final String versionName;
        private final String versionCode;

        public AppInfo(String appId, String packageName, String versionName, String versionCode) {
            // Only appId is null-checked here. getAppInfo never passes null for the other fields.
            this.appId = appId == null ? "" : appId;
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        public String getAppId() {
            return appId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }
}
