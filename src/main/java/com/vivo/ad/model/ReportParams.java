/*
 * Plain mutable holder for a URL, a label and integer width and height.
 */
package com.vivo.ad.model;

public class ReportParams {

    public String url;
    public String label;

    public int width;

    public int height;
}
