/*
 * Stand-in for the Parse Android SDK's set-up (the SDK isn't served): keeps the configuration that
 * ParseInstallation saves with.
 */
package com.parse;

import android.content.Context;

public class Parse {

    private static Configuration sConfiguration;

    public static void initialize(Configuration configuration) {
        sConfiguration = configuration;
    }

    static Configuration getConfiguration() {
        return sConfiguration;
    }

    public static class Configuration {
        final Context context;
        final String server;
        final String applicationId;

        private Configuration(Builder builder) {
            context = builder.mContext;
            server = builder.mServer;
            applicationId = builder.mApplicationId;
        }

        public static class Builder {
            private final Context mContext;
            private String mServer;
            private String mApplicationId;

            public Builder(Context context) {
                mContext = context.getApplicationContext();
            }

            /** The server's base URL; a trailing slash is added when missing. */
            public Builder server(String server) {
                mServer = server.endsWith("/") ? server : server + "/";
                return this;
            }

            public Builder applicationId(String applicationId) {
                mApplicationId = applicationId;
                return this;
            }

            /** The stand-in server checks no client key, so none is kept. */
            public Builder clientKey(String clientKey) {
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }
}
