/*
 * Sets the zoom of the given Android Magnifier to f.
 */
package androidx.compose.foundation;

import android.widget.Magnifier;

public final class i {
    public static void c(Magnifier magnifier, float f) {
        magnifier.setZoom(f);
    }
}
