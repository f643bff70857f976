/*
 * Permission names that ManifestChecker.checkManifest requires the manifest to request.
 */
package com.vivo.mobilead.util.manifest;

/**
 * Description:运行期 需要检测的权限列表
 * <p>
 */
public class PermissionList {

    public static final String[] PERMISSIONS = new String[]{
    };

}
