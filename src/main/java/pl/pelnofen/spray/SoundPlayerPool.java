/*
 * Keeps idle MediaPlayers for one sound: playNext starts and removes the first idle player, and
 * onCompletion rewinds it and puts it back, so a player never restarts while it is still playing.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Vector;

public final class SoundPlayerPool 
implements MediaPlayer.OnCompletionListener {

    private final Vector<MediaPlayer> sounds = new Vector<MediaPlayer>(1);
    
    public SoundPlayerPool( Context context, final int soundResource) {
		
    	// The loop runs once, creating a single player.
    	for(int i = 0; i <= 0; i++){
    		MediaPlayer mp = MediaPlayer.create(context, soundResource);
    		mp.setOnCompletionListener(this);

    		mp.setVolume(0.9f, 0.9f);
    		sounds.add(mp);
    	}
	}

    public boolean playNext(){

    	boolean success;
		try {
			if (!sounds.isEmpty()) {
				sounds.firstElement().start();
				sounds.remove(0);
			}
			success = true;
		} catch (Exception ignored) {
			success = false;
		}	
		return success;		
	}
	

	@Override
	public void onCompletion(MediaPlayer mp) {
		
		mp.seekTo(0);
		sounds.add(mp);
	}
}
