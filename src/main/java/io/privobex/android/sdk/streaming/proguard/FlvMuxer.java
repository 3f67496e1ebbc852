package io.privobex.android.sdk.streaming.proguard;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Flv muxer.
 */
public class FlvMuxer {
    /**
     * Every finished tag is passed to this sink right away, on the thread that called writeSample
     * or writeAudioHeader.
     */
    private FlvTagSink output;

    // E.4.3.1 VIDEODATA
    // Frame Type UB [4]
    // Type of video frame. The following values are defined:
    //     1 = key frame (for AVC, a seekable frame)
    //     2 = inter frame (for AVC, a non-seekable frame)
    //     3 = disposable inter frame (H.263 only)
    //     4 = generated key frame (reserved for server use only)
    //     5 = video info/command frame
    /**
     * key frame.
     */
    private final static byte FRAME_TYPE_KEY_FRAME = 1;
    /**
     * inter frame.
     */
    private final static byte FRAME_TYPE_INTER_FRAME = 2;

    // AVCPacketType IF CodecID == 7 UI8
    // The following values are defined:
    //     0 = AVC sequence header
    //     1 = AVC NALU
    //     2 = AVC end of sequence (lower level NALU sequence ender is
    //         not required or supported)
    /**
     * sequence header.
     */
    private final static byte AVC_SEQUENCE_HEADER = 0;
    /**
     * nalu.
     */
    private final static byte AVC_NALU_TYPE = 1;

    // AACPacketType IF SoundFormat == 10 UI8
    // The following values are defined:
    //     0 = AAC sequence header
    //     1 = AAC raw
    /**
     * sequence header
     */
    private final static byte AAC_SEQUENCE_HEADER = 0;
    /**
     * raw.
     */
    private final static byte AAC_RAW_TYPE = 1;

    /**
     * Keeps the SPS, PPS and audio format between calls, so one FlvMuxer serves one stream.
     */
    private TagWriter tagWriter;
    private boolean awaitingKeyFrame;		// True until the first video key frame has been sent

    /**
     * Constructor to create a new FlvMuxer.
     * @param output The sink that receives the muxed FLV tags.
     */
    public FlvMuxer(FlvTagSink output) {
        tagWriter = new TagWriter();
        // Only video tags wait for a key frame; audio tags are never held back by this flag.
        awaitingKeyFrame = true;

        this.output = output;
    }

    /**
     * Builds a hex dump of up to maxBytes bytes of the buffer; the text is discarded.
     */
    public static void dumpHex(String tag, ByteBuffer bb, int maxBytes) {
        StringBuilder ss = new StringBuilder();

        // Reads with absolute get(i), so the buffer position stays where readNalUnit reported it.
        int limit = bb.remaining();

        int i;
        for (i = 0; i < maxBytes && i < limit; ) {
            ss.append(String.format("0x%s ", Integer.toHexString(bb.get(i) & 0xFF)));
            i++;
            if (i % 16 == 0) {
                ss = new StringBuilder();
            }
        }
    }

    /**
     * Write the compressed frame to the muxer.  Data should be a ByteBuffer
     * with offset and at least length bytes of compressed video/audio data.
     * Track 100 carries video, any other track audio.
     */
    public void writeSample(int trackIndex, ByteBuffer encodedByteBuffer, MediaCodec.BufferInfo bufferInfo) throws IllegalArgumentException {
        int offset = bufferInfo.offset;

        // Only index 100 selects video. An IllegalArgumentException for a buffer without a leading
        // start code comes from this branch.
        if(100 == trackIndex)
        {
        	tagWriter.writeVideoPacket(encodedByteBuffer, bufferInfo);
		}
		else
		{
			// Samples here are sent as raw AAC frames; the sequence header goes through
			// writeAudioHeader.
			tagWriter.writeAudio(encodedByteBuffer, bufferInfo, false);
		}
    }

    /**
     * Sets the video or the audio format, chosen by the MIME type of the format.
     */
    public void setFormat(MediaFormat format) {
        // Only the exact MIME "video/avc" counts as video. Every other format is treated as audio
        // and must carry channel count and sample rate.
        if (format.getString(MediaFormat.KEY_MIME).contentEquals("video/avc")) {
            tagWriter.setVideoFormat(format);
        } else {
            tagWriter.setAudioFormat(format);
        }
    }

    /**
     * Sends the codec config buffer as the AAC sequence header, a tag that is never marked
     * droppable.
     */
    public void writeAudioHeader(ByteBuffer encodedByteBuffer, MediaCodec.BufferInfo bufferInfo) {
        tagWriter.writeAudio(encodedByteBuffer, bufferInfo, true);
    }


