package com.gism.sdk;

/**
 * Stand-in for UC's information-flow SDK (GISM) GismEventBuilder (can't be had here): builds the
 * register, pay, role and upgrade events that GismSDK.onEvent takes.
 */
public final class GismEventBuilder {
    private GismEventBuilder() {
    }

    public static RegisterBuilder onRegisterEvent() {
        return new RegisterBuilder();
    }

    public static PayBuilder onPayEvent() {
        return new PayBuilder();
    }

    public static RoleBuilder onRoleEVent() {
        return new RoleBuilder();
    }

    public static UpgradeBuilder onUpgradeEvent() {
        return new UpgradeBuilder();
    }

    /** An event as GismSDK sends it: its name and values. */
    public static class Event {
        private final String text;

        Event(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class RegisterBuilder {
        private boolean success;
        private String type;

        public RegisterBuilder isRegisterSuccess(boolean registerSuccess) {
            success = registerSuccess;
            return this;
        }

        public RegisterBuilder registerType(String registerType) {
            type = registerType;
            return this;
        }

        public Event build() {
            return new Event("register success=" + success + " type=" + type);
        }
    }

    public static class PayBuilder {
        private boolean success;
        private float amount;

        public PayBuilder isPaySuccess(boolean paySuccess) {
            success = paySuccess;
            return this;
        }

        public PayBuilder payAmount(float payAmount) {
            amount = payAmount;
            return this;
        }

        public Event build() {
            return new Event("pay success=" + success + " amount=" + amount);
        }
    }

    public static class RoleBuilder {
        public Event build() {
            return new Event("role");
        }
    }

    public static class UpgradeBuilder {
        private int level;

        public UpgradeBuilder level(int roleLevel) {
            level = roleLevel;
            return this;
        }

        public Event build() {
            return new Event("upgrade level=" + level);
        }
    }
}
