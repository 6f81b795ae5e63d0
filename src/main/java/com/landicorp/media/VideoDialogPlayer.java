/*
 * Plays a video from a path or URI string inside an alert dialog. play first stops any current
 * video and dismisses its dialog. It then builds a new VideoView with a media controller, starts
 * it and shows it as the dialog's view. pause, stop and isPlaying act on the most recent
 * VideoView.
 */
package com.landicorp.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 以对话框形式播放视频
 */
public class VideoDialogPlayer {
    Context context;
    VideoView videoView = null;
    Dialog dialog = null;
    AlertDialog.Builder dialogBuilder = null;

    public VideoDialogPlayer(Context context) {
        this.context = context;
    }

    /**
     * Any earlier VideoView is dropped and a new one is made on every call, so each dialog gets a
     * view that was never attached elsewhere.
     */
    private void setVideoUri(final String path) {
        if (videoView != null) {
            videoView = null;
        }
        if (videoView == null) {
            videoView = new VideoView(context);
        }
        // Uri.parse takes both file paths and URLs. Playback begins before the dialog is shown.
        Uri uri = Uri.parse(path);
        videoView.setMediaController(new MediaController(context));
        videoView.setVideoURI(uri);
        videoView.start();
    }

    /**
     * A new builder is made each call. The old dialog has already been dismissed by play.
     */
    private void showDialog() {
        if (dialogBuilder != null) {
            dialogBuilder = null;
            dialog = null;
        }

        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);
        }

        dialogBuilder.setView(videoView);
        dialogBuilder.create();
        dialog = dialogBuilder.show();

    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The context has to be able to host dialogs, such as an Activity, because showDialog builds
     * an AlertDialog from it.
     */
    public void play(final String path) {
        stop();
        setVideoUri(path);
        showDialog();
    }

    public boolean isPlaying() {
        // Stays false until the first play, while no VideoView exists.
        boolean b = false;
        if (videoView != null) {
            b = videoView.isPlaying();
        }
        return b;
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            dismissDialog();
        }
    }
}
