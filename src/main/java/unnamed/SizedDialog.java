/*
 * Sets the window size again before every show. The width is read from the current display metrics
 * at that moment, so it follows screen changes between shows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog shown centred at 80% of the screen width and the height of its content.
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The height is WRAP_CONTENT, so it follows the content. The width is 80% of the screen
        // width, cast down to whole pixels.
        window.setLayout((int) (DimenUtils.getScreenWidth(getContext()) * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }
}
