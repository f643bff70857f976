package com.vivo.mobilead.model;

/**
 * Addresses of the ad server. The server is not rebuilt and its addresses are hidden, so they are empty here
 * and a request to them ends in the request's error path.
 */
public class ApiConstants {
    public static final String AD_URL = "";
    public static final String CONFIG_URL = "";
}
