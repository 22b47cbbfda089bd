/*
 * Holds an update reply as six strings: version, name, minimum version, file, update and describe.
 * toString prints each of them quoted.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

@Keep
public class UpdateVersionResponse {
    public String version;
    public String name;
    /**
     * Kept as a String, so comparing it with version needs parsing; in plain string order "10"
     * sorts before "9".
     */
    public String min_version;
    public String file;
    public String update;
    public String describe;

    @Override
    public String toString() {
        return "UpdateVersionResponse{" +
                "version='" + version + '\'' +
                ", name='" + name + '\'' +
                ", min_version='" + min_version + '\'' +
                ", file='" + file + '\'' +
                ", update='" + update + '\'' +
                ", describe='" + describe + '\'' +
                '}';
    }
}
