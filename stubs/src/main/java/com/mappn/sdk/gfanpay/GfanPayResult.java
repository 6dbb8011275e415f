package com.mappn.sdk.gfanpay;

/**
 * Stand-in for the Gfan (机锋) SDK's GfanPayResult (can't be had here): the order's tag and how the
 * payment ended.
 */
public class GfanPayResult {
    private final Object tag;
    private final StatusCode statusCode;

    public GfanPayResult(Object tag, StatusCode statusCode) {
        this.tag = tag;
        this.statusCode = statusCode;
    }

    public Object getTag() {
        return tag;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public enum StatusCode {
        Success, Cancel
    }
}
