// Stand-in for the Reyun tracking SDK's attribution listener: told the outcome of the attribution query.
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int statusCode, String rawResponse);
}
