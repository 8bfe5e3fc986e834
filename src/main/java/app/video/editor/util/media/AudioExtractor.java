/*
 * Writes one time range of a video's audio as an MP3. extract hands a job to
 * RenderUtils.startForListener, which runs it on a worker thread and reports back to the listener.
 * The job opens the source with JCodec's MP4 demuxer, takes the first audio track and builds an
 * AAC decoder from it. It then passes the packets, the decoder and the task's output stream to
 * encode. encode decodes the packets in the range and sets up LAME from the first decoded frame.
 * It feeds LAME 16-bit samples split into left and right arrays, then flushes and closes the
 * encoder.
 */
package app.video.editor.util.media;

import android.content.Context;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.util.List;

import app.video.editor.listener.VideoProcessListener;
import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

/**
 * Writes the audio of [startSec, endSec) of a video as an MP3: the AAC track is decoded with
 * JCodec and the PCM encoded with LAME (jump3r, its low-level classes, which need no javax.sound).
 */
public class AudioExtractor {

    /**
     * Constant bitrate in kbit/s, given to LAME as brate.
     */
    private static final int BITRATE_KBPS = 128;

    /**
     * Must be set before extract, because startForListener calls onRenderRequested on it at once.
     */
    private VideoProcessListener listener;

    public void setListener(VideoProcessListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the decoding and encoding run on the worker thread.
     */
    public void extract(Context context, String srcPath, String dstPath, int startSec, int endSec) {
        RenderUtils.startForListener(listener, "MP3", dstPath, task -> {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(new File(srcPath)));
            try {
                List<DemuxerTrack> audioTracks = demuxer.getAudioTracks();
                if (audioTracks.isEmpty()) {
                    // The throw makes RenderUtils delete dstPath and report the failure.
                    throw new IOException("no audio track in " + srcPath);
                }
                DemuxerTrack track = audioTracks.get(0);
                AACDecoder decoder = new AACDecoder(track.getMeta().getCodecPrivate());
                // A range past the track's end is clamped: endSec 30 on a 12.5 s track gives 12.5,
                // so progress is measured against the real span.
                double last = Math.min(endSec, track.getMeta().getTotalDuration());
                // openOutput(0) reports no byte-based progress; encode reports by time instead.
                try (OutputStream out = Channels.newOutputStream(task.openOutput(0))) {
                    encode(track, decoder, startSec, last, out, task);
                }
            } finally {
                // Runs on cancel and failure too, after the output stream is closed.
                demuxer.close();
            }
        });
    }

    private void encode(DemuxerTrack track, AACDecoder decoder, double start, double end,
                        OutputStream out, RenderUtils.RenderTask task) throws IOException {
        Lame lame = null;
        LameGlobalFlags flags = null;
        // Decoded frames go into this buffer, which is cleared before each frame.
        ByteBuffer pcm = ByteBuffer.allocate(1 << 16);
        // One buffer serves every encode call and the final flush.
        byte[] mp3 = new byte[Lame.LAME_MAXMP3BUFFER];
        Packet packet;
        while ((packet = track.nextFrame()) != null) {
            task.checkCancelled();
            double time = packet.getPtsD();
            // Packets before start are skipped without being decoded.
            if (time < start) {
                continue;
            }
            // The first packet at or past end stops the reading.
            if (time >= end) {
                break;
            }
            pcm.clear();
            AudioBuffer decoded = decoder.decodeFrame(packet.getData(), pcm);
            AudioFormat format = decoded.getFormat();
            // Channels and sample rate are known only after a frame is decoded, so LAME is set up
            // here once. Later frames are encoded with these settings.
            if (lame == null) {
                lame = newLame();
                flags = lame.lame_init();
                flags.num_channels = format.getChannels();
                flags.in_samplerate = format.getSampleRate();
                flags.brate = BITRATE_KBPS;
                flags.mode = format.getChannels() == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
                flags.write_id3tag_automatic = false;
                // A negative result means LAME refused the parameters.
                if (lame.lame_init_params(flags) < 0) {
                    throw new IOException("MP3 encoder rejected " + format.getSampleRate() + " Hz");
                }
            }
            // Sets the byte order from the decoded format so that getShort reads the samples
            // correctly.
            ByteBuffer data = decoded.getData().order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
            int channels = format.getChannels();
            // For example, 4096 bytes of stereo audio give 4096 / 2 / 2 = 1024 sample frames.
            int frames = data.remaining() / 2 / channels;
            int[] left = new int[frames];
            int[] right = new int[frames];
            for (int i = 0; i < frames; i++) {
                // LAME takes 16-bit samples in the top half of an int
                left[i] = data.getShort() << 16;
                // For mono input, right repeats left. Channels beyond the second are read and
                // dropped so that the next frame starts aligned.
                right[i] = channels > 1 ? data.getShort() << 16 : left[i];
                for (int c = 2; c < channels; c++) {
                    data.getShort();
                }
            }
            // LAME returns the number of MP3 bytes it produced, which may be 0 while it buffers.
            out.write(mp3, 0, lame.lame_encode_buffer_int(flags, left, right, frames, mp3, 0, mp3.length));
            // Progress is in milliseconds from start. With start 10, end 20 and time 15, this
            // gives 5000 of 10000, which is 50%.
            task.progress((long) ((time - start) * 1000), (long) ((end - start) * 1000));
        }
        // If no packet fell in the range, the job fails and its output is deleted.
        if (lame == null) {
            throw new IOException("no audio in the range");
        }
        // The flush writes out the audio LAME still holds.
        out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
        lame.lame_close(flags);
        task.progress(1, 1);
    }

    /** Wires LAME's modules together the way its LameEncoder front end does. */
    private static Lame newLame() {
        // Each module gets the others it calls through setModules. A Lame built with no wiring is
        // not used here.
        Lame lame = new Lame();
        GainAnalysis gain = new GainAnalysis();
        BitStream bitStream = new BitStream();
        Presets presets = new Presets();
        QuantizePVT quantizePVT = new QuantizePVT();
        Quantize quantize = new Quantize();
        VBRTag vbrTag = new VBRTag();
        Version version = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir reservoir = new Reservoir();
        Takehiro takehiro = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface mpgInterface = new Interface();
        Common common = new Common();
        lame.setModules(gain, bitStream, presets, quantizePVT, quantize, vbrTag, version, id3, mpg);
        bitStream.setModules(gain, mpg, version, vbrTag);
        id3.setModules(bitStream, version);
        presets.setModules(lame);
        quantize.setModules(bitStream, reservoir, quantizePVT, takehiro);
        quantizePVT.setModules(takehiro, reservoir, lame.enc.psy);
        reservoir.setModules(bitStream);
        takehiro.setModules(quantizePVT);
        vbrTag.setModules(lame, bitStream, version);
        mpg.setModules(mpgInterface, common);
        mpgInterface.setModules(vbrTag, common);
        return lame;
    }
}
