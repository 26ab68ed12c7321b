/*
 * Stand-in for GifEditText (pl.droidsonroids.gif), the input field of the video SDK's chat, which
 * ships it with its own build of android-gif-drawable; no registry serves that build, and the
 * served android-gif-drawable has no GifEditText. The real one animates GIF pictures placed in its
 * text; this one is a plain EditText, so text and emoji characters are edited as usual.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class GifEditText extends EditText {

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
