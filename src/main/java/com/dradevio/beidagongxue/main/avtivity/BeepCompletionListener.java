/*
 * Rewinds the media player to the start each time playback completes, so a later start replays the
 * sound from the beginning.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final MipcaActivityCapture activity;

	BeepCompletionListener(MipcaActivityCapture mipcaActivityCapture) {
		this.activity = mipcaActivityCapture;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);

	}

}
