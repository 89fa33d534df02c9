package com.dorvetra.pad.moudle.search.db;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 搜索历史，Room table searchwords. The words are the key, so searching the same words again only
 * refreshes time.
 */
@Entity(tableName = "searchwords")
public class SearchWords {

    @PrimaryKey
    @NonNull
    private String words;

    /**
     * 搜索时间，毫秒
     */
    private long time;

    @NonNull
    public String getWords() {
        return words;
    }

    public void setWords(@NonNull String words) {
        this.words = words;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
