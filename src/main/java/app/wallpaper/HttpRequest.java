/*
 * Builds and sends one HTTP request with the Apache client and keeps the response body as text.
 * Callers fill the public params and headers lists, then call execute, which turns them into a GET
 * query string, a form-encoded POST body, or headers only, and passes the request to
 * executeRequest. That sends it through the Firebase performance wrapper, stores the text in
 * responseBody, and shuts the client down on success and on protocol or I/O failure; such failures
 * are printed and leave responseBody unchanged.
 */
package app.wallpaper;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class HttpRequest {
    /**
     * Query parameters for GET or form fields for POST; DELETE and MULTIPART do not send them.
     */
    public ArrayList<NameValuePair> params;
    public ArrayList<NameValuePair> headers;

    public String url;
    /**
     * Null until a response with a body is read; afterwards holds the last such body.
     */
    public String responseBody;

    public HttpRequest(String url) {
        this.url = url;

        params = new ArrayList<>();
        headers = new ArrayList<>();
    }

    /**
     * Appends each line plus "\n", so a body "a\r\nb" becomes "a\nb\n"; bytes are decoded with the
     * platform default charset. A read error returns what was read so far, and the stream is
     * closed in every case.
     */
    public static String readStream(InputStream inStream) {
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inStream));
        String readString = null;
        String response = "";
        try {
            while ((readString = buffer.readLine()) != null) {
                response += readString + "\n";
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    public void execute(HttpMethod method) {
        try {
            HttpUriRequest request = null;
            switch (method) {
                case GET: {
                    String combinedParams = "";
                    if (!params.isEmpty()) {
                        combinedParams += "?";
                        for (NameValuePair p : params) {
                            // Only values are URL-encoded, names are added as they are; params (q,
                            // "a b") and (n, "1") give "?q=a+b&n=1".
                            String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(), "UTF-8");
                            // After the "?" alone the length is 1, so the first pair is added
                            // without "&".
                            if (combinedParams.length() > 1) {
                                combinedParams += "&" + paramString;
                            } else {
                                combinedParams += paramString;
                            }
                        }
                    }

                    HttpGet get = new HttpGet(url + combinedParams);
                    for (NameValuePair h : headers) {
                        get.addHeader(h.getName(), h.getValue());
                    }

                    request = get;
                    break;
                }
                case POST: {
                    HttpPost post = new HttpPost(url);
                    if (!params.isEmpty()) {
                        // With no params the POST is sent without a body.
                        post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    }

                    for (NameValuePair h : headers) {
                        post.addHeader(h.getName(), h.getValue());
                    }

                    request = post;
                    break;
                }
                case DELETE: {
                    HttpDelete delete = new HttpDelete(url);
                    for (NameValuePair h : headers) {
                        delete.addHeader(h.getName(), h.getValue());
                    }
                    request = delete;
                    break;
                }
                case MULTIPART: {
                    HttpPost post = new HttpPost(url);

                    post.setEntity(null);

                    for (NameValuePair h : headers) {
                        post.addHeader(h.getName(), h.getValue());
                    }

                    request = post;
                    break;
                }
            }

            executeRequest(request);
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow throws the same UnsupportedEncodingException itself, so this throw
            // statement never runs; it only ends the branch.
            throw HttpRequest.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void executeRequest(HttpUriRequest request) {
        // A new client is made for each request and shut down at the end of it, so no connections
        // are reused between calls.
        HttpClient client = new DefaultHttpClient();
        HttpResponse httpResponse;

        try {
            httpResponse = FirebasePerfHttpClient.execute(client, request);
            int responseCode = httpResponse.getStatusLine().getStatusCode();
            String message = httpResponse.getStatusLine().getReasonPhrase();

            HttpEntity entity = httpResponse.getEntity();
            // A response without an entity leaves responseBody at its earlier value.
            if (entity != null) {
                InputStream instream = entity.getContent();
                responseBody = readStream(instream);

                Header[] cookieHeaders = httpResponse.getHeaders("Set-Cookie");

                instream.close();
            }
            client.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            client.getConnectionManager().shutdown();
            e.printStackTrace();
        } catch (IOException e) {
            client.getConnectionManager().shutdown();
            e.printStackTrace();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original object is thrown unchanged.
        throw (T) thrown;
    }
}
