/*
 * Handles broadcasts with "microphone" and "state" extras: a toast reports whether a microphone is
 * present. State 1 records the current music stream volume and sets the stream to its maximum, and
 * state 0 sets the recorded volume again. Both the recorded volume and the connected flag are
 * fields of this instance, so the volume is only put back if this same object handled the state-1
 * broadcast.
 */
package com.cylalix.audio.driver.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Toast;

public class HeadsetReceiver extends BroadcastReceiver
{
    private AudioManager audioManager;

    private int savedVolume;

    private int maxVolume;

    private boolean headsetConnected;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.hasExtra("microphone"))
        {
            if (intent.getIntExtra("microphone", 0) == 1)
            {
                Toast.makeText(context, "已检测到麦克风", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(context, "没有检测到麦克风", Toast.LENGTH_LONG).show();
            }
        }
        if (intent.hasExtra("state"))
        {
            // Fetched on the first state broadcast and kept for later ones.
            if (audioManager == null)
            {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // State values other than 0 and 1 change nothing.
            if (intent.getIntExtra("state", 0) == 0)
            {
                // Without this check, an unplug before any plug would apply the default
                // savedVolume of 0.
                if (headsetConnected) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_SHOW_UI);
                Toast.makeText(context, "headset not connected", Toast.LENGTH_LONG).show();
                headsetConnected = false;
            }
            else if (intent.getIntExtra("state", 0) == 1)
            {
                headsetConnected = true;
                // Recorded before raising the stream, so the unplug branch can restore it.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_SHOW_UI);
                Toast.makeText(context, "headset connected", Toast.LENGTH_LONG).show();
            }
        }
    }
}
