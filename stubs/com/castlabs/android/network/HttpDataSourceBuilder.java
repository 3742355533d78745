// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.network;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public interface HttpDataSourceBuilder {
    HttpDataSource get(String userAgent, Map<String, String> parameters, TransferListener listener,
                       NetworkConfiguration configuration, int flags);

    HttpDataSource get(String userAgent, Map<String, String> parameters, TransferListener listener,
                       NetworkConfiguration configuration, int flags, SSLSocketFactory socketFactory);
}
