/*
 * Carries a configuration reply as two raw strings, Config and ExtInfo, beside nested classes that
 * hold typed values. Nothing in this file turns one into the other.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AppConfigResponse {
    /**
     * These are String fields, separate from the nested Config and ExtInfo classes even though
     * they share names.
     */
    public String Config;
    public String ExtInfo;

    @Override
    public String toString() {
        return "AppConfigResponse{" +
                "Config=" + Config +
                ", ExtInfo=" + ExtInfo +
                '}';
    }

    @Keep
    public static class ExtInfo {

    }

    @Keep
    public static class Config {
        /**
         * adConfig is kept as a String here, not as the nested AdConfig type.
         */
        public String supportFunction;
        public String adConfig;
        public String shareMessage;
        public long freeDuration;
        public boolean isShowPositiveReviews;

        /**
         * adConfig and isShowPositiveReviews are left out of this string.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "supportFunction='" + supportFunction + '\'' +
                    ", shareMessage='" + shareMessage + '\'' +
                    ", freeDuration=" + freeDuration +
                    '}';
        }
    }

    @Keep
    public static class AdConfig {
        public boolean isShowAd;
        public int todayMaxCount;
        public String filterChannels;
    }


    @Keep
    public static class SupportFunction {
        /**
         * May be null when unset, and toString then prints null.
         */
        public List<String> support_function;

        @Override
        public String toString() {
            return "SupportFunction{" +
                    "support_function=" + support_function +
                    '}';
        }
    }

}
