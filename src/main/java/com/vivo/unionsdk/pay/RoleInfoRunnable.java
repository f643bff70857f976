/*
 * Sends the game role to the service app as a "roleInfo" command whose params are the role map
 * serialised as a JSON string.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionCommand;

import org.json.JSONObject;

/** 上报游戏角色。 */
public class RoleInfoRunnable implements Runnable {
    public final SdkController manager;
    public final VivoRoleInfo role;

    public RoleInfoRunnable(SdkController manager, VivoRoleInfo role) {
        this.manager = manager;
        this.role = role;
    }

    @Override
    public void run() {
        // Skipped when role is null or when checkStateFor(manager, false) reports a state that
        // does not allow it; the send result is not checked.
        if (role == null || !SdkController.checkStateFor(manager, false)) {
            return;
        }
        VivoUnionCommand command = new VivoUnionCommand();
        command.setCommandParams("roleInfo", new JSONObject(role.toMapParams()).toString());
        CommandClient.getInstance().sendCommandToServer(SdkController.getPackageNameOf(manager), command);
    }
}
