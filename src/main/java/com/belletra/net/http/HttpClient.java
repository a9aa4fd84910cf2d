/*
 * Sends form-encoded parameters over HttpURLConnection and returns the reply body as UTF-8 text.
 * post writes them into the request body and get appends them as a query; both share encode to
 * build the name=value string and read to collect the body and release the connection.
 */
package com.belletra.net.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP: the parameters go form-encoded in a POST body or a GET query; the reply body is
 * returned as text. A failed connection or an error status throws IOException.
 */
public class HttpClient {
    public String post(String url, List params) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Turning on output makes the connection a POST; the body is written and closed before
        // read asks for the reply.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = c.getOutputStream();
        try {
            out.write(encode(params).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return read(c);
    }

    public String get(String url, List params) throws IOException {
        String query = encode(params);
        // No parameters means no '?': an empty or null list gives the bare URL.
        return read((HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query).openConnection());
    }

    private static String encode(List params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Object o : params) {
                NameValuePair p = (NameValuePair) o;
                // Each element must be a NameValuePair; pairs join with '&', and a null value
                // encodes as empty, so name with null gives "name=".
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(HttpURLConnection c) throws IOException {
        try {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
