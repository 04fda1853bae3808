/*
 * Creates the shared Gson and parses JSON into a single object or into a list of a given class.
 */
package com.belrelor.common.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson的创建与解析
 */
public class GsonHelper {

    public static Gson generateDefaultGson() {
        // With HTML escaping disabled, characters such as <, > and & are written as they are
        // instead of as Unicode escapes.
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> T analyzeObject(Gson gson, String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> analyzeList(Gson gson, String json, Class<T> clazz) {
        // getParameterized builds List<clazz>, so the elements come back as clazz instances rather
        // than generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
