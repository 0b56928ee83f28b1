/*
 * Turns Gson boolean values into Java Booleans and back in one stateless class, so a single
 * instance covers both reading and writing.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for theme.json booleans written as true/false, 0/1 or "true"/"1" strings. Writes 1
 * or 0.
 */
public class Boolean_Serializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {
        // Numbers are written instead of JSON booleans, so the output reads back through the
        // isNumber branch below.
        return new JsonPrimitive(value ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A missing or JSON null value reads as false, not null.
        if (json == null || json.isJsonNull()) return false;
        // getAsJsonPrimitive throws for arrays and objects, so only scalars reach the checks
        // below.
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        // getAsInt truncates, so 0.5 becomes 0 and reads false, while 2 or -1 read true.
        if (p.isNumber()) return p.getAsInt() != 0;
        // Strings are trimmed first, so " TRUE " reads true, while "yes" or "0" read false.
        String s = p.getAsString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }
}
