package com.priledor.videowithmusic.videomaker.models;

import java.io.Serializable;

/**
 * Envelope pairing meta with a payload of type T. Java serialization succeeds only if T and
 * MetaData are serializable too.
 */
public class NetResponse<T> implements Serializable {
    public MetaData meta;
    public T data;

    public T getData() {
        return this.data;
    }

    public MetaData getMeta() {
        return this.meta;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }
}
