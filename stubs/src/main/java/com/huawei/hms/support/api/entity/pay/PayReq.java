package com.huawei.hms.support.api.entity.pay;

/**
 * Stand-in for HMS's PayReq (can't be had here): the payment request the game fills and signs.
 * Partner ids, url and expiry are not set by the callers here and read as null.
 */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;
    public int sdkChannel;

    public String getMerchantId() {
        return merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPartnerIDs() {
        return null;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getUrl() {
        return null;
    }

    public String getUrlVer() {
        return urlVer;
    }

    public String getExpireTime() {
        return null;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }
}
