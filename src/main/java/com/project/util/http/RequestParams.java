package com.project.util.http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The form fields of a POST, kept in the order they were put, for HttpClientUtil to encode.
 */
public class RequestParams {

    private final List<Pair<String, String>> params = new ArrayList<>();

    /**
     * Adds a field; putting a key again replaces its value in place.
     */
    public void put(String key, String value) {
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).first.equals(key)) {
                params.set(i, new Pair<>(key, value));
                return;
            }
        }
        params.add(new Pair<>(key, value));
    }

    public List<Pair<String, String>> getParams() {
        return params;
    }
}
