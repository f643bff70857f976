package com.vivo.mobilead.web;

import java.util.HashMap;

/**
 * Known deep-link url schemes and the package of the app that handles each.
 */
public class SchemeMapHolder {
    public static final HashMap<String, String> schemeMap = new HashMap<>();
}
