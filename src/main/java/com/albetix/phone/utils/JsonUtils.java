/*
 * JSON helpers built on fastjson. One classifies a text by its first non-blank character. Two
 * field-based configs turn beans to and from JSON by their fields rather than their getters and
 * setters.
 */
package com.albetix.phone.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

public class JsonUtils {
    /**
     * Passing true makes both configs field based, so the JSON holds the bean's fields even
     * without accessors.
     */
    private static final SerializeConfig FIELD_SERIALIZE = new SerializeConfig(true);
    private static final ParserConfig FIELD_PARSER = new ParserConfig(true);

    /** "json_type_object", "json_type_array" or "json_type_error" for the text's top level. */
    public static String getJSONType(String str) {
        // Null and blank text give the error type. Only the first character is checked, so " [1"
        // still counts as an array.
        String s = str == null ? "" : str.trim();
        if (s.startsWith("{")) return "json_type_object";
        if (s.startsWith("[")) return "json_type_array";
        return "json_type_error";
    }

    /** A bean as JSON of its fields (for parcels). */
    public static String toFieldJson(Object bean) {
        return JSON.toJSONString(bean, FIELD_SERIALIZE);
    }

    public static <T> T fromFieldJson(String json, Class<T> cls) {
        // Must be paired with toFieldJson, since both use field-based mapping.
        return JSON.parseObject(json, cls, FIELD_PARSER);
    }
}
