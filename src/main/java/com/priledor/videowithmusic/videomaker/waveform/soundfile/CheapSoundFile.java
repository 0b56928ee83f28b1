package com.priledor.videowithmusic.videomaker.waveform.soundfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads a sound file frame by frame, without decoding it, for WaveformView: the number of frames,
 * the sample rate, the samples in each frame and one gain value per frame. MP3 (MPEG-1/2/2.5
 * Layer III, gain from the global_gain fields of each frame's side information), WAV (integer PCM,
 * gain from the peak of each 1024-sample frame) and MP4/M4A audio (gain from the size of each
 * coded sample) are read from their own formats. Anything else ends in an IOException, which the
 * callers take as "no waveform".
 */
public class CheapSoundFile {

    /** Told how far the reading has got, from 0 to 1. */
    public interface ProgressListener {
        void reportProgress(double fractionComplete);
    }

    // kbps by bitrate index: MPEG-1 Layer III, then MPEG-2/2.5 Layer III.
    private static final int[] KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    // MPEG-1 rates by sample rate index; MPEG-2 halves them and MPEG-2.5 quarters them.
    private static final int[] RATES_V1 = {44100, 48000, 32000};

    private final ProgressListener listener;
    private final long fileSize;
    private int numFrames;
    private int sampleRate;
    private int samplesPerFrame;
    private int[] frameGains = new int[1024];
    private int avgBitrateKbps;

    private CheapSoundFile(long fileSize, ProgressListener listener) {
        this.fileSize = fileSize;
        this.listener = listener;
    }

    /**
     * Reads the file at path. Throws FileNotFoundException when there is no such file and
     * IOException when it holds no audio frames this class can read.
     */
    public static CheapSoundFile create(String path, ProgressListener listener) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        CheapSoundFile sound = new CheapSoundFile(file.length(), listener);
        InputStream in = new BufferedInputStream(new FileInputStream(file), 65536);
        try {
            byte[] head = new byte[12];
            in.mark(12);
            int n = readFully(in, head, 0, 12);
            in.reset();
            if (n == 12 && type(head, 0).equals("RIFF") && type(head, 8).equals("WAVE")) {
                sound.readWav(in);
            } else if (n >= 8 && type(head, 4).equals("ftyp")) {
                sound.readMp4(in);
            } else {
                sound.readMp3(in);
            }
        } catch (IndexOutOfBoundsException e) {
            throw new IOException("Broken sound file: " + path, e);
        } finally {
            in.close();
        }
        if (sound.numFrames == 0 || sound.sampleRate <= 0 || sound.samplesPerFrame <= 0) {
            throw new IOException("Not a readable sound file: " + path);
        }
        if (sound.avgBitrateKbps == 0) {
            double seconds = (double) sound.numFrames * sound.samplesPerFrame / sound.sampleRate;
            sound.avgBitrateKbps = (int) Math.round(sound.fileSize * 8 / seconds / 1000);
        }
        sound.frameGains = Arrays.copyOf(sound.frameGains, sound.numFrames);
        if (listener != null) {
            listener.reportProgress(1.0d);
        }
        return sound;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    public int getAvgBitrateKbps() {
        return avgBitrateKbps;
    }

    public int getFileSizeBytes() {
        return (int) fileSize;
    }

    private void addFrame(int gain, long bytesRead) {
        if (numFrames == frameGains.length) {
            frameGains = Arrays.copyOf(frameGains, numFrames * 2);
        }
        frameGains[numFrames++] = gain;
        if (listener != null && numFrames % 100 == 0 && fileSize > 0) {
            listener.reportProgress(Math.min(1.0d, (double) bytesRead / fileSize));
        }
    }

    // ---------------------------------------------------------------- MP3

    /** The fields of one MPEG audio frame header that the reading needs. */
    private static final class Mp3Header {
        int version;        // 3 MPEG-1, 2 MPEG-2, 0 MPEG-2.5
        int sampleRate;
        int bitrate;        // bits per second
        int samples;        // 1152 for MPEG-1, 576 for MPEG-2/2.5
        int length;         // bytes, header included
        boolean mono;
        boolean crc;

