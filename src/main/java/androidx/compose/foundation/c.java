/*
 * Static helpers for Compose inspector properties, path commands and a flexibility label. The path
 * helpers take a builder that already has a current point. Those returning a List close the
 * subpath and then read the nodes. e and g close and at once move to a new start, so the next
 * commands begin a fresh subpath.
 */
package androidx.compose.foundation;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import java.util.List;

public final class c {
    /**
     * Records value under name in properties, then returns the properties of inspectorInfo, which
     * need not be the same sequence that was written to.
     */
    public static ValueElementSequence a(boolean value, ValueElementSequence properties, String name, InspectorInfo inspectorInfo) {
        properties.set(name, value);
        return inspectorInfo.getProperties();
    }

    public static List b(PathBuilder pathBuilder, float f, float f2) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List c(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.lineTo(f3, f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void d(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.verticalLineToRelative(f3);
    }

    /**
     * The subpath closes after the absolute vertical line, and moveTo then sets (f3, f4) as the
     * start of the next subpath.
     */
    public static void e(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.close();
        pathBuilder.moveTo(f3, f4);
    }

    public static List f(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * close() comes first, so it ends whatever subpath the caller built before this call.
     */
    public static void g(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.close();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * Values 1, 2 and 3 give their labels. Any other value gives the four-letter text "null", not
     * a null reference.
     */
    public static String h(int flexibility) {
        return flexibility == 1 ? "INFLEXIBLE" : flexibility == 2 ? "FLEXIBLE_UPPER_BOUND" : flexibility == 3 ? "FLEXIBLE_LOWER_BOUND" : "null";
    }
}
