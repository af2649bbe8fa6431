/*
 * Holds a JSON string together with a string-to-string map. Both are set in the constructor and
 * can be replaced through setters, and the object keeps the references it is given.
 */
package com.zenmeza.ycwritetool.Bean;

import java.util.Map;

public class SaveProBean {
    private String json;
    private Map<String, String> bitmapMap;

    public SaveProBean(String json, Map<String, String> bitmapMap) {
        this.json = json;
        this.bitmapMap = bitmapMap;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Map<String, String> getBitmapMap() {
        return bitmapMap;
    }

    public void setBitmapMap(Map<String, String> bitmapMap) {
        this.bitmapMap = bitmapMap;
    }
}
