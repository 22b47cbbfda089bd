/*
 * Static helpers for path commands, a step that opens a Compose group, and two lookups that name a
 * tab numbered 1 to 3. a gives display text and i gives an upper-case label for the same
 * numbering. They differ on other input: a throws, while i returns the text "null".
 */
package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class d {

    public static PathBuilder b(float x, float y1, float x1, float y2, float dx) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y1);
        pathBuilder.lineTo(x1, y2);
        pathBuilder.horizontalLineToRelative(dx);
        return pathBuilder;
    }

    /**
     * Despite the names, startY is an absolute y for the vertical line and endX is a relative
     * horizontal step.
     */
    public static List c(PathBuilder pathBuilder, float startY, float endX) {
        pathBuilder.verticalLineTo(startY);
        pathBuilder.horizontalLineToRelative(endX);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static List d(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closes the caller's current subpath after an absolute vertical line, then starts a new one
     * at (f2, f3) and steps f4 vertically from there.
     */
    public static void e(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
        pathBuilder.verticalLineToRelative(f4);
    }

    /**
     * Same sequence as o_2.f, but for an InteractionSource. A null source throws with str in the
     * message. Otherwise a replaceable group keyed by i is started, and the caller must end it.
     */
    public static boolean f(InteractionSource interactionSource, String str, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(interactionSource, str);
        composer.startReplaceableGroup(i);
        return ComposerKt.isTraceInProgress();
    }

    public static void g(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.verticalLineToRelative(f4);
    }

    /**
     * Absolute vertical, relative horizontal, relative vertical, absolute horizontal, then close()
     * back to the subpath start.
     */
    public static void h(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineTo(f4);
        pathBuilder.close();
    }

    public static String a(int tab) {
        switch (tab) {
            case 1: return "每日任务";
            case 2: return "成长任务";
            case 3: return "奖励记录";
            // throw null raises a NullPointerException for any tab other than 1, 2 or 3.
            default: throw null;
        }
    }

    public static String i(int tab) {
        return tab == 1 ? "DAILY" : tab == 2 ? "GROWTH" : tab == 3 ? "HISTORY" : "null";
    }
}
