/*
 * Command 10011 that carries a plugin's parameters as flat entries, plus an optional parent entry
 * in JSON form.
 */
package com.vivo.unionsdk.cmd;

/** 恢复登录态。 */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(10011);
    }

    public void setCommandPrams(com.vivo.sdkplugin.plugin.PluginParams params) {
        // Each entry of params.toMap() becomes its own command parameter.
        addParams(params.toMap());
    }

    public void addParentParam(com.vivo.sdkplugin.plugin.PluginParams parent) {
        // The parent's whole map is packed into one JSON string under the key "parent", so it is
        // not mixed with the flat entries.
        addParam("parent", new org.json.JSONObject(parent.toMap()).toString());
    }
}
