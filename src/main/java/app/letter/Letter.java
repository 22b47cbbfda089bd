/*
 * Holds a message with a numeric kind, a serializable envelope and a string body, and parses that
 * body as JSON on request.
 */
package app.letter;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import app.log.Logger;

public final class Letter {

    public final int kind;

    public final Serializable envelope;

    public final Object body;

    public Letter(int kind, Serializable envelope, String body) {
        this.kind = kind;
        this.envelope = envelope;
        this.body = body;
    }

    public final JSONObject getBodyJson() {
        // A null or empty body returns null before any parsing; a body that fails to parse is
        // logged and also yields null.
        if (TextUtils.isEmpty((String) body)) return null;
        JSONObject bodyJson = null;
        try {
            bodyJson = new JSONObject((String) body);
        } catch (Exception ex) {
            Logger.INSTANCE.e(String.valueOf(ex));
        }
        return bodyJson;
    }


    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                // Only kind 0 gets this readable form; every other kind falls back to Object's
                // default.
                return String.format("<Letter envelop=%s body=%s>", envelope, (String) body);
            default:
                return super.toString();
        }
    }
}
