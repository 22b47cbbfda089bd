/*
 * Wraps a server reply in four parts: an error string, a result of the caller's type T, an integer
 * status and a long time.
 */
package com.talmevo.antiwithdraw.entity;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;

@Keep
public class BaseResponse<T> {
    public static final int STATUS_TOKEN_ILLEGAL = -2;//token失效

    public String error;
    /**
     * toString prints this through its own toString, or prints null when it is unset.
     */
    public T result;
    public int status;
    public long time;

    public static boolean isTokenIllegal(FragmentManager fragmentManager, BaseResponse response, int requestId) {
        return false;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "error='" + error + '\'' +
                ", result=" + result +
                ", status=" + status +
                ", time=" + time +
                '}';
    }
}
