/*
 * Room entity for the "cookie" table, holding one cookie string per row and keyed by the non-null
 * ids column.
 */
package com.dorvetra.pad.moudle.database.table;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

@Entity(tableName = "cookie",primaryKeys = {"ids"})
public class Cookie {

    @ColumnInfo
    private String cookie;

    @ColumnInfo
    @NonNull
    private String ids;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
