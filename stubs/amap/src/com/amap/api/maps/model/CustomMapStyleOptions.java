// Stand-in for AMap's CustomMapStyleOptions: the app's style files, kept as given.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    private byte[] mStyleData;
    private byte[] mStyleExtraData;

    public CustomMapStyleOptions setStyleData(byte[] data) {
        mStyleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        mStyleExtraData = data;
        return this;
    }
}
