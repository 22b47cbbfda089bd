/*
 * Static helpers that create a LinearLayout with an id, apply a scale, offset and multiply
 * formula, or add command sequences to a PathBuilder. c starts a new builder with moveTo and
 * returns it for more commands. d and e close the subpath and return the nodes. f closes without
 * returning anything, and g and h leave the subpath open.
 */
package androidx.compose.animation;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class s_2 {

    public static LinearLayout b(Context context, int id) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(id);
        return layout;
    }

    /**
     * Only the first horizontal step dx is relative. y2 and dx2 are absolute coordinates, so the
     * last line runs to x = dx2 wherever the step ended.
     */
    public static PathBuilder c(float x, float y1, float dx, float y2, float dx2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineTo(dx2);
        return pathBuilder;
    }

    public static List d(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Three relative steps, then an absolute vertical line to y, then close() and a read of the
     * nodes.
     */
    public static List e(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float y) {
        pathBuilder.horizontalLineToRelative(dx1);
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.horizontalLineToRelative(dx2);
        pathBuilder.verticalLineTo(y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Despite the parameter names, dx is a relative vertical step, (dx1, dy1) is an absolute
     * point, and dx2 is another relative vertical step.
     */
    public static void f(PathBuilder pathBuilder, float dx, float dx1, float dy1, float dx2) {
        pathBuilder.verticalLineToRelative(dx);
        pathBuilder.lineTo(dx1, dy1);
        pathBuilder.verticalLineToRelative(dx2);
        pathBuilder.close();
    }

    /**
     * Apart from the first relative vertical step, every coordinate here is absolute.
     */
    public static void g(PathBuilder pathBuilder, float dx, float dx1, float dy1, float dx2) {
        pathBuilder.verticalLineToRelative(dx);
        pathBuilder.horizontalLineTo(dx1);
        pathBuilder.verticalLineTo(dy1);
        pathBuilder.horizontalLineTo(dx2);
    }

    public static void h(PathBuilder pathBuilder, float horizontal, float x, float y, float horizontal1) {
        pathBuilder.horizontalLineTo(horizontal);
        pathBuilder.lineTo(x, y);
        pathBuilder.horizontalLineTo(horizontal1);
    }

    /**
     * Example: v = 2, scale = 3, offset = 1 and suffix = 31 give (2 * 3 + 1) * 31 = 217.
     */
    public static float a(float v, float scale, float offset, float suffix) {
        return (v * scale + offset) * suffix;
    }
}
