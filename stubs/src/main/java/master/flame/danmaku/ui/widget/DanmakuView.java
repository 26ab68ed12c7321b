/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku.ui.widget), which no registry
 * serves: the view that flies comments over a video, drawn in its own onDraw. This stand-in flies
 * none; it keeps the calls the live SDK makes on it working.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Removes the comments now on screen: the view is drawn again, empty. */
    public void clearDanmakusOnScreen() {
        invalidate();
    }
}
