package com.belletra.base.util;

import org.apache.http.message.BasicNameValuePair;

/**
 * A request parameter (name=value) that can travel in an Intent.
 */
public class SerializableNVP extends BasicNameValuePair {
    private static final long serialVersionUID = 1L;

    public SerializableNVP(String name, String value) {
        super(name, value);
    }
}
