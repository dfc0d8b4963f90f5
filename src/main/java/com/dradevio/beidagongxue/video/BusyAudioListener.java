/*
 * Completion listener for the busy tone on VideoActivity's ringtone player. Each completion counts
 * a play and then either replays busy_robot.ogg from the assets or ends the call.
 */
package com.dradevio.beidagongxue.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

class BusyAudioListener implements MediaPlayer.OnCompletionListener {

    final VideoCallListener holder;

    BusyAudioListener(VideoCallListener videoCallListener) {
        holder = videoCallListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.videoActivity.busyTonePlays++;
        // The count rises before the test, so a replay happens only if busyTonePlays was below 0;
        // starting from 0, the first completion ends the call.
        if(holder.videoActivity.busyTonePlays < 1) {
            // reset returns the player to its idle state, which setDataSource requires. If loading
            // fails, the error is only printed and the call is not ended.
            holder.videoActivity.ringtonePlayer.reset();
            try {
                AssetFileDescriptor assetFileDescriptor = holder.videoActivity.getAssets().openFd("busy_robot.ogg");
                holder.videoActivity.ringtonePlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                holder.videoActivity.ringtonePlayer.prepare();
                holder.videoActivity.ringtonePlayer.start();
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.videoActivity.endCall();
        }
    }
}
