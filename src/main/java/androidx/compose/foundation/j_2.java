/*
 * Shows the given Android Magnifier with its source centre at (f, f2) and its window centre at
 * (f3, f4).
 */
package androidx.compose.foundation;

import android.widget.Magnifier;

public final class j_2 {
    public static void b(Magnifier magnifier, float f, float f2, float f3, float f4) {
        magnifier.show(f, f2, f3, f4);
    }
}
