package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's VivoQueryOrderInfo (can't be had here): an order query, made with
 * its Builder.
 */
public class VivoQueryOrderInfo {
    String signature;
    String appId;
    String cpId;
    String cpOrderNumber;
    String orderNumber;
    String orderAmount;

    public static class Builder {
        private final VivoQueryOrderInfo info = new VivoQueryOrderInfo();

        public Builder(String signature) {
            info.signature = signature;
        }

        public Builder appId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder cpId(String cpId) {
            info.cpId = cpId;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            info.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder orderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder orderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public VivoQueryOrderInfo build() {
            return info;
        }
    }
}
