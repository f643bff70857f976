package com.vivo.mobilead.template.config;

/**
 * Template type of an ad whose response names none.
 */
public enum TemplateType {
    DEFAULT(0);

    private final int value;

    TemplateType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
