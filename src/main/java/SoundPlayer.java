/*
 * Plays one MIDI sound effect at a time from the application's resources. playEffect maps effect
 * numbers 0 to 6 to a file and track. startPlayer either reuses the current player for a repeated
 * track, or closes it and builds a new one. Track 0 loops endlessly, and effects play at level 50
 * wherever volume control exists.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 
 * 管理遊戲中的效果音樂播放的類別。每次只播放一種音樂。
 */
final class SoundPlayer {
    /**
     * 表示是否要播放音樂。
     */
    static boolean enabled = true;
    
    /*
     * 表示當前播放的音樂編號。如果音樂編號與currentTrack相同，則不建立新的player而只是從頭播放。
     */
    private int currentTrack;
    
    /**
     * 表示當前的播放器。
     */
    public Player player;

    public SoundPlayer() {
        currentTrack = -1;
    }
    
    /**
     * 名稱：startPlayer
     * 說明：播放指定檔名的音樂。
     * 參數：path:String，要播放的檔案檔名
     *      type:String，要播放的檔案類型
     *      track:指定播放的編號
     */
    private void startPlayer(String path, String type, int track) {
        try {
            // When disabled, nothing is started or stopped, so a sound already playing continues.
            if (!enabled) return;

	
	    // Tracks are 0 to 6 and currentTrack starts at -1, so the first call never reaches
	    // getState while player is still null.
	    if (track == currentTrack && player.getState() != Player.CLOSED) {
		player.stop();
		player.start();
		return;
	    }
            closePlayer();
	    try {
            player = Manager.createPlayer(getClass().getResourceAsStream(path), type);
            player.realize();
            player.prefetch();
            if (track == 0) {
                // A loop count of -1 repeats track 0 until the player is stopped or closed.
                player.setLoopCount(-1);
            }
            VolumeControl volume;
            if ((volume =
                 (VolumeControl) player.getControl("VolumeControl")) != null) {
                volume.setLevel(50);
            }
	    } catch (Exception e) {
				System.out.println(e);
	    }
            player.start();
            // Recorded only after start succeeds, so a failed start leaves the previous track
            // number in place.
            currentTrack = track;
	} catch (Exception e) {
	}
    }

    public final void closePlayer() {
        try {
            if (player != null) {
                player.close();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 名稱：playEffect
     * 說明：播放指定編號的效果音樂
     * 參數：effect:int，指定管理音樂的常量
     */
    public final void playEffect(int effect) {
        switch (effect) {
        case 0:
            startPlayer("/sound/fp.mid", "audio/midi", 0);
            break;
        case 1:
            startPlayer("/sound/hit.mid", "audio/midi", 1);
            break;
        case 2:
            startPlayer("/sound/win.mid", "audio/midi", 2);
            break;
        case 3:
            startPlayer("/sound/lose.mid", "audio/midi", 3);
            break;
        case 4:
            startPlayer("/sound/boom.mid", "audio/midi", 4);
            break;
        case 5:
            startPlayer("/sound/level_up.mid", "audio/midi", 5);
            break;
        case 6:
            startPlayer("/sound/level_de.mid", "audio/midi", 6);
            break;
        default:
        }
    }
}
