package com.garrelix.udscustomer.utils;

import android.net.Uri;

/**
 * Percent-encodes text (UTF-8) for use in a URL query, spaces as %20. The characters a URL may
 * carry as they are (":/?@!$'()*,;=") stay, so a whole URL with its "?json=" keeps its form; "&",
 * "+", "#", "%", quotes and brackets are encoded, so a JSON value survives the query as one
 * parameter (a server splits a parameter at its first "=").
 */
public class Encode {

    private static final String ALLOWED = ":/?@!$'()*,;=";

    public String encodeQuery(String text) {
        return Uri.encode(text, ALLOWED);
    }
}
