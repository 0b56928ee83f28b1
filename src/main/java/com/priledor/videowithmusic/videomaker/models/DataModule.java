/*
 * Gson-mapped response wrapper pairing a success flag with a generic page of data, reachable
 * through public fields or accessors.
 */
package com.priledor.videowithmusic.videomaker.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataModule<T> {
    @Expose
    @SerializedName("data")
    public DataPage<T> data = null;
    @Expose
    @SerializedName("success")
    public Boolean success;

    public DataModule() {
    }

    public DataPage<T> getData() {
        return this.data;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public void setData(DataPage<T> data) {
        this.data = data;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        StringBuilder builder = new StringBuilder("DataModule{success=");
        builder.append(this.success);
        builder.append(", data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }
}
