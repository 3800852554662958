package com.briralia.neetu.priya.raji.rcl.parser;

import android.util.Log;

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
 * Sends form parameters to the app's server and hands back the body of its answer.
 */
public class JSONParser {

    /**
     * Sends params form-encoded with the given method and returns the response body, or what was
     * read before a failure (an empty string when nothing was), which callers parse as JSON.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                String value = pair.getValue() == null ? "" : pair.getValue();
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e("JSONParser", "request failed: " + e);
        }
        return body.toString();
    }
}
