package app.slideshow.core.callback;

/**
 * Receives the song chosen in the music picker. duration, startPos and endPos are whole seconds;
 * path is the audio file on the device.
 */
public interface MusicCallback {
    void returnSelectedMusic(String musicName, int duration, String path, int startPos, int endPos);
}
