package pl.pelnofen.spray;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Vector;

/**
 * Pool of bufferSize players of one sample, so the same sound can overlap itself.
 */
public class Sample implements MediaPlayer.OnCompletionListener{

	private final Vector<MediaPlayer> players;

	public Sample(Context context,int sampleID,int bufferSize){
		players = new Vector<MediaPlayer>(bufferSize);
		MediaPlayer mp;
		for (int i=0;i<bufferSize;i++){
			mp=MediaPlayer.create (context, sampleID);
			mp.setOnCompletionListener(this);
			mp.setVolume(0.9f, 0.9f);
			players.add(mp);
		}
	}

	/**
	 * A playing player leaves the pool until onCompletion returns it. When all are busy nothing
	 * plays and true is still returned.
	 */
	public boolean play(){
		boolean isOK=true;
		try {
			if (!players.isEmpty()){
				players.firstElement().start();
				players.remove(0);
			}
		} catch (Exception e) {
			isOK=false;
		}
		return isOK;
	}

	// Return the finished player to the pool
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(0);
		players.add(mp);
	}

	/**
	 * Releases only pooled players; ones still playing are not released.
	 */
	public void recycle(){
		MediaPlayer mp;
		while (!players.isEmpty()){
			mp=players.firstElement();
			players.remove(mp);
			if(mp!= null) mp.release();
		}
	}
}
