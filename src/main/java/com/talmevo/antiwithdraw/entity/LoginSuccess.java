/*
 * Holds a login reply: token, account name, nickname, head image string, an int sex code and a
 * long create value. toString prints all of them, including the token.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

@Keep
public class LoginSuccess {

    public String token;
    public String name;
    public String nick;
    public String headimg;
    public int sex;
    public long create;

    @Override
    public String toString() {
        return "LoginSuccess{" +
                "token='" + token + '\'' +
                ", name='" + name + '\'' +
                ", nick='" + nick + '\'' +
                ", headimg='" + headimg + '\'' +
                ", sex=" + sex +
                ", create=" + create +
                '}';
    }
}
