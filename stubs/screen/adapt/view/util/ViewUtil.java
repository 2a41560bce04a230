// Stand-in for the screen adaptation library (screen.adapt.view.util.ViewUtil): views designed in px for a
// 1920 px wide screen are scaled by screenWidth / 1920.
// adjustView(view, sizeFlags, spacingFlags) scales the view and all its descendants, each view once only:
//   sizeFlags:    1 = layout width, 2 = layout height (fixed px sizes only; 3 = both)
//   spacingFlags: 1 = margins, 2 = padding and text size (3 = both)
package screen.adapt.view.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ViewUtil {

    public static final int DESIGN_WIDTH = 1920;

    private static final Map<View, Boolean> ADJUSTED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private ViewUtil() {
    }

    private static float factor(int screenWidth) {
        return (screenWidth > 0 ? screenWidth : DESIGN_WIDTH) / (float) DESIGN_WIDTH;
    }

    private static int scale(int px, float f) {
        if (px <= 0) {
            return px;
        }
        return Math.max(1, Math.round(px * f));
    }

    public static int scaleSize(int px) {
        return scale(px, factor(Resources.getSystem().getDisplayMetrics().widthPixels));
    }

    public static void adjustView(View view, int sizeFlags, int spacingFlags) {
        if (view == null) {
            return;
        }
        adjust(view, factor(view.getResources().getDisplayMetrics().widthPixels), sizeFlags, spacingFlags);
    }

    private static void adjust(View v, float f, int sizeFlags, int spacingFlags) {
        if (ADJUSTED.put(v, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                if ((sizeFlags & 1) != 0) {
                    lp.width = scale(lp.width, f);
                }
                if ((sizeFlags & 2) != 0) {
                    lp.height = scale(lp.height, f);
                }
                if ((spacingFlags & 1) != 0 && lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
                    m.setMargins(scale(m.leftMargin, f), scale(m.topMargin, f), scale(m.rightMargin, f), scale(m.bottomMargin, f));
                }
                v.setLayoutParams(lp);
            }
            if ((spacingFlags & 2) != 0) {
                v.setPadding(scale(v.getPaddingLeft(), f), scale(v.getPaddingTop(), f),
                        scale(v.getPaddingRight(), f), scale(v.getPaddingBottom(), f));
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1f, tv.getTextSize() * f));
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                adjust(g.getChildAt(i), f, sizeFlags, spacingFlags);
            }
        }
    }
}
