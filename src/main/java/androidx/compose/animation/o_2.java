/*
 * Static helpers for repeated call sequences. Most add path commands to a PathBuilder passed in;
 * the rest set a view id, finish a string, or open a Compose group. The helpers that return a List
 * call close() and then read the builder's nodes, so they finish a subpath. The void helpers leave
 * the subpath open for more commands.
 */
package androidx.compose.animation;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class o_2 {

    /**
     * Only the view's id is set here. The returned params are not attached to the view, so the
     * caller applies them when it adds the view to a LinearLayout.
     */
    public static LinearLayout.LayoutParams a(TextView textView, int id, int width, int height) {
        textView.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * Appends to the caller's builder, so its earlier content becomes the prefix of the returned
     * string and the builder stays changed.
     */
    public static String b(Class clazz, StringBuilder stringBuilder) {
        stringBuilder.append(clazz.getName());
        return stringBuilder.toString();
    }

    public static List c(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List d(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void e(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        // moveTo starts a new subpath at the absolute point, and the two relative lines are
        // measured from that point.
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.verticalLineToRelative(f4);
    }

    /**
     * Throws if segment is null, with name in the message. Otherwise it opens a replaceable group
     * keyed by key, which the caller must end later, and reports whether composition tracing is
     * active.
     */
    public static boolean f(Transition.Segment segment, String name, Composer composer, int key) {
        Intrinsics.checkNotNullParameter(segment, name);
        composer.startReplaceableGroup(key);
        return ComposerKt.isTraceInProgress();
    }

    public static void g(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.verticalLineTo(f4);
    }

    /**
     * Mixes relative and absolute moves: a vertical step from the current point, a horizontal line
     * to absolute x f2, a vertical line to absolute y f3, then a relative horizontal step of f4.
     */
    public static void h(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineToRelative(f4);
    }
}
