/*
 * Base type for ways of connecting to the service app. It defines the result codes a
 * ResultListener receives and the install and cancel calls.
 */
package com.vivo.unionsdk.install;

/**
 * 接入服务应用的方式。结果码：0 接入成功，3 服务应用未安装，4 连接失败。
 */
public abstract class InstallStrategy {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_INSTALLED = 3;
    public static final int RESULT_BIND_FAILED = 4;

    /** 接入结果的接收方。 */
    public interface ResultListener {
        void onResult(int result);
    }

    /**
     * Each shown subclass reports its outcome as one of the RESULT_ codes to its listener.
     */
    public abstract void install();

    /**
     * In both shown subclasses, cancel clears the listeners, so later results are not delivered.
     */
    public abstract void cancel();
}
