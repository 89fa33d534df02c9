/*
 * Room type converters that turn a nullable epoch-millisecond Long into a java.util.Date and back,
 * passing null through unchanged.
 */
package com.dorvetra.pad.moudle.database;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    /**
     * Long类型与Date类型转换
     */
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
