// Stand-in for the bundled HTTP client: an OkHttpClient built from a ClientBuilder.
package http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class Client {
    public final OkHttpClient okHttpClient;

    public Client(ClientBuilder builder) {
        okHttpClient = new OkHttpClient.Builder()
                .dns(builder.dns)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .callTimeout(builder.callTimeout, TimeUnit.MILLISECONDS)
                .build();
    }
}
