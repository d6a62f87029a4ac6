/*
 * Stand-in for VasSonic's session settings. The stand-in session keeps no cache and serves no
 * local data, so the settings are only held.
 */
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    final boolean supportLocalServer;

    private SonicSessionConfig(Builder builder) {
        this.supportLocalServer = builder.supportLocalServer;
    }

    public static class Builder {

        private boolean supportLocalServer;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(this);
        }
    }
}
