// Stand-in for the bundled HTTP client's call: runs the request on OkHttp.
package calls;

import java.io.IOException;

import http.Client;

import okhttp3.Request;
import okhttp3.Response;

public final class HttpCall {
    private final Client client;
    private final Request request;
    private final boolean forWebSocket;

    public HttpCall(Client client, Request request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
    }

    public Response execute() throws IOException {
        return client.okHttpClient.newCall(request).execute();
    }
}
