package com.youyi.yyviewsdklibrary;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stand-in for the maker's view library: a JSON array read as a list.
 */
public class ArrayGson {

    /**
     * The list, or null when the text is no JSON array of that class.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            return (ArrayList<T>) new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
