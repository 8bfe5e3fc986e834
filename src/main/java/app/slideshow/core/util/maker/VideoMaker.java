/*
 * Holds the whole slideshow session as one process-wide instance and turns it into pictures: a
 * frame index at 30 per second maps to a photo, an optional blend into the next photo, a theme
 * overlay and the visible stickers and texts. Every setter that changes the look calls changed(),
 * which bumps version; each Renderer compares it with its cachedVersion and drops its decoded
 * slides and theme frames when they differ. The preview goes through drawFrame into one shared
 * Renderer and a reused bitmap, while startEncode builds a fresh Renderer at export size, feeds
 * every frame to the jcodec encoder and, when there is music, muxes it afterwards with mp4parser.
 */
package app.slideshow.core.util.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;

import com.LorriLor.VideoSlideshow.global.GlobalDef;
import com.LorriLor.VideoSlideshow.model.Decor;
import com.LorriLor.VideoSlideshow.model.DecorText;
import com.LorriLor.VideoSlideshow.model.LocalImage;
import com.LorriLor.VideoSlideshow.model.theme_online.ThemeOnline;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.mp4parser.Container;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.slideshow.core.listener.VideoMakerListener;
import app.slideshow.core.util.maker.effect.FilterType;
import app.slideshow.core.util.maker.effect.Transition;
import app.slideshow.main.effects.render.DecorAnimation;

/**
 * The slideshow session and its renderer, one per process: the photos and their per-photo
 * filters, the transitions between them, the theme, the music window, the stickers and texts.
 * Frame n (30 a second) is composed with android.graphics; the preview draws it, and the export
 * encodes every frame to H.264 MP4 with jcodec and muxes the music range with mp4parser.
 */
public class VideoMaker {
    /**
     * Frames per second for both preview timing and export; every conversion between seconds and
     * frames here multiplies or divides by it.
     */
    public static final int FPS = 30;
    public static final float DEFAULT_IMAGE_DURATION = GlobalDef.DEFAULT_TIME_BETWEEN_IMG;
    /**
     * Output quality while none is chosen: the export uses GlobalDef.QUALITY_VIDEO_720.
     */
    public static final int QUALITY_UNSET = -1;
    /**
     * Side of the square preview frame.
     */
    public static final int PREVIEW_SIDE = 480;
    /**
     * Length of the blend across each photo boundary, in frames (half a second), shortened for
     * slides shorter than two blends.
     */
    public static final int TRANSITION_FRAMES = 15;
    /**
     * Values for the which argument of drawFrame and Renderer.draw: ALL draws stickers then texts
     * on top, TEXTS_ONLY skips the sticker list, STICKERS_ONLY skips the text list.
     */
    public static final int DECORS_ALL = 0;
    public static final int DECORS_TEXTS_ONLY = 1;
    public static final int DECORS_STICKERS_ONLY = 2;

    /**
     * Slide length in seconds, public and static so callers read and write it directly;
     * getFramesPerImage rounds it to frames, e.g. 2.5 s gives 75 frames.
     */
    public static float imageDuration = DEFAULT_IMAGE_DURATION;
    /**
     * Music loudness from 0 to 1, read only by muxAudio; below 0.999 the track is rewritten
     * through AudioVolume before muxing.
     */
    public static float musicVolume = 1f;

    private static VideoMaker instance;

    private Context context;
    private VideoMakerListener listener;
    /**
     * Photos in slide order; filters is kept index-aligned with it, one FilterType per photo.
     */
    private final List<LocalImage> images = new ArrayList<>();
    private final List<FilterType> filters = new ArrayList<>();
    /**
     * Per-boundary transitions, read only while transition is null (after randomTransitions); a
     * non-null transition applies one type to every boundary.
     */
    private final List<Transition> transitions = new ArrayList<>();
    private Transition transition = Transition.NONE;
    private ThemeOnline theme;
    /**
     * Track to mux, starting as the bundled default and reset to it by setImages.
     */
    private String audioPath = getDefaultAudioPath();
    /**
     * Music window in seconds, -1 meaning not set; muxAudio treats a negative start as 0 and
     * ignores the end unless trimming is on.
     */
    private int audioStart = -1;
    private int audioEnd = -1;
    /**
     * Set through setAudioTrim; muxAudio cuts the track at audioEnd only while needsRender is
     * true, and prepareAudio turns it off when the track file is missing.
     */
    private boolean needsRender;
    private boolean isFullLength = true;
    private final List<Decor> decors = new ArrayList<>();
    private final List<DecorText> decorTexts = new ArrayList<>();
    private int outputQuality = QUALITY_UNSET;
    /**
     * Volatile because the encoding thread and the UI thread both touch them: cancelled stops the
     * frame loop, rendering reports an export in progress, paused is set by pause and stop and
     * cleared by drawFrame.
     */
    private volatile boolean cancelled;
    private volatile boolean rendering;
    private volatile boolean paused;
    /**
     * Set only after an export succeeds.
     */
    private String outputPath;
    /**
     * Last preview bitmap, reused by drawFrame while its width is still PREVIEW_SIDE.
     */
    private Bitmap preview;
    private final Random random = new Random();
    /**
     * Bumped by every change that alters how frames look, so renderers drop their caches.
     */
    private volatile int version;
    /**
     * Shared by drawFrame and the bitmap renderFrame; an export builds its own Renderer so its
     * larger slides do not replace the preview's cache.
     */
    private final Renderer previewRenderer = new Renderer();
    /**
     * The decor of the animation demo the sticker and text editors run (addDecorWithTime, preview
     * frames 0..60, stop()): while it runs, preview frames count from the decor's start.
     */
    private volatile Decor animationDecor;

