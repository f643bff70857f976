/*
 * Game role data that RoleInfoRunnable serialises to JSON and sends as the "roleInfo" command.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** 游戏角色信息。 */
public class VivoRoleInfo {
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serviceAreaId;
    private String serviceAreaName;

    public Map<String, String> toMapParams() {
        // Each of the five fields goes in under its own name, and any unset field becomes a null
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("roleId", roleId);
        map.put("roleLevel", roleLevel);
        map.put("roleName", roleName);
        map.put("serviceAreaId", serviceAreaId);
        map.put("serviceAreaName", serviceAreaName);
        return map;
    }
}
