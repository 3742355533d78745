/*
 * Runs HTTP GET requests on the calling thread and hands one HttpResponse to an optional listener.
 * Redirects are followed by hand: the shared HttpRequest gets the resolved Location URL and
 * executeGet calls itself again, up to ten more times, and stops early if a URL comes back. A
 * static CookieManager is shared by every connection; its stored cookies go out with each request
 * and each response's cookies are written back. For each attempt, a watchdog on its own executor
 * disconnects the connection if the request timeout passes first, and the executor is shut down in
 * the finally block. Failures become HttpResponse objects with an error code chosen by exception
 * type and progress.
 */
package com.yospace.util.net;

import android.text.TextUtils;

import com.yospace.util.Constant;
import com.yospace.util.YoLog;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpConnection
{
    private final HttpRequest                 mRequest;
    private final EventSourceImpl<HttpResponse> mHttpResultSource = new EventSourceImpl<HttpResponse>();
    /**
     * URLs already requested in this redirect chain; hasAlreadyRequested checks it to stop loops,
     * and it is cleared when the chain ends.
     */
    private ArrayList<String> mRedirects      = new ArrayList<String>();
    /**
     * Public and static, so cookies persist across every HttpConnection in the process.
     */
    public static CookieManager COOKIE_MANAGER = new CookieManager();

    /**
     * Constructor, private as the only way to perform a HTTP request is by
     * the static get() methods.
     * @param aRequest The HTTP request to execute.
     * @param aListener The event listener for the HTTPResponse result, may be null for no notification.
     */
    private HttpConnection(HttpRequest aRequest, EventListener<HttpResponse> aListener) {
        mRequest = aRequest;
        // With no listener, the final response is closed instead of delivered.
        if (aListener != null) {
            mHttpResultSource.addListener(aListener);
        }
    }

    /**
     * HTTP GET request, passing the response to an event listener.
     * @param aRequest The HTTP GET request for the URL.
     * @param aListener The event listener for the HTTPResponse result.
     */
    public static void get(HttpRequest aRequest, EventListener<HttpResponse> aListener) {
        // A null request is only logged; no listener is notified.
        if (null != aRequest) {
            HttpConnection connection = new HttpConnection(aRequest, aListener);
            connection.executeGet(0);
        } else {
            YoLog.e(Constant.getLogTag(), "HTTP Request is null");
        }
    }

    /**
     * HTTP GET request, without passing the response to an event listener - it is discarded.
     * @param aRequest The HTTP GET request for the URL.
     */
    public static void getForget(HttpRequest aRequest) {
        get(aRequest, null);
    }

    /**
     * Execute the HTTP GET request.
     * @param aDepth The current redirect depth.
     */
    private void executeGet(int aDepth) {
        HttpResponse response = null;
        URL url = null;
        HttpURLConnection connection = null;
        // A new executor is made for every attempt, including each redirect hop, and is shut down
        // in the finally block.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // These defaults go into error responses when a failure happens before the server answers;
        // a responseCode of 0 also keeps the redirect branch from running.
        String responseBody = "";
        int responseCode = 0;
        // progress of the request, reported when an exception occurs
        int flag = 0;

        try {
            url = new URL(mRequest.getUrl());
            connection = (HttpURLConnection) url.openConnection();
            InterruptThread t = new InterruptThread(connection, mRequest.getRequestTimeout());

            connection.setReadTimeout(mRequest.getReadTimeout());
            connection.setConnectTimeout(mRequest.getConnectTimeout());
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Redirects are not followed by HttpURLConnection, so each hop's cookies are stored
            // and loop detection applies.
            connection.setInstanceFollowRedirects(false);
            connection.setAllowUserInteraction(true);

            // apply HTTP headers
            Iterator<Map.Entry<String, String>> headerIt = mRequest
                    .getHeaderMap().entrySet().iterator();
            // setRequestProperty replaces any earlier value for the same key.
            while (headerIt.hasNext()) {
                Map.Entry<String, String> headerPairs = headerIt.next();
                String key = headerPairs.getKey();
                String value = headerPairs.getValue();
                connection.setRequestProperty(key, value);
            }

            // apply cookies to the request header
            List<HttpCookie> cookies = COOKIE_MANAGER.getCookieStore().get(url.toURI());
            // TextUtils.join uses each cookie's toString, so cookies a=1 and b=2 are sent as
            // "a=1;b=2".
            if ((cookies != null) && cookies.size() > 0) {
                String temp = TextUtils.join(";", cookies);
                connection.setRequestProperty("cookie", temp);
            }

            // The watchdog starts just before connecting and runs until shutdownNow in the finally
            // block, so it covers connecting and reading the status and headers.
            executor.execute(t);

            // connect
            YoLog.d(2048,
                    Constant.getLogTag(), "Executing HTTP request:"
                            + mRequest.getUrl());
            connection.connect();
            // A nonzero flag tells the SocketTimeoutException handler that connect() had finished.
            flag = 1;
            responseCode = connection.getResponseCode();

            InputStream inputStream;
            // Codes below 400 are read from the input stream; 400 and above are read from the
            // error stream.
            if (responseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                inputStream = connection.getInputStream();
            } else {
                /* error from server */
                inputStream = connection.getErrorStream();
            }
            flag = 2;
            // This is the status line's reason phrase, not the body, which stays in inputStream.
            responseBody = connection.getResponseMessage();

            // get HTTP response body, headers and cookies
            Map<String, List<String>> headers = connection.getHeaderFields();
            flag = 3;

            YoLog.d(2048,
                    Constant.getLogTag(), "The response is: " + responseCode);

            if (responseCode == 302) {
                YoLog.d(2048,
                        Constant.getLogTag(), "it's a 302");
            }

            response = new HttpResponse(headers, inputStream, responseCode,
                    responseBody);

            // add this response's cookies to the cookie store
            response.updateCookieStore(COOKIE_MANAGER.getCookieStore(),
                    url.getHost());
        } catch (MalformedURLException | URISyntaxException ex) {
            // URISyntaxException can come from url.toURI() when cookies are looked up.
            YoLog.e(Constant.getLogTag(),
                    "******* Malformed URL exception:" + ex.getMessage());
            response = new HttpResponse(
                    Constant.ResponseErrorCode.ERR_MALFORMED_URL, responseCode,
                    responseBody);
        } catch (SocketTimeoutException ex) {
            YoLog.e(Constant.getLogTag(), "******* Socket Timeout exception:"
                    + ex.getMessage() + ", FLAG:" + flag);
            // After connect() a timeout counts as a read timeout; with flag 0 it happened while
            // connecting and is reported as a failed connection.
            if (flag != 0) {
                response = new HttpResponse(
                        Constant.ResponseErrorCode.ERR_READ_TIMEOUT,
                        responseCode, responseBody);
            } else {
                response = new HttpResponse(
                        Constant.ResponseErrorCode.ERR_CONNECTION_FAILED,
                        responseCode, responseBody);
            }
        } catch (UnknownHostException uhex) {
            YoLog.e(Constant.getLogTag(), "******* Unknown host exception:" + uhex.getMessage()
                    + ", FLAG:" + flag);
            // UnknownHostException, SocketTimeoutException and MalformedURLException are all
            // IOExceptions, so these specific catches must come before the general one.
            response = new HttpResponse(Constant.ResponseErrorCode.ERR_UNRESOLVABLE_HOST,
                    responseCode, responseBody);
        } catch (IOException ex) {
            // Any other I/O failure is reported with an empty message.
            YoLog.e(Constant.getLogTag(), "******* Server connection exception:" + ex.getMessage()
                    + ", FLAG:" + flag);
            response = new HttpResponse(Constant.ResponseErrorCode.ERR_CONNECTION_FAILED,
                    responseCode, "");
        } finally {
            // Ensure that the thread pool is shutdown
            executor.shutdownNow();

            // Check for redirect required
            if ((300 <= responseCode) && (responseCode <= 399) && (aDepth < 10) && (response != null)
                    && (response.getHeader("Location").size() == 1)) {
                // Reached only for a 3xx with exactly one Location header while aDepth is below
                // 10, so at most ten hops follow the first request; a redirect seen at depth 10
                // goes to the listener as it is. The URL just requested is recorded before it is
                // replaced.
                mRedirects.add(mRequest.getUrl());

                List<String> locationHdr = response.getHeader("Location");

                // Only a response with exactly one Location header is followed; any other is
                // passed to the listener below.
                if (locationHdr.size() == 1) {
                    YoLog.w(Constant.getLogTag(),
                            "Location header:" + locationHdr.get(0));

                    try {
                        // If the value cannot be parsed as a URI, the catch below uses it
                        // unchanged.
                        URI uri = new URI(locationHdr.get(0));

                        if (uri.isAbsolute()) {
                            mRequest.seturl(locationHdr.get(0));
                        } else if (url != null) {
                            // A relative Location is resolved against the current URL's scheme,
                            // authority and path.
                            StringBuilder absoluteUrl = new StringBuilder(url.getProtocol());

                            if (locationHdr.get(0).startsWith("/")) {
                                absoluteUrl.append(":");
                                if (!locationHdr.get(0).startsWith("//")) {
                                    absoluteUrl.append("//");
                                    absoluteUrl.append(url.getAuthority());
                                }
                            } else {
                                absoluteUrl.append("://").append(url.getAuthority());
                                String basePath = url.getPath();
                                // A query-only value ("?a=1") keeps the whole current path.
                                absoluteUrl.append(locationHdr.get(0).startsWith("?") ? basePath
                                        : basePath.isEmpty() ? "/"
                                        : basePath.substring(0, basePath.lastIndexOf('/') + 1));
                            }
                            absoluteUrl.append(locationHdr.get(0));
                            mRequest.seturl(absoluteUrl.toString());
                        } else {
                            mRequest.seturl(locationHdr.get(0));
                            YoLog.w(Constant.getLogTag(),
                                    "Redirect request likely to fail:" + mRequest.getUrl());
                        }
                    } catch (Exception ex) {
                        // On any parse failure the raw Location value is used as the next URL.
                        mRequest.seturl(locationHdr.get(0));
                    }
                }

                // close the response and connection
                response.close();
                // This hop's connection is released before the recursive call opens the next one.
                if (null != connection) {
                    connection.disconnect();
                }

                // If the resolved URL was already requested in this chain, the chain stops here,
                // and the listener receives nothing for this request.
                if (hasAlreadyRequested(mRequest.getUrl()) == false) {
                    executeGet(aDepth + 1);
                } else {
                    YoLog.w(Constant.getLogTag(), "Stopping redirect to avoid infinite loop");
                    mRedirects.clear();
                }
            } else {
                // return HTTP response
                if (mHttpResultSource.hasListeners()) {
                    // Only a request that went through at least one redirect gets the final URL
                    // attached.
                    if ((aDepth > 0) && (response != null)) {
                        // provide the URL of any redirection performed.
                        YoLog.d(2048,
                                Constant.getLogTag(), "Redirect: " + mRequest.getUrl());
                        response.setRedirectUrl(mRequest.getUrl());
                    }
                    mHttpResultSource.notify(response);
                } else {
                    // With no listener the response is closed here, releasing its stream.
                    if (response != null) {
                        response.close();
                    }
                }
                mRedirects.clear();
                if (null != connection) {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Class to interrupt a hanging connection if wait for response exceeds the given timeout.
     * Allows the connection to be shutdown on an alternative thread.
     */
    private class InterruptThread
            implements Runnable {
        final HttpURLConnection mConnection;
        private final Integer   mTimeout;

        InterruptThread(HttpURLConnection aConnection, Integer aTimeout) {
            mConnection = aConnection;
            mTimeout = aTimeout;
        }

        /**
         * shutdownNow interrupts the sleep, making run return without disconnecting; a disconnect
         * happens only when the full timeout passes first.
         */
        public void run() {
            try {
                Thread.sleep(mTimeout);
            } catch (InterruptedException ex) {
                return;
            }
            // timed out without the rest of the code completing,
            // so close the connection
            mConnection.disconnect();
            YoLog.e(Constant.getLogTag(), "Timer thread closed HTTP connection, exiting");
        }
    }

    private boolean hasAlreadyRequested(String url) {
        boolean alreadyRequested = false;

        for (String redirect : mRedirects) {
            if (redirect.equals(url)) {
                alreadyRequested = true;
                break;
            }
        }
        return alreadyRequested;
    }

    public static String getAbsolute(String relative, String base) {
        try {
            URL baseUrl = new URL(base);
            URL absolute = new URL(baseUrl, relative);
            return absolute.toString();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Returns null instead of throwing when the string cannot be parsed.
     */
    public static URL getUrl(String url) {

        try {
            return new URL(url);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns null when getUrl cannot parse the string.
     */
    public static String getHost(String url) {
        URL u = getUrl(url);
        return u == null ? null : u.getHost();
    }
}
