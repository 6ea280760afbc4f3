/*
 * Base service that plays an alarm for one alert, with subclasses supplying the vibration pattern
 * and sound and reporting receipt and response. startAlarm arms a two-minute timeout, starts the
 * outputs the notification setting allows and calls setReceived. stopAlarm is called by a client,
 * or by the timeout with false; it cancels the timeout, undoes the same outputs and calls
 * setResponse. Setting 2 gives no output, 1 vibration only, and any other value vibration plus a
 * looping sound at maximum media volume.
 */
package com.peldero.dev.operationalforcesalerting;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;

public abstract class AlertService extends Service {

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    /**
     * Media volume saved by setMaxVolume before raising it, and restored by resetVolume.
     */
    private int originalVolume;

    private CountDownTimer notificationTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service by itself if its process
        // is killed.
        return Service.START_NOT_STICKY;
    }

    public abstract void setResponse(String alertId, boolean response);

    public abstract void setReceived(String alertId);

    public void startAlarm(final String alertId, final int notificationSetting) {
        //start timeout timer
        notificationTimer = new CountDownTimer(120000, 120000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                //stop the alarm after the timeout without a response
                stopAlarm(alertId, notificationSetting, false);
            }
        }.start();

        if(notificationSetting != 2){
            //start vibration
            startVibration();
            // Example: setting 1 passes the first check and fails this one, so only vibration
            // runs; setting 0 passes both checks and also raises the volume and plays the sound.
            if(notificationSetting != 1){
                //set system volume to maximum
                setMaxVolume();
                //start sound for alarm
                startSound();
            }
        }

        //send to API
        setReceived(alertId);
    }

    public void stopAlarm(String alertId, int notificationSetting, boolean response) {
        // startAlarm must have run first, because the timer is created there.
        notificationTimer.cancel();
        if(notificationSetting != 2){
            if(notificationSetting != 1){
                //stop the sound
                stopSound();
                //set original volume
                resetVolume();
            }
            //stop vibration
            stopVibration();
        }

        setResponse(alertId, response);
    }

    private void startVibration() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = getVibrationPattern();
        // Repeat index 0 loops the whole pattern until cancel is called.
        vibrator.vibrate(pattern, 0);
    }

    private void stopVibration() {
        vibrator.cancel();
    }

    private void startSound() {

        Uri myUri = getAlertSoundResourceUri();

        mediaPlayer = MediaPlayer.create(getApplicationContext(), myUri);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        // The partial wake lock keeps the CPU running while the sound plays with the screen off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.start();
    }

    private void stopSound() {
        // The player is only stopped here; it is released in onDestroy.
        mediaPlayer.stop();
    }

    @Override
    public void onDestroy() {
        if(mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    protected abstract long[] getVibrationPattern();

    protected abstract Uri getAlertSoundResourceUri();

    private void setMaxVolume(){
        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing volume UI or playing a feedback sound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    private void resetVolume(){
        AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }
}
