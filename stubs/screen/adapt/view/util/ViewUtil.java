// Stand-in for the screen adaptation library: scales px designed for a 1920 px wide screen.
package screen.adapt.view.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ViewUtil {

    private static final Set<View> ADJUSTED = Collections.newSetFromMap(new WeakHashMap<>());

    private static float factor(Resources resources) {
        return resources.getDisplayMetrics().widthPixels / 1920f;
    }

    private static int scale(int px, float factor) {
        return px <= 0 ? px : Math.max(1, Math.round(px * factor));
    }

    public static int scaleSize(int px) {
        return scale(px, factor(Resources.getSystem()));
    }

    // The view and its descendants, once each. sizeFlags: 1 width, 2 height; spacingFlags: 1 margins, 2 padding, text.
    public static void adjustView(View view, int sizeFlags, int spacingFlags) {
        adjust(view, factor(view.getResources()), sizeFlags, spacingFlags);
    }

    private static void adjust(View view, float f, int sizeFlags, int spacingFlags) {
        if (ADJUSTED.add(view)) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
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
                view.setLayoutParams(lp);
            }
            if ((spacingFlags & 2) != 0) {
                view.setPadding(scale(view.getPaddingLeft(), f), scale(view.getPaddingTop(), f),
                        scale(view.getPaddingRight(), f), scale(view.getPaddingBottom(), f));
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(1f, text.getTextSize() * f));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                adjust(group.getChildAt(i), f, sizeFlags, spacingFlags);
            }
        }
    }
}
