package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * Where a landing page or deep-linked app sends the user back to: the media's back url and the text of
 * its back button.
 */
public class BackUrlInfo implements Serializable {
    /**
     * The class is Serializable, so both fields must stay serializable types. Neither can change
     * after construction.
     */
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
