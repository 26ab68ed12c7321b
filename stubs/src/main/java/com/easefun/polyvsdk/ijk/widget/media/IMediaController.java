/*
 * Stand-in for the video SDK's IMediaController (com.easefun.polyvsdk.ijk.widget.media), which no
 * registry serves: the playback controls an IjkVideoView is given. The view hands itself to the
 * controls as their player once it has one.
 */
package com.easefun.polyvsdk.ijk.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    /** The view the controls are laid out against. */
    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    /** The player the controls drive. */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /** Shows the controls for timeout ms. */
    void show(int timeout);

    void show();

    /** Shows the given view once, without the rest of the controls. */
    void showOnce(View view);
}
