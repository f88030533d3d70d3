/*
 * Wraps one MediaPlayer built from a sound resource that loops at 0.9 volume once started; play,
 * pause and destroy pass straight to it and log any exception instead of throwing it.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class Audio {

	private final MediaPlayer mp;

	public Audio(Context context,int sampleID){
		mp = getPlayer(context,sampleID);
		// Play the audio in a loop once started
		mp.setVolume(0.9f, 0.9f);
		mp.setLooping(true);
	}

	public void play(){
		try {
			mp.start();
		} catch (Exception e) {
			Log.d("AUDIO class", "..play.." + e.toString());
		}
	}

	public void pause(){
		try {
			mp.pause();
		} catch (Exception e) {
			Log.d("AUDIO class", "..pause.." + e.toString());
		}
	}

	public void destroy(){
		try {
			mp.release();
		} catch (Exception e) {
			Log.d("AUDIO class", "..release.." + e.toString());
		}		
	}

	/**
	 * Any exception from create or prepare is logged with the resource id, and mp is returned as
	 * it stands, which is null if create gave no player.
	 */
	public static MediaPlayer getPlayer(Context context,int sampleID){
		MediaPlayer mp=null;
		try {
			mp=MediaPlayer.create (context, sampleID);
			mp.prepare();
		} catch (Exception e) {
			Log.d("TEST", "getPlayer "+sampleID);
		}
		return mp;
	}
}