        boolean sameStream(Mp3Header o) {
            return o != null && version == o.version && sampleRate == o.sampleRate;
        }

        /** Bytes of side information after the header (and its CRC). */
        int sideInfoLength() {
            return version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
        }
    }

    /** Parses the 4 header bytes at off; null unless they are a usable Layer III header. */
    private static Mp3Header mp3Header(byte[] b, int off) {
        int b1 = b[off + 1] & 0xFF;
        int b2 = b[off + 2] & 0xFF;
        if ((b[off] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0) {
            return null;
        }
        int version = (b1 >> 3) & 3;
        int layer = (b1 >> 1) & 3;              // 1 is Layer III
        int bitrateIndex = b2 >> 4;
        int rateIndex = (b2 >> 2) & 3;
        // Reserved version, other layers, free format, bad bitrate and reserved rate are refused.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return null;
        }
        Mp3Header h = new Mp3Header();
        h.version = version;
        h.sampleRate = RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        h.bitrate = 1000 * (version == 3 ? KBPS_V1 : KBPS_V2)[bitrateIndex];
        h.samples = version == 3 ? 1152 : 576;
        // 144 * bitrate / rate + padding for MPEG-1, 72 * ... for MPEG-2/2.5.
        h.length = (h.samples / 8) * h.bitrate / h.sampleRate + ((b2 >> 1) & 1);
        h.mono = ((b[off + 3] & 0xFF) >> 6) == 3;
        h.crc = (b1 & 1) == 0;
        return h;
    }

    /** The largest global_gain of the frame's granules and channels (0..255). */
    private static int globalGain(byte[] f, Mp3Header h) {
        boolean mpeg1 = h.version == 3;
        int channels = h.mono ? 1 : 2;
        int bit = (4 + (h.crc ? 2 : 0)) * 8;
        // main_data_begin, private bits and (MPEG-1 only) scfsi come before the granules.
        bit += mpeg1 ? 9 + (h.mono ? 5 : 3) + 4 * channels : 8 + channels;
        int blocks = (mpeg1 ? 2 : 1) * channels;
        int blockBits = mpeg1 ? 59 : 63;
        int max = 0;
        for (int i = 0; i < blocks; i++, bit += blockBits) {
            // global_gain follows part2_3_length (12 bits) and big_values (9 bits).
            max = Math.max(max, bits(f, bit + 21, 8));
        }
        return max;
    }

    private static int bits(byte[] b, int start, int count) {
        int v = 0;
        for (int i = start; i < start + count; i++) {
            v = (v << 1) | ((b[i >> 3] >> (7 - (i & 7))) & 1);
        }
        return v;
    }

    /** An encoder's tag frame ("Xing"/"Info" after the side information, or "VBRI") holds no sound. */
    private static boolean isTagFrame(byte[] f, Mp3Header h) {
        int at = 4 + (h.crc ? 2 : 0) + h.sideInfoLength();
        String tag = h.length >= at + 4 ? type(f, at) : "";
        return tag.equals("Xing") || tag.equals("Info") || (h.length >= 40 && type(f, 36).equals("VBRI"));
    }

    private void readMp3(InputStream in) throws IOException {
        long bytesRead = skipId3v2(in);
        byte[] frame = new byte[4096];
        long bitrateSum = 0;
        Mp3Header first = null;
        int have = readFully(in, frame, 0, 4);
        bytesRead += have;
        while (have == 4) {
            Mp3Header h = mp3Header(frame, 0);
            boolean ok = h != null && (first == null ? startsStream(in, frame, h) : h.sameStream(first));
            if (!ok) {
                // Not in sync (junk before the first frame, or a tag at the end): move on one byte.
                System.arraycopy(frame, 1, frame, 0, 3);
                have = 3 + readFully(in, frame, 3, 1);
                bytesRead += have - 3;
                continue;
            }
            int rest = readFully(in, frame, 4, h.length - 4);
            bytesRead += rest;
            if (rest < h.length - 4) {
                break;                          // a frame cut off by the end of the file
            }
            if (first == null) {
                first = h;
                sampleRate = h.sampleRate;
                samplesPerFrame = h.samples;
            }
            if (numFrames > 0 || !isTagFrame(frame, h)) {
                bitrateSum += h.bitrate;
                addFrame(globalGain(frame, h), bytesRead);
            }
            have = readFully(in, frame, 0, 4);
            bytesRead += have;
        }
        if (numFrames > 0) {
            avgBitrateKbps = (int) (bitrateSum / numFrames / 1000);
        }
    }

