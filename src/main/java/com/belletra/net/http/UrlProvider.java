package com.belletra.net.http;

/**
 * Where each request code is sent: the server address from the setting server_url
 * (res/values/strings.xml, this machine by default), followed by "/" and the code.
 */
public class UrlProvider {
    public static String baseUrl;

    public static String getUrl(int what) {
        return baseUrl + "/" + what;
    }
}