    /**
     * Builds FLV tag bodies. SPS and PPS are taken out of the frame data, kept here, and sent
     * apart as the AVC sequence header before any frame tag.
     */
    class TagWriter {
        public TagWriter() {
            nalUtil = new NalUnitUtil();

            spsChanged = false;
            ppsChanged = false;
            headerSent = false;

            scratchBuffer = null;
        }

        private MediaFormat videoFormat;
        private MediaFormat audioFormat;
        private int channelCount;
        private int sampleRate;


        // Objects that should not be reallocated each use
        private NalUnitUtil nalUtil;

        // These values must be remembered
        private ByteBuffer sps;
        private ByteBuffer pps;
        private boolean spsChanged;
        private boolean ppsChanged;
        private boolean headerSent;

        private byte[] scratchBuffer;

        /**
         * Sends the header on the first frame and again whenever a new SPS or PPS has arrived. If
         * either one is still missing it returns without setting headerSent, so sendVideoFrames
         * keeps dropping frames.
         */
        private void sendAvcConfig(int timeStamp, int dts) {
            if (!headerSent || spsChanged || ppsChanged) {
                if (pps == null || sps == null) {
                    return;
                }

                ArrayList<NalUnit> tags = new ArrayList<NalUnit>();

                nalUtil.buildAvcConfig(sps, pps, timeStamp, dts, tags);

                // The header is typed as a key frame, so it passes the awaitingKeyFrame wait
                // without ending it.
                NalUnit avcSequenceTag = nalUtil.buildVideoTag(tags, FRAME_TYPE_KEY_FRAME, AVC_SEQUENCE_HEADER, timeStamp, dts);

                // 9 = video tag
                sendTag(9, timeStamp, FRAME_TYPE_KEY_FRAME, AVC_SEQUENCE_HEADER, avcSequenceTag);

                // Cleared only after the send, so the early return above leaves the flags set and
                // the header is tried again with the next frame.
                spsChanged = false;
                ppsChanged = false;
                headerSent = true;
            }
        }

        private void sendTag(int tagType, int timestamp, int videoFrameType, int soundType, NalUnit tag) {
            FlvTag ntag = new FlvTag();
            // Non-key video frames and raw AAC frames (soundType 1) may be dropped. Key frames,
            // the AVC header and the AAC header may not.
            ntag.droppable = ((tagType == 9) ? videoFrameType != FRAME_TYPE_KEY_FRAME : soundType != 0);
            ntag.size = tag.length;
            // array() returns the whole backing array; its length equals size because every
            // builder allocates exactly tag.length bytes.
            ntag.data = tag.data.array();
            ntag.timestamp = timestamp;
            ntag.type = tagType;

            int fmt = 0;

            // 9 = video tag, 8 = audio tag
            if (tagType == 9) {
                // Before the first key frame, inter-frame video tags are discarded here, not
                // queued.
                if (awaitingKeyFrame) {
                    if (videoFrameType != FRAME_TYPE_KEY_FRAME)
                        return;

                    if (soundType == AVC_NALU_TYPE)
                        awaitingKeyFrame = false;
                }

                fmt = 6;
            } else if (tagType == 8) {
                fmt = 8;
            } else
                return;

            // Push the tag out
            output.send(ntag, fmt);
        }

        private void sendVideoFrames(ArrayList<NalUnit> nalUnits, int videoFrameType, int timeStamp,
                int dts) {
            // Frames that arrive before the sequence header has been sent are dropped.
            if (!headerSent) {
                return;
            }

            NalUnit tag = nalUtil.buildVideoTag(nalUnits, videoFrameType, AVC_NALU_TYPE, timeStamp, dts);
            sendTag(9, timeStamp, videoFrameType, 1, tag);

        }

        private boolean sameUnit(NalUnit nu, ByteBuffer stored) {
            if (stored == null)
                return false;
            ByteBuffer unit = nu.data.duplicate();
            ((Buffer) unit).limit(nu.length);
            return unit.equals(stored);
        }

        public void setVideoFormat(MediaFormat format) {
            videoFormat = format;
        }

