/*
 * Plays a video file or stream on this SurfaceView's surface, using a MediaPlayer created on
 * demand. startVideo makes the player if needed and hands off to playVideo. playVideo resets the
 * player, binds it to the surface holder, prepares it synchronously and starts it. stopVideo stops
 * and releases the player and clears the field, so the next start makes a new one. The view has to
 * be on screen so that its surface exists when playback begins.
 */
package com.landicorp.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.landicorp.log.LandiLog;

/**
 * 视频播放控制类，必须将构建VideoSurfaceView并添加到屏幕上才能正常播放
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "landi_tag_andcomlib_Video";
    Context context;
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;

    public VideoSurfaceView(Context context) {
        super(context);
        this.context = context;
        holder = getHolder();
        // The push-buffer type is ignored on newer platform versions, which set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
    }

    /**
     * The surface callbacks do nothing, so no playback is started, paused or released when the
     * surface appears or goes away.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private boolean playVideo(String path, boolean looping) {
        boolean result = true;

        // reset returns a reused player to its idle state so a new data source can be set.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(holder);

        // Any exception from setting the source, preparing or starting is logged and becomes a
        // false result. Looping is applied only after start succeeds.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(looping);
            LandiLog.debug(TAG, "##########startVideo success#########");

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            LandiLog.debug(TAG, "##########startVideo error#########");
        }
        return result;
    }


    public void stopVideo() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                LandiLog.debug(TAG, "##########stop Video############");
                mediaPlayer.stop();
            } else {
                LandiLog.debug(TAG, "##########video is no playing############");
            }

            LandiLog.debug(TAG, "##########release video############");
            mediaPlayer.release();
            mediaPlayer = null;
        } else {
            LandiLog.debug(TAG, "#############no mediaPlayer#########################");
        }
    }

    public boolean startVideo(String path, boolean looping) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return playVideo(path, looping);
    }

    public void pauseVideo() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        boolean b = false;
        if (mediaPlayer != null) {
            b = mediaPlayer.isPlaying();
        }
        return b;
    }
}
