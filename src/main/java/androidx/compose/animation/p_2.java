/*
 * Static helpers that create an Android view with a given id, finish a StringBuilder, or build
 * path geometry on a PathBuilder. b and g create a new builder, call moveTo, and return it, so
 * later calls continue that subpath. d, e and f extend a caller's builder and close the subpath;
 * only d returns the nodes.
 */
package androidx.compose.animation;

import android.content.Context;
import android.widget.ImageView;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class p_2 {

    /**
     * The new view gets only its id; layout params and content are left to the caller.
     */
    public static ImageView a(Context context, int id) {
        ImageView imageView = new ImageView(context);
        imageView.setId(id);
        return imageView;
    }

    public static PathBuilder b(float x, float y, float dx1, float dy1, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx1, dy1);
        pathBuilder.horizontalLineToRelative(dx2);
        return pathBuilder;
    }

    /**
     * The long is appended in decimal and the char as itself, so a builder holding "t=" with 42
     * and 's' gives "t=42s".
     */
    public static String c(StringBuilder stringBuilder, long value, char ch) {
        stringBuilder.append(value);
        stringBuilder.append(ch);
        return stringBuilder.toString();
    }

    public static List d(PathBuilder pathBuilder, float x1, float y1, float dx, float dy) {
        // The absolute lineTo sets the point that the following relative line (dx, dy) is measured
        // from.
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Three relative steps, then close(), which draws the closing edge back to the subpath start.
     */
    public static void e(PathBuilder pathBuilder, float v1, float h, float v2) {
        pathBuilder.verticalLineToRelative(v1);
        pathBuilder.horizontalLineToRelative(h);
        pathBuilder.verticalLineToRelative(v2);
        pathBuilder.close();
    }

    public static void f(PathBuilder pathBuilder, float x, float y, float h, float v) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(h);
        pathBuilder.verticalLineToRelative(v);
        pathBuilder.close();
    }

    /**
     * Every move is absolute: from (x1, y1) across to x2, then vertically to y2, then across to
     * x3, which gives a step shape.
     */
    public static PathBuilder g(float x1, float y1, float x2, float y2, float x3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineTo(x3);
        return pathBuilder;
    }
}
