/*
 * Mutable holder for parsed response data and its result code; code is 0 until setCode is called.
 */
package com.vivo.unionsdk.request;

/**
 * 服务端应答的解析结果：数据与结果码。
 */
public class LoadResult {
    private Object data;
    private int code;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
