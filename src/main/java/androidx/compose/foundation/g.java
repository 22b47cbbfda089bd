/*
 * Static helpers for a hash-combining step, path commands and two small lookups. b opens a new
 * builder and leaves it at the end of a relative line. c, d and h close the subpath and return its
 * nodes; e and f close without returning them. g compares an element's type text with a given
 * string.
 */
package androidx.compose.foundation;

import android.text.TextUtils;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.bytedance.sdk.component.adexpress.dynamic.gi.jk;

import java.util.List;

public final class g {
    /**
     * The same combining step as q_2.d, but using the Dp hash of v (a Dp hashes as its float value). int overflow wraps.
     */
    public static int a(float v, int hash, int multiplier) {
        // With v = 0f, hash 7 and multiplier 31, this gives (0 + 7) * 31 = 217.
        return (Float.hashCode(v) + hash) * multiplier;
    }

    /**
     * Both steps after moveTo are relative. With (x, y) = (2, 3), horizontal 4 and line (1, 1),
     * the builder ends at (7, 4).
     */
    public static PathBuilder b(float x, float y, float horizontal, float lineToX, float lineToY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(horizontal);
        pathBuilder.lineToRelative(lineToX, lineToY);
        return pathBuilder;
    }

    public static List c(PathBuilder pathBuilder, float v, float v1, float v2) {
        pathBuilder.verticalLineToRelative(v);
        pathBuilder.lineTo(v1, v2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List d(PathBuilder pathBuilder, float v, float v1, float v2, float v3) {
        pathBuilder.horizontalLineToRelative(v);
        pathBuilder.verticalLineToRelative(v1);
        pathBuilder.horizontalLineToRelative(v2);
        pathBuilder.verticalLineToRelative(v3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void e(PathBuilder pathBuilder, float v, float v1, float v2) {
        pathBuilder.horizontalLineToRelative(v);
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineTo(v2);
        pathBuilder.close();
    }

    public static void f(PathBuilder pathBuilder, float v, float v1, float v2, float v3) {
        pathBuilder.horizontalLineToRelative(v);
        pathBuilder.verticalLineTo(v1);
        pathBuilder.horizontalLineTo(v2);
        pathBuilder.verticalLineTo(v3);
        pathBuilder.close();
    }

    /**
     * TextUtils.equals is true when both are null or both are equal strings, so a null type
     * matches only a null str. element.q() itself must not be null.
     */
    public static boolean g(jk element, String str) {
        return TextUtils.equals(element.q().getType(), str);
    }

    public static List h(PathBuilder pathBuilder, float v, float v1, float v2, float v3) {
        pathBuilder.verticalLineTo(v);
        pathBuilder.lineTo(v1, v2);
        pathBuilder.horizontalLineTo(v3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Values other than 1, 2 and 3 give the text "null", not a null reference.
     */
    public static String i(int state) {
        return state == 1 ? "ACTIVE" : state == 2 ? "LOCKED" : state == 3 ? "DISABLED" : "null";
    }
}
