// Stand-in for xUtils 2 (not served by any registry): the body of a synchronous response.
package com.lidroid.xutils.http;

import java.io.InputStream;

public class ResponseStream {
    private final InputStream in;

    public ResponseStream(InputStream in) { this.in = in; }

    public InputStream getBaseStream() { return in; }
}