        public void writeVideoPacket(ByteBuffer bb, MediaCodec.BufferInfo info) throws IllegalArgumentException {
            // Milliseconds, truncated: 1,234,567 µs becomes 1234. The int cast overflows after
            // about 24.8 days of presentation time.
            int ts = (int) (info.presentationTimeUs / 1000);
            // Because dts equals ts, the composition time that buildVideoTag writes is always 0.
            int dts = ts;  //Use presentation time

            int frameType = FRAME_TYPE_INTER_FRAME;

            byte[] data;

            ArrayList<NalUnit> nalUnits = new ArrayList<NalUnit>();

            // info.size is compared with the absolute position, so the sample must start at index
            // 0 with a start code at the current position.
            while (bb.position() < info.size) {
                NalUnit nu = nalUtil.readNalUnit(bb, info);

                int nal_unit_type = nu.data.get(0) & 0x1F;

                // Type 5 (header byte such as 0x65) marks the whole sample as a key frame.
                if (nal_unit_type == 5) {
                    frameType = FRAME_TYPE_KEY_FRAME;
                }

                if (nal_unit_type == 9)		//IGNORE ACCESS UNIT DELIMITERS!
                    continue;

                // A new SPS is copied into its own array, apart from the codec buffer. An equal
                // one is ignored, so the header is not resent.
                if (nalUtil.isSps(nu)) {
                    if (sameUnit(nu, sps)) {

                    } else {
                        data = new byte[nu.length];
                        nu.data.get(data);

                        spsChanged = true;
                        sps = ByteBuffer.wrap(data);
                    }

                    continue;
                }

                if (nalUtil.isPps(nu)) {
                    if (sameUnit(nu, pps)) {

                    } else {
                        data = new byte[nu.length];
                        nu.data.get(data);

                        ppsChanged = true;
                        pps = ByteBuffer.wrap(data);
                    }

                    continue;
                }

                // Each NAL unit gets a 4-byte length in place of its Annex-B start code.
                NalUnit pre = nalUtil.buildLengthPrefix(nu);

                nalUnits.add(pre);
                nalUnits.add(nu);
            }

            // Header first: a new SPS or PPS that comes with a sample must reach the sink before
            // the frame that depends on it.
            sendAvcConfig(ts, dts);
            sendVideoFrames(nalUnits, frameType, ts, dts);
        }

        public void writeAudio(ByteBuffer bb, MediaCodec.BufferInfo info, boolean header) {
            int ts = (int) (info.presentationTimeUs / 1000);

            // Two extra leading bytes hold the FLV audio header. The payload fills the rest and
            // uses up bb completely.
            int size = bb.remaining() + 2;

            // Create tag data
            byte packet_type = header ? AAC_SEQUENCE_HEADER : AAC_RAW_TYPE;
            byte[] data = new byte[size];

            bb.get(data, 2, size - 2);

            /*
             * 0 = Linear PCM, platform endian
             * 1 = ADPCM
             * 2 = MP3
             * 3 = Linear PCM, little endian
             * 4 = Nellymoser 16 kHz mono
             * 5 = Nellymoser 8 kHz mono
             * 6 = Nellymoser
             * 7 = G.711 A-law logarithmic PCM
             * 8 = G.711 mu-law logarithmic PCM
             * 9 = reserved
             * 10 = AAC
             * 11 = Speex
             * 12 = MP3 8 Khz
             * 13 = Device-specific sound
             */
            final int SOUNDFORMAT_AAC = 10; //From the above list

            /*
             * 0 = 5.5 kHz
             * 1 = 11 kHz
             * 2 = 22 kHz
             * 3 = 44 kHz
             */
            final int SOUNDRATE_44KHZ = 3;

            // channelCount and sampleRate stay 0 until setAudioFormat runs, which gives mono and
            // the 44 kHz code.
            int channels = channelCount;
            int rate_flv = SOUNDRATE_44KHZ;
            int sample_rate = sampleRate;

            // Any rate other than 22050 or 11025, 48000 included, is written with the 44 kHz code
            // 3.
            if (sample_rate == 22050) {
                rate_flv = 2;
            } else if (sample_rate == 11025) {
                rate_flv = 1;
            }

            // for audio frame, there is 1 or 2 bytes header:
            //      1bytes, SoundFormat|SoundRate|SoundSize|SoundType
            //      1bytes, AACPacketType for SoundFormat == 10, 0 is sequence header.
            byte sound_format = SOUNDFORMAT_AAC;
            byte sound_type = (byte) (channels == 2 ? 1 : 0);        // 0 for mono, 1 for stereo
            byte sound_size = 1;                                    // 1 = 16-bit samples
            byte sound_rate = (byte) rate_flv;                        // 44100, 22050, 11025
            // Example: 44100 Hz stereo gives 0xA0|0x0C|0x02|0x01 = 0xAF; 22050 Hz mono gives 0xAA.
            data[0] = (byte) ((sound_format << 4) | (sound_rate << 2) | (sound_size << 1) | sound_type);

            data[1] = packet_type;

            NalUnit tag = new NalUnit();
            tag.data = ByteBuffer.wrap(data);
            tag.length = data.length;

            // 8 = audio tag
            sendTag(8, ts, 0, packet_type, tag);
        }

