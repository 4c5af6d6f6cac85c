/*
 * Screen-size helpers and helpers that resize a view through its layout params. Every method reads
 * display metrics from the given context at call time. The two setters require a view that already
 * has layout params, and they apply the new size by setting the params back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size, dp to pixel conversion and view sizing by ratio.
 */
public class DimenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounded to the nearest pixel, e.g. 10dp at density 1.5 gives 15px.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, because the cast truncates.
        // For example, 3dp at density 2.625 is 7.875, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the view's height to base * ratio; the width is left as it is.
     */
    public static void setViewHeightRatio(View view, int base, float ratio) {
        // getLayoutParams is null for a view that was never laid out or added to a parent, and
        // then the next line throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates. For example, base 1080 and ratio 0.5625 give 607.5, which becomes
        // 607.
        params.height = (int) (base * ratio);
        // Setting the params back makes the view request a new layout. Changing the fields alone
        // would not resize it on screen.
        view.setLayoutParams(params);
    }

    /**
     * Sets the view to width x (width * ratio).
     */
    public static void setViewSizeByRatio(View view, int width, float ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = (int) (width * ratio);
        view.setLayoutParams(params);
    }
}
