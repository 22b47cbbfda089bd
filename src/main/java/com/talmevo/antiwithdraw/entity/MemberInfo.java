/*
 * Holds a sign string and a list of Member entries, each with a type string, a long end and a long
 * seconds value.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MemberInfo {

    public String sign;
    /**
     * May be null, and toString then prints null.
     */
    public List<Member> members;

    @Override
    public String toString() {
        return "MemberInfo{" +
                "sign='" + sign + '\'' +
                ", members=" + members +
                '}';
    }

    @Keep
    public static class Member {

        public String type;
        public long end;
        public long seconds;

        @Override
        public String toString() {
            return "MemberInfo{" +
                    "type='" + type + '\'' +
                    ", end='" + end + '\'' +
                    ", seconds=" + seconds +
                    '}';
        }
    }
}
