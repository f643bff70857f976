// Stand-in for the ad SDK's IInApp: a marker interface the pay manager tests activities for with instanceof.
package com.qq.e.base;

public interface IInApp {
}
