// Stand-in for the bundled HTTP client's builder: the resolver and the timeouts in milliseconds
// (OkHttp's defaults) that Client hands on to OkHttp.
package http;

import okhttp3.Dns;

public final class ClientBuilder {
    public Dns dns = Dns.SYSTEM;
    public int connectTimeout = 10_000;
    public int writeTimeout = 10_000;
    public int readTimeout = 10_000;
    public int callTimeout;

    public void withResolver(Dns dns) {
        this.dns = dns;
    }
}
