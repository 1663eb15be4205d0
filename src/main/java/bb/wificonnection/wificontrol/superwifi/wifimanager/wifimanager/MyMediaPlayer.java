/*
 * Wraps one MediaPlayer that plays a sound from a URI string on the notification audio stream.
 * loadMedia must run first, because it creates the player and prepares it synchronously. The
 * start, pause and release methods act on that player and do nothing while none has been created.
 * Each method catches any exception and prints its message instead of throwing it.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

public class MyMediaPlayer {
	Context context;
	MediaPlayer media;
	public MyMediaPlayer(Context context) {
		this.context=context;
	}

	public void loadMedia(String path)
	{
		try {
			media=new MediaPlayer();
			media.reset();
			media.setDataSource(context,Uri.parse(path));
			media.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			media.prepare();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	 
	}
	 
	public void startMedia()
	{
		try {if(media!=null){media.start();}} catch (Exception e) {System.out.println(e.getMessage());}
	}
	public void pauseMedia()
	{
		try {if(media!=null){media.setLooping(false);media.pause();}} catch (Exception e) {System.out.println(e.getMessage());}
	}
	public void releaseMedia()
	{
		try {if(media!=null){media.setLooping(false);media.release();}} catch (Exception e) {System.out.println(e.getMessage());}
	}
}
