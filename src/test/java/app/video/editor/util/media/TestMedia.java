package app.video.editor.util.media;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import common.util.MainThread;

import static org.robolectric.Shadows.shadowOf;

/** Small media files made for the tests, and readers that check what the app wrote. */
public final class TestMedia {

    private TestMedia() {
    }

    /**
     * An H.264 MP4 of the given length (JCodec: a key frame every 25 frames) with, when asked, a
     * 44.1 kHz mono AAC track of silent frames.
     */
    public static File video(File out, int seconds, int fps, int width, boolean audio) throws IOException {
        // With audio, the video is first written to a side file and then muxed with the AAC track
        // into out.
        File videoOnly = audio ? new File(out.getPath() + ".v.mp4") : out;
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(videoOnly, fps);
        for (int i = 0; i < seconds * fps; i++) {
            // Height is 3/4 of the width, so 64 gives 48. Plane 0 is filled with a byte that
            // changes each frame; i * 5 wraps as a byte.
            Picture picture = Picture.create(width, width * 3 / 4, ColorSpace.RGB);
            Arrays.fill(picture.getPlaneData(0), (byte) (i * 5));
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        if (!audio) {
            return out;
        }
        File adts = new File(out.getPath() + ".aac");
        try (FileOutputStream stream = new FileOutputStream(adts)) {
            // A raw AAC-LC frame holding one single channel element with no bands: silence
            byte[] frame = {0, 0, 0, 7};
            // The 7-byte ADTS header has no CRC, so each frame is 7 + 4 = 11 bytes.
            int length = 7 + frame.length;
            // <= writes one extra frame so the sound is never shorter than the video. For 5 s:
            // 220500 / 1024 = 215, so i runs 0..215, giving 216 frames × 1024 / 44100 ≈ 5.015 s.
            for (int i = 0; i <= seconds * 44100 / 1024; i++) {
                // ADTS header: 0xFFF1 is sync, MPEG-4, no CRC. Profile 1 is AAC LC and sampling
                // index 4 is 44.1 kHz. Channel config is 1, for mono. The 13-bit length is split
                // over three bytes. Buffer fullness is 0x7FF, and 0xFC ends with one raw block.
                stream.write(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) ((1 << 6) | (4 << 2)),
                        (byte) ((1 << 6) | (length >> 11)), (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F),
                        (byte) 0xFC});
                stream.write(frame);
            }
        }
        Movie movie = MovieCreator.build(videoOnly.getPath());
        movie.addTrack(new AACTrackImpl(new FileDataSourceImpl(adts)));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            new DefaultMp4Builder().build(movie).writeContainer(stream.getChannel());
        }
        return out;
    }

    /** Length in seconds of the track with the given handler ("vide" or "soun"), or -1. */
    public static double trackSeconds(File mp4, String handler) throws IOException {
        for (Track track : MovieCreator.build(mp4.getPath()).getTracks()) {
            if (track.getHandler().equals(handler)) {
                // Duration is counted in timescale units; dividing by the timescale gives seconds.
                return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            }
        }
        return -1;
    }

    /** Number of frames JCodec decodes from the video track. */
    public static int decodedFrames(File mp4) throws Exception {
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(mp4));
        int frames = 0;
        while (grab.getNativeFrame() != null) {
            frames++;
        }
        return frames;
    }

    /** Seconds of sound an MP3 decodes to. */
    public static double mp3Seconds(File mp3) throws IOException {
        MPEGAudioDemuxer demuxer = new MPEGAudioDemuxer(NIOUtils.readableChannel(mp3));
        Mp3Decoder decoder = new Mp3Decoder();
        long samples = 0;
        int rate = 0;
        Packet packet;
        while ((packet = demuxer.nextFrame()) != null) {
            // Meta is read from a duplicate, leaving the packet buffer's own position for
            // decodeFrame.
            AudioCodecMeta meta = decoder.getCodecMeta(packet.getData().duplicate());
            rate = meta.getSampleRate();
            // Output bytes / 2 / channels counts 16-bit samples per channel; 64 KiB is the room
            // given to one decoded frame.
            samples += decoder.decodeFrame(packet.getData(), ByteBuffer.allocate(1 << 16)).getData().remaining()
                    / 2 / meta.getChannelCount();
        }
        // A file with no frames gives 0 instead of dividing by zero.
        return rate == 0 ? 0 : (double) samples / rate;
    }

    /** Runs the main looper until done holds (the render threads post to it), for up to 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The looper is idled before the first check, so work that is already posted runs even
        // when done is soon true.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the render");
            }
            Thread.sleep(20);
        }
    }

    /** Holds MainThread's worker (for up to 20 s) until the returned latch is counted down. */
    public static CountDownLatch holdWorker() {
        CountDownLatch hold = new CountDownLatch(1);
        MainThread.getInstance().getWorker().execute(() -> {
            try {
                // The wait is bounded at 20 s so a test that never counts down cannot hang the
                // worker for good.
                hold.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, since the task cannot rethrow.
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /** Lays out a list and taps the row at an adapter position (the view with clickId in it, or the row). */
    public static void clickRow(RecyclerView list, int position, int clickId) {
        // A fixed 480×1600 layout makes the list bind rows. A position that is not laid out has no
        // holder, so the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A clickId of 0 taps the row itself.
        View target = clickId == 0 ? row : row.findViewById(clickId);
        target.performClick();
    }
}