    /**
     * Synchronized so threads racing on first use still share one instance.
     */
    public static synchronized VideoMaker getInstance() {
        if (instance == null) {
            instance = new VideoMaker();
        }
        return instance;
    }

    /**
     * The folder and file name are joined directly, so this matches the file StorageUtils copies
     * only when FOLDER_AUDIO ends with a path separator.
     */
    public static String getDefaultAudioPath() {
        return GlobalDef.FOLDER_AUDIO + GlobalDef.DEFAULT_MUSIC;
    }

    public static int getDefaultAudioDuration() {
        return GlobalDef.DEFAULT_MUSIC_DURATION;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold an activity; null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setVideoMakerListener(VideoMakerListener listener) {
        this.listener = listener;
    }

    // ---- photos and timing ----

    /**
     * Starts a new slideshow of these photos: default slide length, track and volume, no filters,
     * no transition, no theme, no decors.
     */
    public synchronized void setImages(List<LocalImage> list) {
        // The static duration and volume are reset too, since they outlive any one session.
        imageDuration = DEFAULT_IMAGE_DURATION;
        musicVolume = 1f;
        audioPath = getDefaultAudioPath();
        audioStart = -1;
        audioEnd = -1;
        images.clear();
        if (list != null) images.addAll(list);
        filters.clear();
        // One NONE filter per photo keeps filters index-aligned with images.
        for (int i = 0; i < images.size(); i++) filters.add(FilterType.NONE);
        transition = Transition.NONE;
        transitions.clear();
        theme = null;
        decors.clear();
        decorTexts.clear();
        // Bumping the version makes both kinds of renderer drop slides decoded for the old photos.
        changed();
    }

    public List<LocalImage> getImages() {
        return images;
    }

    public synchronized void setSlideDuration(float seconds, boolean keepTransitions, boolean keepFilters) {
        // A new length moves every photo boundary, so which photo a frame shows changes with it.
        imageDuration = seconds;
        changed();
    }

    public int getFramesPerImage() {
        // Never below 1, so the divisions by it in Renderer.draw and FrameRangeUtils cannot divide
        // by zero; e.g. a duration of 0.01 s rounds to 0 frames and becomes 1.
        return Math.max(1, Math.round(imageDuration * FPS));
    }

    public int getTotalFrames() {
        // 0 with no photos, in which case startEncode's frame loop runs zero times.
        return images.size() * getFramesPerImage();
    }

    public float getDurationSeconds() {
        return getTotalFrames() / (float) FPS;
    }

    /**
     * One transition for every boundary. The flag is the caller's unsaved-changes state; it does
     * not change what is drawn.
     */
    public synchronized void setTransition(Transition value, boolean changedByUser) {
        // Null becomes NONE; the single transition overrides the per-boundary list, which is
        // cleared.
        transition = value == null ? Transition.NONE : value;
        transitions.clear();
        changed();
    }

    /**
     * A random transition (never NONE) for each boundary.
     */
    public synchronized void randomTransitions() {
        transitions.clear();
        Transition[] all = Transition.values();
        // One transition per boundary, i.e. photos minus one: 5 photos get 4, and an empty or
        // single-photo set gets none. Picks come from values() past index 0, e.g. with 10 values
        // nextInt(9) + 1 gives 1 to 9.
        for (int i = 0; i + 1 < Math.max(images.size(), 1); i++) {
            transitions.add(all[1 + random.nextInt(all.length - 1)]);
        }
        // Null switches getTransition over to the per-boundary list.
        transition = null;
        changed();
    }

    /**
     * The transition between photo boundary and photo boundary + 1.
     */
    public Transition getTransition(int boundary) {
        if (transition != null) return transition;
        // Out-of-range boundaries, such as the one after the last photo, fall back to NONE.
        return boundary >= 0 && boundary < transitions.size() ? transitions.get(boundary) : Transition.NONE;
    }

    public synchronized void setFilter(int imageIndex, FilterType type) {
        if (imageIndex < 0) return;
        while (filters.size() <= imageIndex) filters.add(FilterType.NONE);
        filters.set(imageIndex, type == null ? FilterType.NONE : type);
        changed();
    }

    public FilterType getFilter(int imageIndex) {
        // Indexes outside the list read as NONE.
        return imageIndex >= 0 && imageIndex < filters.size() ? filters.get(imageIndex) : FilterType.NONE;
    }

    public List<FilterType> getFilters() {
        return filters;
    }

    public synchronized void resetFilters() {
        // Keeps the list length, so it stays aligned with images.
        Collections.fill(filters, FilterType.NONE);
        changed();
    }

    public synchronized void setTheme(ThemeOnline theme) {
        this.theme = theme;
        changed();
    }

    public ThemeOnline getTheme() {
        return theme;
    }

    // ---- audio ----

    public void setAudioPath(String path) {
        // Audio does not change drawn frames, so the audio setters do not call changed().
        audioPath = path;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioRange(int startSec, int endSec) {
        audioStart = startSec;
        audioEnd = endSec;
    }

    /**
     * The music window in seconds, {-1, -1} while none is set.
     */
    public int[] getTimeRange() {
        return new int[]{audioStart, audioEnd};
    }

    /**
     * Checks the track before an export; a missing track leaves the video silent.
     */
    public void prepareAudio() {
        // Can only turn trimming off; whether music is muxed at all is decided again in
        // startEncode from hasAudio and the file's existence.
        if (audioPath == null || !new File(audioPath).exists()) {
            needsRender = false;
        }
    }

    /**
     * needsRender: the track is cut to the window; isFullLength: the window fits inside the video.
     */
    public void setAudioTrim(boolean needsRender, boolean isFullLength) {
        // Both flags are read by the next muxAudio, not applied here.
        this.needsRender = needsRender;
        this.isFullLength = isFullLength;
    }

    // ---- decors ----

    public List<Decor> getDecors() {
        return decors;
    }

    public synchronized void setDecors(List<Decor> list) {
        // Replaces only the sticker list; texts are kept.
        decors.clear();
        if (list != null) decors.addAll(list);
        changed();
    }

    public synchronized void addDecor(Decor decor) {
        // Texts and stickers are kept in separate lists so drawFrame can leave one kind out.
        if (decor instanceof DecorText) decorTexts.add((DecorText) decor);
        else decors.add(decor);
        changed();
    }

    public synchronized void removeDecor(Decor decor) {
        if (decor instanceof DecorText) decorTexts.remove(decor);
        else decors.remove(decor);
        changed();
    }

    public synchronized void addDecorWithTime(Decor decor, float startSec, float endSec) {
        // The time window is stamped before the decor is added; marking it as the demo decor makes
        // drawFrame offset preview frames by its start until stop().
        decor.setTime(startSec, endSec);
        addDecor(decor);
        animationDecor = decor;
    }

    public List<DecorText> getDecorTexts() {
        return decorTexts;
    }

    public synchronized void addDecorTexts(List<DecorText> list) {
        // Appends to the existing texts rather than replacing them.
        if (list != null) decorTexts.addAll(list);
        changed();
    }

    /**
     * Resets the decor drawing state before an editor writes its list back. Both lists stay:
     * the sticker and text editors each clear the list they own right after this call.
     */
    public synchronized void clearDecorState() {
        // Only bumps the version, which makes each renderer drop its cached slides and theme
        // frames on its next draw.
        changed();
    }

    // ---- preview ----

    /**
     * Composes frame n at preview size and keeps it as the preview.
     */
    public Bitmap drawFrame(int frame) {
        return drawFrame(frame, DECORS_ALL);
    }

    /**
     * Composes frame n at preview size with the decors chosen by which (DECORS_*): an editor
     * showing one kind on its own overlay leaves that kind out.
     */
    public Bitmap drawFrame(int frame, int which) {
        // Drawing a preview frame counts as playing again and undoes pause().
        paused = false;
        Bitmap out = preview;
        // The preview bitmap is reused between calls, so a caller holding an earlier result sees
        // it overwritten.
        if (out == null || out.getWidth() != PREVIEW_SIDE) {
            out = Bitmap.createBitmap(PREVIEW_SIDE, PREVIEW_SIDE, Bitmap.Config.ARGB_8888);
        }
        Decor demo = animationDecor;
        if (demo != null) {
            // While an animation demo runs, frame 0 lands on the decor's start: e.g. a start of
            // 2.5 s adds 75 frames.
            frame += Math.round(demo.getStartTime() * FPS);
        }
        previewRenderer.draw(frame, out, which);
        preview = out;
        return out;
    }

    /**
     * Composes frame n, with every decor, into out (any square size).
     */
    public Bitmap renderFrame(int frame, Bitmap out) {
        // Draws with the preview renderer at out's size, so a size other than the preview's makes
        // it rebuild its caches here and again on the next preview.
        previewRenderer.draw(frame, out, DECORS_ALL);
        return out;
    }

    /**
     * Prepares the photos around frame n and composes it (run off the UI thread).
     */
    public void renderFrame(int frame, boolean force, boolean keepPreview) {
        // Goes through drawFrame, so the result also becomes the kept preview.
        drawFrame(frame);
    }

    public Bitmap getPreview() {
        return preview;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Drops the preview caches so the next frame is composed from the current state.
     */
    public void rebuildPreview(boolean force) {
        // The next draw decodes every slide and theme frame again.
        previewRenderer.clear();
    }

    /**
     * Partial reset after an edit or a render: drops the caches, keeps the session.
     */
    public void setRenderState(boolean afterRender, boolean clearPreview, boolean clearSlides, boolean clearDecors) {
        // The preview renderer's caches are always dropped; of the flags, only clearPreview
        // changes anything else.
        previewRenderer.clear();
        if (clearPreview) preview = null;
    }

    /**
     * End of an animation preview; the session is unchanged.
     */
    public void stop() {
        // Clearing animationDecor ends the frame offset in drawFrame; the decor itself stays in
        // its list.
        paused = true;
        animationDecor = null;
    }

    /**
     * Frees the caches (the editor is leaving).
     */
    public void release() {
        // Only the preview's caches are freed; the session lists are kept.
        previewRenderer.clear();
        preview = null;
    }

    // ---- export ----

    public void setOutputQuality(int quality) {
        // A side length in pixels; zero or negative makes startEncode fall back to
        // QUALITY_VIDEO_720.
        outputQuality = quality;
    }

    public int getOutputQuality() {
        return outputQuality;
    }

    public void setRendering(boolean value) {
        rendering = value;
    }

    public boolean isRendering() {
        return rendering;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void cancelEncode() {
        // Only raises the flag; startEncode checks it before each frame and after muxing, then
        // deletes its file.
        cancelled = true;
    }

    public void startReEncode(Handler handler, boolean needsRender, boolean isFullLength, boolean hasAudio) {
        // Encodes from scratch with the same arguments; nothing of a previous export is reused.
        startEncode(handler, needsRender, isFullLength, hasAudio);
    }

    /**
     * Encodes the whole slideshow on the calling thread. Progress 0..100 goes to the handler in
     * Message.arg1; the listener gets the path when the file is complete. A cancelled or failed
     * encode deletes its file and calls nobody.
     */
    public void startEncode(Handler handler, boolean needsRender, boolean isFullLength, boolean hasAudio) {
        // Cleared first so a cancel left over from an earlier export does not stop this one.
        cancelled = false;
        rendering = true;
        int side = outputQuality > 0 ? outputQuality : GlobalDef.QUALITY_VIDEO_720;
        // The side is made even, as the H.264 encoder's 4:2:0 frames need: e.g. 721 becomes 720.
        side -= side % 2;
        File dir = new File(GlobalDef.DEFAULT_FOLDER_OUTPUT);
        dir.mkdirs();
        File out = new File(dir, "Video_" + System.currentTimeMillis() + ".mp4");
        // The encoder's own output goes to a dot-prefixed file that the finally block deletes; it
        // is only written when music is muxed.
        File videoOnly = new File(dir, ".video_" + System.currentTimeMillis() + ".mp4");
        // Music is muxed only when the caller asks for it and the track file exists; otherwise the
        // encoder writes straight to the final file.
        boolean muxAudio = hasAudio && audioPath != null && new File(audioPath).exists();
        boolean ok = false;
        try {
            int total = getTotalFrames();
            // A fresh Renderer at export size, so the preview's smaller cached slides are neither
            // used nor evicted.
            Renderer renderer = new Renderer();
            Bitmap frame = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(muxAudio ? videoOnly : out, FPS);
            int lastProgress = -1;
            sendProgress(handler, 0);
            for (int n = 0; n < total && !cancelled; n++) {
                renderer.draw(n, frame, DECORS_ALL);
                encoder.encodeImage(frame);
                // With music, frames report up to 95 and the last 5 wait for muxing: e.g. frame
                // index 149 of 300 gives 150 × 95 / 300 = 47. The product is computed in long.
                int progress = (int) ((n + 1) * (muxAudio ? 95L : 100L) / total);
                // Sent only when the percentage changes, so the handler gets about a hundred
                // messages however long the video is.
                if (progress != lastProgress) {
                    sendProgress(handler, progress);
                    lastProgress = progress;
                }
            }
            if (!cancelled) {
                // finish is skipped on cancel; the unfinished file is deleted below.
                encoder.finish();
                if (muxAudio) {
                    muxAudio(videoOnly, out, total / (double) FPS);
                }
                // A cancel arriving while muxing still counts as failure.
                ok = !cancelled;
            }
            renderer.clear();
            frame.recycle();
        } catch (IOException | RuntimeException e) {
            // A cancel may interrupt the thread, which closes the file channel under the encoder.
            if (!cancelled) e.printStackTrace();
        } finally {
            // Runs on success, failure and cancel; when no music was muxed the file was never
            // created.
            videoOnly.delete();
            rendering = false;
        }
        // A cancelled or failed export deletes its output and reports nothing: no final 100 and no
        // listener call.
        if (!ok) {
            out.delete();
            return;
        }
        // outputPath changes only here, so after a failure it still names the previous export.
        outputPath = out.getAbsolutePath();
        sendProgress(handler, 100);
        if (listener != null) {
            listener.onFinishEncoder(outputPath);
        }
    }

    private static void sendProgress(Handler handler, int progress) {
        // Progress travels in arg1 of a message taken from the handler's pool; a null handler
        // skips reporting.
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        msg.arg1 = progress;
        handler.sendMessage(msg);
    }

    /**
     * Writes out = the video of videoOnly with the music window laid under it, at musicVolume:
     * from the window start, cut at the window end (when the track is cut) and repeated until the
     * video ends.
     */
    private void muxAudio(File videoOnly, File out, double videoSeconds) throws IOException {
        // The freshly encoded video is read back as a Movie so the music track can be added beside
        // it.
        Movie movie = MovieCreator.build(videoOnly.getAbsolutePath());
        File source = new File(audioPath);
        File scaled = null;
        // Volume is applied by rewriting the MP3 into a temporary dot-file next to the video; at
        // full volume the source is used as is.
        if (musicVolume < 0.999f) {
            scaled = new File(videoOnly.getParentFile(), ".audio_" + System.currentTimeMillis() + ".mp3");
            AudioVolume.scale(source, scaled, musicVolume);
            source = scaled;
        }
        Track mp3 = new MP3TrackImpl(new FileDataSourceImpl(source));
        try {
            long timescale = mp3.getTrackMetaData().getTimescale();
            long[] durations = mp3.getSampleDurations();
            double trackSeconds = 0;
            // The track length is the sum of every sample duration over the timescale: e.g. 1000
            // samples of 1152 units at timescale 44100 give about 26.1 s.
            for (long d : durations) trackSeconds += d / (double) timescale;
            double start = Math.max(0, audioStart);
            // The window end is audioEnd, capped at the track length, only when trimming is on and
            // audioEnd lies past the start; otherwise the track plays to its end.
            double end = needsRender && audioEnd > start ? Math.min(audioEnd, trackSeconds) : trackSeconds;
            // An empty or inverted window, e.g. a start beyond the track's end, falls back to the
            // whole track.
            if (start >= end) {
                start = 0;
                end = trackSeconds;
            }
            // Both ends become sample indexes, each the first sample starting at or after the
            // time, so the window is cut on sample boundaries.
            long from = sampleAt(durations, timescale, start);
            long to = sampleAt(durations, timescale, end);
            if (to > from) {
                List<Track> parts = new ArrayList<>();
                double filled = 0;
                double window = end - start;
                // Repeats the window until the video is covered: e.g. a 10 s window under a 25 s
                // video gives parts of 10, 10 and 5 s, the last cut at start + 5.
                while (filled < videoSeconds) {
                    double need = videoSeconds - filled;
                    long partEnd = need >= window ? to : sampleAt(durations, timescale, start + need);
                    // A remaining need shorter than the first sample maps back to from, which
                    // would make an empty part, so the loop stops there.
                    if (partEnd <= from) break;
                    parts.add(new ClippedTrack(mp3, from, partEnd));
                    filled += window;
                }
                if (!parts.isEmpty()) {
                    // One part is added directly; several are joined end to end with AppendTrack.
                    movie.addTrack(parts.size() == 1 ? parts.get(0) : new AppendTrack(parts.toArray(new Track[0])));
                }
            }
            // Built even when no audio part was added, so the output still holds the video.
            Container container = new DefaultMp4Builder().build(movie);
            try (FileOutputStream fos = new FileOutputStream(out)) {
                container.writeContainer(fos.getChannel());
            }
        } finally {
            // The MP3 data source is closed before the scaled temporary copy is deleted.
            mp3.close();
            if (scaled != null) scaled.delete();
        }
    }

    /**
     * Index of the first sample starting at or after the given second.
     */
    private static long sampleAt(long[] durations, long timescale, double seconds) {
        // Walks cumulative start times; the small tolerance lets a boundary that floating-point
        // summing puts just below the target still count. E.g. samples of 0.5 s and 1.2 s return
        // index 3, the sample starting at 1.5 s; past the end it returns the sample count.
        double t = 0;
        for (int i = 0; i < durations.length; i++) {
            if (t >= seconds - 1e-6) return i;
            t += durations[i] / (double) timescale;
        }
        return durations.length;
    }

    private void changed() {
        // Every caller is a synchronized method, so increments do not race each other, and the
        // volatile field makes the new value visible to a renderer on another thread.
        version++;
    }

    /**
     * Composes frames at one size, keeping the few photos it needs decoded and filtered at that
     * size. The preview and each export have their own.
     */
    private final class Renderer {
        /**
         * Insertion-ordered, so the first key is the oldest slide and the one slide() evicts.
         */
        private final Map<Integer, Bitmap> slides = new LinkedHashMap<>();
        /**
         * Null means not loaded yet; an empty list means loaded with no overlays.
         */
        private List<Bitmap> themeFrames;
        private int side = -1;
        /**
         * Both start at -1 so the first draw always resets the caches.
         */
        private int cachedVersion = -1;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Separate from paint because the flash wash changes colour and alpha on every frame.
         */
        private final Paint overlay = new Paint();
        private final Rect full = new Rect();

        /**
         * Synchronized with draw so caches are not dropped in the middle of a frame.
         */
        synchronized void clear() {
            slides.clear();
            themeFrames = null;
            cachedVersion = -1;
        }

        synchronized void draw(int frame, Bitmap out, int which) {
            // The smaller dimension is the square side; a new size or a new session version drops
            // every cached bitmap, since slides and overlays are decoded at that side.
            int s = Math.min(out.getWidth(), out.getHeight());
            if (s != side || cachedVersion != version) {
                slides.clear();
                themeFrames = null;
                side = s;
                cachedVersion = version;
            }
            full.set(0, 0, side, side);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(Color.BLACK);
            int count = images.size();
            // With no photos the frame stays black, and no theme or decor is drawn.
            if (count == 0) return;
            int per = getFramesPerImage();
            int total = count * per;
            // Frames outside the video clamp to the first or last, so a frame past the end shows
            // the last photo.
            int n = Math.max(0, Math.min(frame, total - 1));
            int index = n / per;
            // Blend length is at most half a slide: 90 frames per photo give 15, 20 give 10, 1
            // gives 0 and no blend.
            int blend = Math.min(TRANSITION_FRAMES, per / 2);
            // The blend takes the last frames of the current photo, e.g. photo 0 with 90 frames
            // blends over frames 75 to 89.
            int blendStart = (index + 1) * per - blend;
            Transition type = getTransition(index);
            // The last photo never blends, and NONE or a zero-length blend draws the photo alone.
            if (index + 1 < count && blend > 0 && n >= blendStart && type != Transition.NONE) {
                // p runs from 1/(blend+1) to blend/(blend+1), never reaching 0 or 1: with a blend
                // of 15, frame 75 gives 1/16 and frame 89 gives 15/16; the next photo's first
                // frame then shows it whole.
                float p = (n - blendStart + 1) / (float) (blend + 1);
                drawTransition(canvas, slide(index), slide(index + 1), type, p);
            } else {
                canvas.drawBitmap(slide(index), null, full, paint);
            }
            List<Bitmap> frames = themeFrames();
            if (!frames.isEmpty()) {
                // Overlays cycle by photo index, not by frame: 3 overlays over 5 photos give 0, 1,
                // 2, 0, 1.
                canvas.drawBitmap(frames.get(index % frames.size()), null, full, paint);
            }
            float second = n / (float) FPS;
            float videoSeconds = total / (float) FPS;
            if (which != DECORS_TEXTS_ONLY) {
                // Each list is copied before drawing and the loop reads the copy; stickers come
                // first so texts end up on top.
                drawDecors(canvas, new ArrayList<Decor>(decors), second, videoSeconds);
            }
            if (which != DECORS_STICKERS_ONLY) {
                drawDecors(canvas, new ArrayList<Decor>(decorTexts), second, videoSeconds);
            }
        }

        private void drawDecors(Canvas canvas, List<Decor> list, float second, float videoSeconds) {
            for (Decor decor : list) {
                Bitmap b = decor.getBitmap();
                // Decors without a usable bitmap, or outside their time window at this second, are
                // skipped.
                if (b == null || b.isRecycled() || !decor.isVisibleAt(second, videoSeconds)) continue;
                // Width is a fraction of the side and height keeps the bitmap's aspect: ratio 0.25
                // on 480 gives 120 wide, and a 200×100 bitmap gets 60 high.
                float w = decor.getWidthRatio() * side;
                float h = w * b.getHeight() / Math.max(1, b.getWidth());
                // The animation clock counts from the decor's own start, not from the start of the
                // video.
                DecorAnimation.draw(canvas, b, decor.getAnimation(), second - decor.getStartTime(),
                        decor.getCenterX() * side, decor.getCenterY() * side, w, h,
                        decor.getRotation(), side, paint);
            }
        }

        private void drawTransition(Canvas canvas, Bitmap a, Bitmap b, Transition type, float p) {
            float s = side;
            switch (type) {
                case FADE:
                    canvas.drawBitmap(a, null, full, paint);
                    // b is laid over a at alpha p.
                    drawAlpha(canvas, b, p);
                    break;
                case DISSOLVE: {
                    canvas.drawBitmap(a, null, full, paint);
                    int cells = 16;
                    float cell = s / cells;
                    for (int y = 0; y < cells; y++) {
                        for (int x = 0; x < cells; x++) {
                            // Each of the 16×16 cells gets a fixed threshold in [0, 1) from its
                            // coordinates; a cell shows b once p passes it, so cells switch in a
                            // scattered but repeatable order and stay switched as p grows.
                            if (((x * 37 + y * 91 + x * y * 13) % 97) / 97f < p) {
                                canvas.save();
                                canvas.clipRect(x * cell, y * cell, (x + 1) * cell, (y + 1) * cell);
                                canvas.drawBitmap(b, null, full, paint);
                                canvas.restore();
                            }
                        }
                    }
                    break;
                }
                case CLOCK: {
                    canvas.drawBitmap(a, null, full, paint);
                    Path wedge = new Path();
                    wedge.moveTo(s / 2, s / 2);
                    // The oval is twice the square around the same centre, so the wedge reaches
                    // the corners; it starts at -90 degrees, straight up, and sweeps clockwise by
                    // 360·p.
                    wedge.arcTo(new RectF(-s / 2, -s / 2, s * 1.5f, s * 1.5f), -90, 360 * p);
                    wedge.close();
                    clipDraw(canvas, b, wedge);
                    break;
                }
                case CIRCLE: {
                    canvas.drawBitmap(a, null, full, paint);
                    Path circle = new Path();
                    // At p = 1 the radius 0.7072·s is just past the centre-to-corner distance
                    // s·√2/2, so the circle would cover the whole square.
                    circle.addCircle(s / 2, s / 2, p * s * 0.7072f, Path.Direction.CW);
                    clipDraw(canvas, b, circle);
                    break;
                }
                case BLIND_V:
                case BLIND_H: {
                    canvas.drawBitmap(a, null, full, paint);
                    int blinds = 8;
                    float w = s / blinds;
                    // Each of the 8 strips opens from its left (or top) edge to a fraction p of
                    // its width.
                    for (int k = 0; k < blinds; k++) {
                        canvas.save();
                        if (type == Transition.BLIND_V) {
                            canvas.clipRect(k * w, 0, k * w + w * p, s);
                        } else {
                            canvas.clipRect(0, k * w, s, k * w + w * p);
                        }
                        canvas.drawBitmap(b, null, full, paint);
                        canvas.restore();
                    }
                    break;
                }
                case ZOOM: {
                    canvas.drawBitmap(a, null, full, paint);
                    // b grows from the centre as a square p times the full size.
                    float half = s * p / 2;
                    RectF dst = new RectF(s / 2 - half, s / 2 - half, s / 2 + half, s / 2 + half);
                    canvas.drawBitmap(b, null, dst, paint);
                    break;
                }
                case SLIDE_LEFT: {
                    // a moves left by s·p while b follows against its right edge.
                    float dx = s * p;
                    canvas.drawBitmap(a, null, new RectF(-dx, 0, s - dx, s), paint);
                    canvas.drawBitmap(b, null, new RectF(s - dx, 0, 2 * s - dx, s), paint);
                    break;
                }
                case FLASH_W:
                case FLASH_B: {
                    // First half shows a under a wash rising to full at p = 0.5, second half b
                    // under a fading wash: p = 0.25 and p = 0.75 both give alpha 127.
                    boolean first = p < 0.5f;
                    canvas.drawBitmap(first ? a : b, null, full, paint);
                    float strength = first ? p * 2 : (1 - p) * 2;
                    overlay.setColor(type == Transition.FLASH_W ? Color.WHITE : Color.BLACK);
                    overlay.setAlpha((int) (255 * Math.min(1f, strength)));
                    canvas.drawRect(full, overlay);
                    break;
                }
                case BOARD: {
                    canvas.drawBitmap(a, null, full, paint);
                    int cells = 8;
                    float cell = s / cells;
                    // Each of the 8×8 cells shows b in a centred square that grows to fill the
                    // cell as p reaches 1.
                    float half = cell * p / 2;
                    for (int y = 0; y < cells; y++) {
                        for (int x = 0; x < cells; x++) {
                            float cx = x * cell + cell / 2, cy = y * cell + cell / 2;
                            canvas.save();
                            canvas.clipRect(cx - half, cy - half, cx + half, cy + half);
                            canvas.drawBitmap(b, null, full, paint);
                            canvas.restore();
                        }
                    }
                    break;
                }
                default:
                    // Any type not listed here shows a alone.
                    canvas.drawBitmap(a, null, full, paint);
                    break;
            }
        }

        private void drawAlpha(Canvas canvas, Bitmap b, float alpha) {
            // paint is shared by every draw, so its alpha is put back after use.
            int old = paint.getAlpha();
            paint.setAlpha((int) (255 * alpha));
            canvas.drawBitmap(b, null, full, paint);
            paint.setAlpha(old);
        }

        private void clipDraw(Canvas canvas, Bitmap b, Path path) {
            // save and restore undo the clip, so later drawing is not limited to the shape.
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(b, null, full, paint);
            canvas.restore();
        }

        /**
         * Photo i fitted inside the square on black, with its filter applied. Only the last
         * three are kept.
         */
        private Bitmap slide(int i) {
            Bitmap cached = slides.get(i);
            if (cached != null) return cached;
            Bitmap slide = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(slide);
            c.drawColor(Color.BLACK);
            // Decoded at least as large as the side, then scaled to fit below.
            Bitmap photo = decode(images.get(i).getPath(), side);
            if (photo != null) {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                ColorMatrix matrix = getFilter(i).getColorMatrix();
                if (matrix != null) p.setColorFilter(new ColorMatrixColorFilter(matrix));
                // Scales the whole photo to fit inside the square: 4000×3000 into 480 gives 0.12,
                // i.e. 480×360 centred with 60 px black bands above and below.
                float scale = Math.min(side / (float) photo.getWidth(), side / (float) photo.getHeight());
                float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
                c.drawBitmap(photo, null, new RectF((side - w) / 2, (side - h) / 2, (side + w) / 2, (side + h) / 2), p);
                // The decoded photo is freed at once; only the composed slide is kept.
                photo.recycle();
            }
            slides.put(i, slide);
            // At most three slides stay decoded, enough for the current photo and the next during
            // a blend; e.g. after 0, 1 and 2, caching 3 evicts 0.
            if (slides.size() > 3) {
                Integer oldest = slides.keySet().iterator().next();
                slides.remove(oldest);
            }
            return slide;
        }

        private List<Bitmap> themeFrames() {
            if (themeFrames != null) return themeFrames;
            themeFrames = new ArrayList<>();
            // No theme, or the no-theme id, yields an empty list that stays cached until the next
            // reset.
            if (theme == null || theme.getId() == GlobalDef.ID_THEME_NONE) return themeFrames;
            File[] files = new File(ThemeStorage.getFolder(theme), "Frame").listFiles();
            if (files == null) return themeFrames;
            // Files are sorted by path so the overlay order does not depend on the order the
            // folder is listed.
            Arrays.sort(files);
            for (File f : files) {
                if (!f.getName().toLowerCase().endsWith(".png")) continue;
                Bitmap b = decode(f.getAbsolutePath(), side);
                if (b != null) themeFrames.add(b);
            }
            return themeFrames;
        }
    }

    /**
     * Decodes a picture no smaller than needed for the given side.
     */
    private static Bitmap decode(String path, int side) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decodeStream(path, bounds);
        int sample = 1;
        // Keeps halving while the halved picture still covers the side both ways: 4000×3000 at
        // side 480 stops at 4 (1000×750), since 8 gives 375 high. A failed bounds pass leaves
        // non-positive sizes, so sample stays 1.
        while (bounds.outWidth / (sample * 2) >= side && bounds.outHeight / (sample * 2) >= side) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decodeStream(path, options);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            // A missing or unreadable file gives null, which slide() draws as a black square and
            // themeFrames skips.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
