/*
 * Flattens a bean into string request parameters by way of its Gson JSON tree.
 */
package com.belrelor.chatlib.core.utils;

import com.belrelor.common.helper.GsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 对象转换
 */
public class ObjectUtil {

    /**
     * 把 bean 按其 Gson 字段名转为请求参数: 基本类型取其文本, 对象和数组取其 JSON, null 的字段不放入
     */
    public static Map<String, String> Obj2StrMap(Object bean) {
        Map<String, String> map = new HashMap<>();
        // A null bean, or one whose JSON is not an object (such as a string or a list), gives an
        // empty map.
        if (bean == null) {
            return map;
        }
        JsonElement tree = GsonHelper.generateDefaultGson().toJsonTree(bean);
        if (!tree.isJsonObject()) {
            return map;
        }
        JsonObject object = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            // Example: name "a", age 3, tags ["x"] and note null give name=a, age=3, tags=["x"]; a
            // JSON null, present when the Gson writes nulls, is skipped.
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
