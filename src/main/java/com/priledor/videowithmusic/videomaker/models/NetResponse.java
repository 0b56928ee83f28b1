package com.priledor.videowithmusic.videomaker.models;

import java.io.Serializable;

/**
 * Envelope pairing meta with a payload of type T. Java serialization succeeds only if T and
 * Meta_data are serializable too.
 */
public class NetResponse<T> implements Serializable {
    public Meta_data meta;
    public T data;

    public T getData() {
        return this.data;
    }

    public Meta_data getMeta() {
        return this.meta;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(Meta_data meta) {
        this.meta = meta;
    }
}
