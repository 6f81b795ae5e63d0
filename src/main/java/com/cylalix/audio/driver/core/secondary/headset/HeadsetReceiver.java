/*
 * Reacts to broadcasts that carry "microphone" and "state" extras. It shows a toast about whether
 * a microphone is present. On state 1 it saves the music stream volume and raises it to the stream
 * maximum, and on state 0 it puts the saved volume back. The saved volume and the connection flag
 * live on this receiver instance, so the restore only happens when this same instance saw the
 * earlier state-1 broadcast.
 */
package com.cylalix.audio.driver.core.secondary.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Toast;

public class HeadsetReceiver extends BroadcastReceiver {
    private AudioManager audioManager;
    private int maxVolume;
    private int savedVolume;
    private boolean headsetConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("microphone")) {
            if (intent.getIntExtra("microphone", 0) == 1) {
                Toast.makeText(context, "已检测到麦克风", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "没有检测到麦克风", Toast.LENGTH_LONG).show();
            }
        }
        if (intent.hasExtra("state")) {
            // The AudioManager is fetched once and reused for later broadcasts to this instance.
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Only the values 0 and 1 act; any other state value leaves both the volume and the
            // flag untouched.
            if (intent.getIntExtra("state", 0) == 0) {
                // Prevents restoring savedVolume, which is still 0 before any state-1 broadcast
                // and would set the stream to 0.
                if (headsetConnected) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_SHOW_UI);
                }
                Toast.makeText(context, "headset not connected", Toast.LENGTH_LONG).show();
                headsetConnected = false;
            } else if (intent.getIntExtra("state", 0) == 1) {
                headsetConnected = true;
                // Saved before the volume is raised, so that the next state-0 broadcast can put it
                // back.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
                Toast.makeText(context, "headset connected", Toast.LENGTH_LONG).show();
            }
        }
    }
}
