/*
 * Covers two AppInstallUtils helpers: the expiry of the installed-apps report time, which is read
 * back through SettingsManager, and the per-package install status taken from the package manager.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.vivo.mobilead.manager.ContextManager;
import com.vivo.mobilead.manager.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInstallUtilsTest {

    @Test
    public void installedAppsReportIsDueAnHourAfterTheLastOne() {
        ContextManager.getInstance().init(RuntimeEnvironment.getApplication(), "media");
        long now = System.currentTimeMillis();
        // Two hours before now is past the one-hour window, so the report is due; a time of now is
        // not.
        AppInstallUtils.setLastUpdateTime(now - 2 * 60 * 60 * 1000L);
        assertTrue(AppInstallUtils.isCacheExpired());
        AppInstallUtils.setLastUpdateTime(now);
        assertFalse(AppInstallUtils.isCacheExpired());
        // Reading the same value back from SettingsManager shows that setLastUpdateTime stores it
        // there.
        assertTrue(SettingsManager.getInstance().getLastUpdateTime() == now);
    }

    @Test
    public void installStatusIsAskedForEachPackage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(1, AppInstallUtils.getPackageInstallStatus(app, "com.example.installed"));
        // Returns 1 for a package the shadow package manager holds and 0 for one it does not know.
        assertEquals(0, AppInstallUtils.getPackageInstallStatus(app, "com.example.missing"));
    }
}
