/*
 * Controls playback of a javax.microedition.media.Player: play rewinds it, sets its loop count and
 * starts it, while stop halts it.
 */
package unnamed;

import MelnoVio.ApplicationMidlet;

import javax.microedition.media.Player;

public final class SoundPlayer {

    // Sound is played only while this is 1
    private int enabled = 1;

    public SoundPlayer(ApplicationMidlet midlet){
    }

    public final void play(int replayCount, Player player) {
        if (enabled == 1){
            try{
                // Stopping and rewinding first makes a call during playback restart the sound from
                // its beginning.
                player.stop();
                player.setMediaTime(0);
                player.setLoopCount(replayCount);
                player.start();
            }catch(Exception ex){
                System.out.println("play ex ==> " + ex);

            }
        }
    }
    public static void stop(Player player) {
        try{
            player.stop();
        }catch(Exception ex){
            System.out.println("stop ex==> " + ex);

        }
    }
}
