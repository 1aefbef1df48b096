// Stand-in for the bundled HTTP client's request builder: OkHttp's.
package http;

import okhttp3.Request;

public final class RequestBuilder extends Request.Builder {
}