        public void setAudioFormat(MediaFormat format) {
            audioFormat = format;
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        }
    }

    /**
     * data starts at the first byte of the unit and may run past length; only the first length
     * bytes belong to it. Readers use relative gets, so a unit can be copied out only once.
     */
    class NalUnit {
        public ByteBuffer data;
        public int length;
    }


    class NalUnitUtil {
        public NalUnitUtil() {
            startCodeScanner = new StartCodeScanner();
        }

        private StartCodeScanner startCodeScanner;

        /**
         * Read a complete NAL unit from the specified buffer. A NAL unit isn't returned
         * until a start code is found which signifies the next NAL unit
         *
         * @param bb The buffer to read the data from.
         * @throws IllegalArgumentException if no start code is found at the buffer position.
         */
        public NalUnit readNalUnit(ByteBuffer bb, MediaCodec.BufferInfo info) throws IllegalArgumentException {
            NalUnit nu = new NalUnit();

            // Returns a unit with null data when nothing is left. writeVideoPacket never gets
            // here, because its loop checks the same bound.
            if (bb.position() >= info.size)
                return nu;

            // The unit must start exactly at bb.position(): findStartCode only skips zero bytes
            // followed by 0x01.
            StartCodeResult scr = startCodeScanner.findStartCode(bb, info);

            if (!scr.found || scr.skipLength < 3) {
                dumpHex("SrsFlvMuxer", bb, 16);
                throw new IllegalArgumentException(String.format("annexb not match for %dB, pos=%d", info.size, bb.position()));
            }

            ByteBuffer nal_unit = bb.slice();
            int skipLength = scr.skipLength;

            // Skip the start code
            for (int i = 0; i < skipLength; i++)
                bb.get();

            // The slice shares content with bb and starts after the start code, so the unit does
            // not include it.
            nu.data = bb.slice();


            // Seek to the next start code
            int pos = bb.position();

            // Moves one byte at a time until a start code begins at the position; bb then rests on
            // that start code for the next call.
            while (bb.position() < info.size) {
                scr = startCodeScanner.findStartCode(bb, info);
                if (scr.found)
                    break;

                bb.get();		// read one more byte
            }

            // Example: 00 00 00 01, then 20 bytes, then 00 00 01 gives skipLength 4 and length 20.
            nu.length = bb.position() - pos;


            return nu;
        }

        /**
         * Body is 1 byte frame type and codec, 1 byte packet type, 3 bytes composition time, then
         * the units. Example: two 4-byte prefixes with NALs of 100 and 20 bytes give 5+4+100+4+20
         * = 133 bytes.
         */
        public NalUnit buildVideoTag(ArrayList<NalUnit> nalUnits, int frame_type, int avc_packet_type, int ts, int dts) {
            NalUnit tag = new NalUnit();
            tag.length = 5;

            for (int i = 0; i < nalUnits.size(); i++) {
                NalUnit nu = nalUnits.get(i);
                tag.length += nu.length;
            }

            tag.data = ByteBuffer.allocate(tag.length);

            // Frame type in the high nibble, codec 7 in the low nibble: 0x17 for key frames, 0x27
            // for inter frames.
            byte b = (byte) ((frame_type << 4) | (byte) 7);

            tag.data.put(b);
            tag.data.put((byte) avc_packet_type);

            // Composition time
            int cts = (dts - ts);

            // 24-bit big-endian; a negative cts keeps its sign in the top byte.
            tag.data.put((byte) (cts >> 16));
            tag.data.put((byte) (cts >> 8));
            tag.data.put((byte) cts);

            for (int i = 0; i < nalUnits.size(); i++) {
                NalUnit nu = nalUnits.get(i);
                byte[] b2 = new byte[nu.length];
                // The relative get moves nu.data forward. buildAvcConfig passes SPS and PPS as
                // duplicates, so the stored buffers stay at position 0 for later resends.
                nu.data.get(b2);
                tag.data.put(b2);
            }

            ((Buffer) tag.data).rewind();

            return tag;
        }