    /**
     * A first frame counts only when the file ends right after it or the next frame of the same
     * stream follows it, so stray sync bits in other data are not taken for MP3.
     */
    private static boolean startsStream(InputStream in, byte[] frame, Mp3Header h) throws IOException {
        in.mark(h.length + 4);
        int n = readFully(in, frame, 4, h.length);
        in.reset();
        return n == h.length - 4 || (n == h.length && h.sameStream(mp3Header(frame, h.length)));
    }

    /** Skips ID3v2 tags at the start; returns the bytes skipped. */
    private static long skipId3v2(InputStream in) throws IOException {
        long skipped = 0;
        byte[] b = new byte[10];
        while (true) {
            in.mark(10);
            if (readFully(in, b, 0, 10) < 10 || !type(b, 0).startsWith("ID3")) {
                in.reset();
                return skipped;
            }
            // The size is 4 bytes of 7 bits each; a footer (flag 0x10) adds 10 bytes.
            long size = ((b[6] & 0x7F) << 21) | ((b[7] & 0x7F) << 14) | ((b[8] & 0x7F) << 7) | (b[9] & 0x7F);
            size += (b[5] & 0x10) != 0 ? 10 : 0;
            skipFully(in, size);
            skipped += 10 + size;
        }
    }

    // ---------------------------------------------------------------- WAV

    private void readWav(InputStream in) throws IOException {
        skipFully(in, 12);
        long bytesRead = 12;
        byte[] chunk = new byte[8];
        int format = 0;
        int channels = 0;
        int bytesPerSample = 0;
        while (readFully(in, chunk, 0, 8) == 8) {
            bytesRead += 8;
            String id = type(chunk, 0);
            long size = le32(chunk, 4) & 0xFFFFFFFFL;
            if (id.equals("fmt ") && size >= 16 && size <= 4096) {
                byte[] fmt = new byte[(int) size];
                readFully(in, fmt, 0, fmt.length);
                format = le16(fmt, 0);
                if (format == 0xFFFE && size >= 26) {
                    format = le16(fmt, 24);      // WAVE_FORMAT_EXTENSIBLE: the sub-format's code
                }
                channels = le16(fmt, 2);
                sampleRate = le32(fmt, 4);
                bytesPerSample = le16(fmt, 14) / 8;
                skipFully(in, size & 1);
                bytesRead += size + (size & 1);
            } else if (id.equals("data")) {
                if (format != 1 || channels < 1 || bytesPerSample < 1 || bytesPerSample > 4) {
                    throw new IOException("Unsupported WAV encoding " + format);
                }
                samplesPerFrame = 1024;
                readPcm(in, size == 0 || size == 0xFFFFFFFFL ? Long.MAX_VALUE : size,
                        channels * bytesPerSample, bytesPerSample, bytesRead);
                return;
            } else {
                skipFully(in, size + (size & 1));
                bytesRead += size + (size & 1);
            }
        }
    }

    /** One gain per 1024 sample frames: the peak of the top 16 bits of each sample, over 128. */
    private void readPcm(InputStream in, long size, int blockAlign, int bytesPerSample, long bytesRead)
            throws IOException {
        byte[] buf = new byte[samplesPerFrame * blockAlign];
        while (size > 0) {
            int n = readFully(in, buf, 0, (int) Math.min(buf.length, size));
            n -= n % blockAlign;
            if (n <= 0) {
                return;
            }
            size -= n;
            bytesRead += n;
            int peak = 0;
            for (int i = 0; i < n; i += bytesPerSample) {
                int v = bytesPerSample == 1 ? ((buf[i] & 0xFF) - 128) << 8
                        : (buf[i + bytesPerSample - 1] << 8) | (buf[i + bytesPerSample - 2] & 0xFF);
                peak = Math.max(peak, Math.abs(v));
            }
            addFrame(peak >> 7, bytesRead);
        }
    }

