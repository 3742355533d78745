/*
 * Builds Retrofit instances whose OkHttp client signs each request by appending an expire time and
 * a SHA-256 signature over it as query parameters. createRetrofit joins the signing client to a
 * Gson converter, while makeNoCacheClientBuilder returns a client with only the LocalBackend
 * interceptor and no signing.
 */
package dk.tv2.sport.model.api;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;

import dk.tv2.android.core.common.network.LocalBackend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SportApiAuthServiceBuilder {

    @NonNull public static Retrofit createRetrofit(String apiUrl) {
        return createRetrofit(apiUrl, makeClientBuilder());
    }

    private static Retrofit createRetrofit(String apiUrl, OkHttpClient.Builder okHttpClientBuilder) {
        return new Retrofit.Builder()
                .baseUrl(apiUrl)
                .client(okHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static OkHttpClient.Builder makeClientBuilder() {
        // No HTTP cache is used. Interceptors run in the order they were added, so LocalBackend
        // sees each request before the query parameters are appended.
        return new OkHttpClient.Builder()
                .cache(null)
                .addInterceptor(LocalBackend.INSTANCE)
                .addInterceptor(chain -> {
                    // One timestamp feeds both the expire parameter and the signature, so the two
                    // always agree.
                    String timestamp = Long.toString(makeTimeStamp());
                    Request original = chain.request();
                    HttpUrl originalHttpUrl = original.url();

                    HttpUrl url = originalHttpUrl.newBuilder()
                            .addQueryParameter("expire", timestamp)
                            .addQueryParameter("signature", makeSignature(timestamp).toLowerCase())
                            .build();

                    Request.Builder requestBuilder = original.newBuilder()
                            .url(url);
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                });

    }

    public static OkHttpClient.Builder makeNoCacheClientBuilder() {
        return new OkHttpClient.Builder().addInterceptor(LocalBackend.INSTANCE);
    }

    /**
     * Hashes "sport-android+" + expire + "+" + key with SHA-256. BigInteger(1, …) reads the bytes
     * as a positive number, and the format pads to two hex digits per byte, so a 32-byte digest
     * always gives 64 characters even when its leading bytes are zero. If SHA-256 is not
     * available, the exception is logged and a fixed string is returned in place of a hash.
     */
    private static String makeSignature(String expire) {
        String key = "YOUR_SPORT_API_SECRET";
        String token = "sport-android+" + expire + "+" + key;
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Crashlytics.logException(e);
            return "fubarstring";
        }

        final byte[] hashbytes = digest.digest(token.getBytes(StandardCharsets.UTF_8));
        String hash = String.format("%0" + (hashbytes.length * 2) + 'X', new BigInteger(1, hashbytes));
        return hash;
    }

    /**
     * Unix seconds, 30 seconds ahead: 1,000,000,000,000 ms now becomes 1,000,000,030,000 ms, which
     * divides to 1,000,000,030.
     */
    private static long makeTimeStamp() {
        return new DateTime().plusSeconds(30).getMillis() / 1000l;
    }
}
