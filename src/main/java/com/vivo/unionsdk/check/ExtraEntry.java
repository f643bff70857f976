/*
 * Meta-data key/value pair that reuses ComponentBase's name as its key, so getKey and getName
 * always match.
 */
package com.vivo.unionsdk.check;

/**
 * 清单里的一项 meta-data：名字与期望值。
 */
public class ExtraEntry extends ComponentBase {
    private final String value;

    public ExtraEntry(String key, String value) {
        super(key);
        this.value = value;
    }

    public String getKey() {
        return getName();
    }

    public String getValue() {
        return value;
    }
}
