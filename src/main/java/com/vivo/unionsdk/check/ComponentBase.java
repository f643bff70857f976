/*
 * Named manifest component whose toString yields the name, or the text "null" when the name is
 * null.
 */
package com.vivo.unionsdk.check;

/**
 * 清单里的一个组件（按名字）。
 */
public class ComponentBase {
    private final String name;

    public ComponentBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
