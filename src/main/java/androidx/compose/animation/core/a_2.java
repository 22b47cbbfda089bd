/*
 * Static helpers that add fixed command sequences to a Compose PathBuilder, plus one string
 * concatenation helper. a and f create a new builder, call moveTo, and return the builder so
 * callers can add more commands to it. The void helpers extend such a builder, and c finishes it
 * by closing the subpath and returning the node list.
 */
package androidx.compose.animation.core;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class a_2 {
    public static PathBuilder a(float x, float y1, float y2, float x2, float y3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        // verticalLineToRelative measures from the current point, so this line ends at (x, y1 +
        // y2). lineTo then runs to the absolute point (x2, y3).
        pathBuilder.verticalLineToRelative(y2);
        pathBuilder.lineTo(x2, y3);
        return pathBuilder;
    }

    public static String b(String str, int i, char c) {
        // Concatenation prints i in decimal and c as a character, so b("w", 12, 'x') returns
        // "w12x".
        return str + i + c;
    }

    public static List c(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // The curve's first control point is the reflection of the previous curve's second control
        // point. close() then joins back to the subpath start before getNodes() returns the
        // builder's nodes.
        pathBuilder.reflectiveCurveTo(f, f2, f3, f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void d(PathBuilder pathBuilder, float f, float f2, float f3) {
        // verticalLineTo takes an absolute y, while the two horizontal steps are relative to the
        // current point.
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.horizontalLineToRelative(f3);
    }

    public static void e(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineToRelative(f2);
        pathBuilder.lineToRelative(f3, f4);
    }

    public static PathBuilder f(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.lineTo(f3, f4);
        pathBuilder.horizontalLineTo(f5);
        return pathBuilder;
    }

    public static void g(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.close();
    }
}
