package gamesdk.platform.pay.request;

/**
 * 支付请求的进行状态：结束后 handlePayRequest 才发出结果。
 */
public interface PayRequestCallback {

    /**
     * Until this returns true, no result is sent for the request.
     */
    boolean isFinished();
}