        /**
         * Appends in order: a 5-byte record head, SPS count and length, SPS bytes, PPS count and
         * length, PPS bytes. sps and pps must wrap arrays that hold exactly one unit, because
         * array().length is used as the length.
         */
        public void buildAvcConfig(ByteBuffer sps, ByteBuffer pps, int timeStamp, int dts, ArrayList<NalUnit> tags) {
            NalUnit tag = new NalUnit();
            tag.length = 5;
            tag.data = ByteBuffer.allocate(tag.length);

            // sps needs at least 4 bytes, or get(3) throws IndexOutOfBoundsException.
            byte sps_nal = sps.get(1);
            byte pps_nal = sps.get(3);


            tag.data.put((byte) 1);
            tag.data.put(sps_nal);
            tag.data.put((byte) 0);
            tag.data.put(pps_nal);
            tag.data.put((byte) 3);

            ((Buffer) tag.data).rewind();

            tags.add(tag);

            NalUnit spsCounter = new NalUnit();
            spsCounter.length = 3;
            spsCounter.data = ByteBuffer.allocate(spsCounter.length);

            spsCounter.data.put((byte) 1);
            // A 2-byte big-endian length follows the count byte: a 25-byte SPS gives 01 00 19.
            spsCounter.data.putShort((short) sps.array().length);
            ((Buffer) spsCounter.data).rewind();

            tags.add(spsCounter);

            NalUnit spsData = new NalUnit();
            spsData.length = sps.array().length;
            spsData.data = sps.duplicate();

            tags.add(spsData);

            NalUnit ppsCounter = new NalUnit();
            ppsCounter.length = 3;
            ppsCounter.data = ByteBuffer.allocate(ppsCounter.length);

            ppsCounter.data.put((byte) 1);
            ppsCounter.data.putShort((short) pps.array().length);
            ((Buffer) ppsCounter.data).rewind();

            tags.add(ppsCounter);

            NalUnit ppsData = new NalUnit();
            ppsData.length = pps.array().length;
            ppsData.data = pps.duplicate();

            tags.add(ppsData);

            return;
        }

        public boolean isSps(NalUnit unit) {
            // A zero-length unit is never an SPS. Otherwise the low 5 bits of the header byte must
            // be 7, as in 0x67.
            if (unit.length < 1)
                return false;

            int current = unit.data.get(0);
            int nal_unit_type = current & 0x1F;

            if (nal_unit_type != 7)
                return false;

            return true;
        }

        public boolean isPps(NalUnit unit) {
            // Same test as isSps, with type 8, as in 0x68.
            if (unit.length < 1)
                return false;

            int current = unit.data.get(0);
            int nal_unit_type = current & 0x1F;

            if (nal_unit_type != 8)
                return false;

            return true;
        }

        public NalUnit buildLengthPrefix(NalUnit nu) {
            NalUnit tag = new NalUnit();
            tag.length = 4;
            tag.data = ByteBuffer.allocate(tag.length);

            int length = nu.length;

            // ByteBuffer is big-endian by default: a 1200-byte NAL gives 00 00 04 B0.
            tag.data.putInt(length);
            ((Buffer) tag.data).rewind();

            return tag;
        }
    }

    class StartCodeResult {
        public int skipLength;
        public boolean found;

        public StartCodeResult() {
            skipLength = 0;
            found = false;
        }
    }

    /// This class searches an Annex-B byte stream (ie H.264) for the next start code,
    /// either 0x000001 or 0x00000001, and reports how many bytes to skip to reach the nal unit

    public class StartCodeScanner {
        /**
         * Uses absolute reads only and never moves the position. found stays false unless a start
         * code begins at the position, possibly after extra zero bytes.
         */
        public StartCodeResult findStartCode(ByteBuffer bb, MediaCodec.BufferInfo info) {
            StartCodeResult result = new StartCodeResult();
            result.found = false;


            int i = bb.position();

            // Bound is size - 3, so a start code that begins in the last three bytes is not found,
            // and those bytes count as data.
            while (i < info.size - 3) {
                if (bb.get(i) != 0)
                    break;

                if (bb.get(i + 1) != 0)
                    break;

                if (bb.get(i + 2) == 1) {									//Found a start code
                    i += 3;

                    result.found = true;
                    // skipLength includes any extra leading zeros: 00 00 00 01 gives 4, 00 00 01
                    // gives 3.
                    result.skipLength = i - bb.position();

                    break;
                }


                i++;
            }

            return result;
        }
    }
}
