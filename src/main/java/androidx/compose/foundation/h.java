/*
 * Static helpers for a Boolean hash step, string joining, path commands and two labels for small
 * numbered values. b starts a builder with one vertical line and returns it. The other path
 * helpers extend a caller's builder; only d returns the nodes, after closing.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class h {
    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so a(true, 5, 31) is (1231 + 5) *
     * 31 = 38316. int overflow wraps.
     */
    public static int a(boolean allowCellularDownload, int notificationId, int fileHashCode) {
        return (Boolean.hashCode(allowCellularDownload) + notificationId) * fileHashCode;
    }

    public static PathBuilder b(float x, float y, float y1) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineTo(y1);
        return pathBuilder;
    }

    /**
     * Appends to the caller's builder, so any earlier content comes first: a builder holding "a",
     * with "b" and "c", returns "abc".
     */
    public static String c(StringBuilder stringBuilder, String str, String str2) {
        stringBuilder.append(str);
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    public static List d(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void e(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.close();
    }

    public static void f(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineToRelative(f2);
        pathBuilder.lineTo(f3, f4);
    }

    public static void g(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.horizontalLineTo(f4);
        pathBuilder.close();
    }

    public static void h(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // moveTo after the horizontal line starts a new subpath without closing the first, so the
        // two lines stay unconnected.
        pathBuilder.horizontalLineTo(f);
        pathBuilder.moveTo(f2, f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * Both this lookup and j map 1 and 2 to labels and any other value to the text "null".
     */
    public static String i(int source) {
        return source == 1 ? "SERVER" : source == 2 ? "LOCAL" : "null";
    }

    public static String j(int field) {
        return field == 1 ? "NAME" : field == 2 ? "PACKAGE" : "null";
    }
}
