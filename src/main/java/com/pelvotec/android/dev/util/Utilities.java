package com.pelvotec.android.dev.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Small text helpers.
 */
public class Utilities {

    /**
     * Reads the whole stream as UTF-8; a read error is logged and what was read is returned.
     */
    public static String getStringFromInputStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            Log.e("Pelvotec", "Error occurred", e);
        }
        return builder.toString();
    }

    /**
     * Cuts text longer than maxLength to maxLength characters followed by "...".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
