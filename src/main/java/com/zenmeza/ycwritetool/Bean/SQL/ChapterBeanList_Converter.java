/*
 * Converts a book's chapter list to a Gson JSON string for its column and parses it back with a
 * TypeToken, so the elements come out as ChapterBean objects rather than generic maps.
 */
package com.zenmeza.ycwritetool.Bean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a book's chapter list as one JSON text column.
 */
public class ChapterBeanList_Converter implements PropertyConverter<List<ChapterBean>, String> {
    private final Gson mGson = new Gson();

    @Override
    public List<ChapterBean> convertToEntityProperty(String databaseValue) {
        // A null column value gives null back, as does JSON text of null.
        return mGson.fromJson(databaseValue, new TypeToken<List<ChapterBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ChapterBean> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
