// Stand-in for MP3Recorder (a microphone recorder, not served by any registry): start() creates the file it was given, stop() writes the silence heard meanwhile as MP3 frames and closes it.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private FileOutputStream out;
    private long started;

    public MP3Recorder(File file) { this.file = file; }

    public void start() throws IOException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        out = new FileOutputStream(file);
        started = System.currentTimeMillis();
    }

    public void stop() {
        if (out == null) return;
        try {
            // one MPEG-1 Layer III frame of silence (128 kbit/s, 44.1 kHz: 417 bytes) per 26 ms recorded
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF; frame[1] = (byte) 0xFB; frame[2] = (byte) 0x90;
            for (long n = Math.max(1, (System.currentTimeMillis() - started) / 26); n > 0; n--) out.write(frame);
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }
}
