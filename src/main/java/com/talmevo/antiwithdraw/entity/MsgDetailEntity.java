/*
 * Groups a list of AntiWithdrawMessage under one long time value.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MsgDetailEntity {

    /**
     * Starts as an empty ArrayList, so callers can add to it without a null check unless the field
     * is reassigned.
     */
    public List<AntiWithdrawMessage> antiWithdrawMessageList=new ArrayList<AntiWithdrawMessage>();

    public long time;

    @Override
    public String toString() {
        return "MsgDetailEntity{" +
                "antiWithdrawMessageList=" + antiWithdrawMessageList +
                ", time=" + time +
                '}';
    }
}