    // ---------------------------------------------------------------- MP4 / M4A

    /**
     * Finds the moov box, then its first sound track: the media time scale is the sample rate,
     * the first time-to-sample delta the samples per frame, and each coded sample's size its gain.
     */
    private void readMp4(InputStream in) throws IOException {
        byte[] header = new byte[16];
        byte[] moov = null;
        while (moov == null && readFully(in, header, 0, 8) == 8) {
            long size = be32(header, 0) & 0xFFFFFFFFL;
            int headerLength = 8;
            if (size == 1) {                    // a 64-bit size follows the type
                if (readFully(in, header, 8, 8) < 8) {
                    break;
                }
                size = ((long) be32(header, 8) << 32) | (be32(header, 12) & 0xFFFFFFFFL);
                headerLength = 16;
            }
            if (size == 0 || size < headerLength) {
                break;                          // runs to the end of the file, or broken
            }
            if (type(header, 4).equals("moov")) {
                if (size > Integer.MAX_VALUE) {
                    throw new IOException("moov box too large");
                }
                moov = new byte[(int) size - headerLength];
                if (readFully(in, moov, 0, moov.length) < moov.length) {
                    moov = null;
                }
            } else {
                skipFully(in, size - headerLength);
            }
        }
        if (moov == null) {
            throw new IOException("No moov box");
        }
        for (int trak = box(moov, 0, moov.length, "trak"); trak >= 0;
                trak = box(moov, trak + be32(moov, trak), moov.length, "trak")) {
            int mdia = child(moov, trak, "mdia");
            int hdlr = child(moov, mdia, "hdlr");
            if (hdlr < 0 || !type(moov, hdlr + 16).equals("soun")) {
                continue;
            }
            int mdhd = child(moov, mdia, "mdhd");
            int stbl = child(moov, child(moov, mdia, "minf"), "stbl");
            int stts = child(moov, stbl, "stts");
            int stsz = child(moov, stbl, "stsz");
            if (mdhd < 0 || stts < 0 || stsz < 0 || be32(moov, stts + 12) < 1) {
                continue;
            }
            sampleRate = be32(moov, mdhd + 12 + (moov[mdhd + 8] == 1 ? 16 : 8));
            samplesPerFrame = be32(moov, stts + 20);
            int fixedSize = be32(moov, stsz + 12);
            int count = be32(moov, stsz + 16);
            if (count < 0 || (fixedSize == 0 && stsz + 20 + 4L * count > moov.length)) {
                throw new IOException("Broken stsz box");
            }
            for (int i = 0; i < count; i++) {
                addFrame(fixedSize != 0 ? fixedSize : be32(moov, stsz + 20 + 4 * i), fileSize * i / count);
            }
            return;
        }
    }

    /** Offset of the first box of this type in [start, end), or -1. */
    private static int box(byte[] b, int start, int end, String type) {
        for (int p = start; p >= 0 && p + 8 <= end; ) {
            int size = be32(b, p);
            if (size < 8 || size > end - p) {
                return -1;
            }
            if (type(b, p + 4).equals(type)) {
                return p;
            }
            p += size;
        }
        return -1;
    }

    /** Offset of the first child box of this type inside the box at parent, or -1. */
    private static int child(byte[] b, int parent, String type) {
        return parent < 0 ? -1 : box(b, parent + 8, parent + be32(b, parent), type);
    }

    // ---------------------------------------------------------------- bytes

    private static String type(byte[] b, int off) {
        return off + 4 <= b.length ? new String(b, off, 4, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
    }

    private static int be32(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    private static int le32(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
    }

    /** Reads until len bytes or the end of the stream; returns the count read. */
    private static int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = in.read(b, off + total, len - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) {
                    return;
                }
                s = 1;
            }
            n -= s;
        }
    }
}
