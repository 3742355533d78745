// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in that version; the radio
// player is written against it, and playback is handed on to the served androidx.media3 ExoPlayer: reads an M3U8
// playlist.
package com.google.android.exoplayer.hls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser {

    /** Parses the playlist read from connectionUrl; fails when the text is not an M3U8 playlist. */
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            String line = reader.readLine();
            while (line != null && line.trim().isEmpty()) {
                line = reader.readLine();
            }
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                throw new IOException("Input does not start with the #EXTM3U header");
            }
            boolean master = false;
            List<String> uris = new ArrayList<>();
            URI base = URI.create(connectionUrl);
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    master = true;
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    uris.add(base.resolve(line).toString());
                }
            }
            return new HlsPlaylist(connectionUrl, master ? HlsPlaylist.TYPE_MASTER : HlsPlaylist.TYPE_MEDIA, uris);
        } finally {
            reader.close();
        }
    }
}
