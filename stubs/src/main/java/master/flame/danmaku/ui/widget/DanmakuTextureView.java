/*
 * Stand-in for DanmakuFlameMaster's DanmakuTextureView (master.flame.danmaku.ui.widget), which no
 * registry serves: the comment layer drawn on a TextureView. This stand-in flies no comments;
 * clearing blanks its texture.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.TextureView;

public class DanmakuTextureView extends TextureView {

    public DanmakuTextureView(Context context) {
        super(context);
    }

    public DanmakuTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Removes the comments now on screen by clearing the texture, when it is available. */
    public void clearDanmakusOnScreen() {
        if (!isAvailable()) return;
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            unlockCanvasAndPost(canvas);
        }
    }
}
