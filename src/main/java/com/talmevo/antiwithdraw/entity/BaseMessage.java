/*
 * Holds a raw incoming message as four strings: text, source package, receive time and title.
 * toString prints each of them quoted.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

@Keep
public class BaseMessage {
    public String message;
    public String packageName;
    public String receiveTime;
    public String title;

    @Override
    public String toString() {
        return "BaseMessage{" +
                "message='" + message + '\'' +
                ", packageName='" + packageName + '\'' +
                ", receiveTime='" + receiveTime + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
