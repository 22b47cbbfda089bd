/*
 * Records a follow rule made of an id, the package it applies to, a keyword and a user id.
 * toString quotes each string field.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

@Keep
public class FollowEntity {
    public long id;
    public String packageName;
    public String keyWord;
    public String userId;

    @Override
    public String toString() {
        return "FollowEntity{" +
                "id=" + id +
                ", packageName='" + packageName + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
