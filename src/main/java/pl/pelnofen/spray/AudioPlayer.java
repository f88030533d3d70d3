/*
 * Plays the raw spray sound through one MediaPlayer that is looped at volume 0.9 on both channels,
 * so a touch handler can start and pause it any number of times. Each call to the player is
 * wrapped so that an exception is only logged and never reaches the caller.
 */
package pl.pelnofen.spray;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Odtwarzacz dźwięku imitującego malowanie sprayem
 *
 */
public final class AudioPlayer
{
    /**
     * Built once in the constructor and shared by play, pause and release; after release it is
     * never rebuilt.
     */
    private final MediaPlayer player;

    /**
     * Konstruktor klasy
     * @param context Context
     */
    public AudioPlayer(Context context)
    {
        player = createPlayer(context);
        player.setVolume(0.9f, 0.9f);
        // Looping keeps the sound going while the finger stays down, until pause is called.
        player.setLooping(true);
    }

    /**
     * Any exception from creating or preparing is logged, and the player is returned as it stands,
     * which is null if creation failed.
     */
    private static MediaPlayer createPlayer(Context ctx)
    {    
        MediaPlayer mp = null;
        try
        {            
            mp = MediaPlayer.create(ctx, R.raw.spray);
            mp.prepare();
        } catch (Exception e)
        {
            Log.d("TEST", "getPlayer " + R.raw.spray);
        }
        return mp;
    }

    /**
     * Rozpoczyna odtwarzanie
     */
    public final void play()
    {
        try
        {
            player.start();
        } catch (Exception e)
        {
            Log.d("AUDIO class", "..play.." + e.toString());
        }
    }

    /**
     * Zatrzymuje odtwarzanie
     */
    public final void pause()
    {
        try
        {
            player.pause();
        } catch (Exception e)
        {
            Log.d("AUDIO class", "..pause.." + e.toString());
        }
    }

    /**
     * Niszczy obiekt
     */
    public final void release()
    {
        try
        {
            player.release();
        } catch (Exception e)
        {
            Log.d("AUDIO class", "..release.." + e.toString());
        }

    }
}
