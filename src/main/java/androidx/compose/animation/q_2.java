/*
 * Besides view and path helpers, this class converts between a status numbered 1 to 8, external
 * integer codes and message strings. b maps a status to its code, c maps it to its text, and a
 * maps a code back to a status. b and c throw on any status outside 1 to 8, while a never throws
 * and falls back to 2. d is a hash-combining step.
 */
package androidx.compose.animation;

import android.content.Context;
import android.widget.TextView;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class q_2 {
    public static TextView e(Context context, int id) {
        TextView textView = new TextView(context);
        textView.setId(id);
        return textView;
    }

    public static PathBuilder f(float x1, float y1, float x2, float y2, float x3) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineToRelative(x2);
        pathBuilder.verticalLineToRelative(y2);
        pathBuilder.horizontalLineToRelative(x3);
        return pathBuilder;
    }

    /**
     * Appends the runtime class name of number, not its value, so an Integer gives
     * "java.lang.Integer" followed by str.
     */
    public static String g(Number number, StringBuilder stringBuilder, String str) {
        stringBuilder.append(number.getClass().getName());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * The relative line and the vertical step both start from the caller's current point. close()
     * then returns to the subpath start before the nodes are read.
     */
    public static List h(PathBuilder pathBuilder, float x, float y, float verticalDelta) {
        pathBuilder.lineToRelative(x, y);
        pathBuilder.verticalLineToRelative(verticalDelta);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void i(PathBuilder pathBuilder, float x, float y, float z) {
        pathBuilder.verticalLineToRelative(x);
        pathBuilder.horizontalLineToRelative(y);
        pathBuilder.verticalLineToRelative(z);
    }

    /**
     * close() ends the current subpath before moveTo opens a new one at (x, y), so dy2 is measured
     * from that new start.
     */
    public static void j(PathBuilder pathBuilder, float dy1, float x, float y, float dy2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineToRelative(dy2);
    }

    public static void k(PathBuilder pathBuilder, float horizontalDelta, float x, float y) {
        pathBuilder.horizontalLineToRelative(horizontalDelta);
        pathBuilder.lineToRelative(x, y);
        pathBuilder.close();
    }

    public static void l(PathBuilder pathBuilder, float x1, float y1, float y2, float x2) {
        pathBuilder.lineToRelative(x1, y1);
        pathBuilder.verticalLineTo(y2);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.close();
    }

    /**
     * Each status from 1 to 8 has its own code; for example, b(3) returns 6001.
     */
    public static int b(int status) {
        switch (status) {
            case 1: return 9000;
            case 2: return 4000;
            case 3: return 6001;
            case 4: return 6002;
            case 5: return 6007;
            case 6: return 4001;
            case 7: return 5000;
            case 8: return 8000;
            // throw null raises a NullPointerException, so callers must pass only 1 to 8.
            default: throw null;
        }
    }

    /**
     * Uses the same numbering as b, so c(n) is the text that goes with the code b(n).
     */
    public static String c(int status) {
        switch (status) {
            case 1: return "处理成功";
            case 2: return "系统繁忙，请稍后再试";
            case 3: return "用户取消";
            case 4: return "网络连接异常";
            case 5: return "支付未完成";
            case 6: return "参数错误";
            case 7: return "重复请求";
            case 8: return "支付结果确认中";
            default: throw null;
        }
    }

    /**
     * For the six codes it lists, a undoes b: a(b(3)) is 3 because b(3) is 6001. Any other code,
     * including 4000 and 6007, yields 2, so a never returns 5.
     */
    public static int a(int externalCode) {
        if (externalCode == 4001) return 6;
        if (externalCode == 5000) return 7;
        if (externalCode == 8000) return 8;
        if (externalCode == 9000) return 1;
        if (externalCode == 6001) return 3;
        if (externalCode == 6002) return 4;
        return 2;
    }

    /**
     * Hash-combining step. With v = 0f, whose Float.hashCode is 0, hash 7 and multiplier 31, the
     * result is (0 + 7) * 31 = 217. Large values wrap on int overflow.
     */
    public static int d(float v, int hash, int multiplier) {
        return (Float.hashCode(v) + hash) * multiplier;
    }
}
