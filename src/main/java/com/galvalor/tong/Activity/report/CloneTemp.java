package com.galvalor.tong.Activity.report;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep copies of template lists, so entries can be removed or changed without touching the
 * originals.
 */
public class CloneTemp {
    /**
     * Each element is copied through Gson into a new object of its own class.
     */
    public static <T> List<T> depCopy(List<T> src) {
        Gson gson = new Gson();
        List<T> copy = new ArrayList<>();
        for (T item : src) {
            copy.add((T) gson.fromJson(gson.toJson(item), item.getClass()));
        }
        return copy;
    }
}
