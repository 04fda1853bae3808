/*
 * Describes one network request for an IRepositoryStrategy: URL, expected response type, query
 * map, body, file paths or a bitmap for uploads, an image type and whether to show loading. It has
 * no setters, and instances are made only through Builder. The builder collects values with
 * chained setters and copies them into a new NetOptions on build.
 */
package com.belrelor.chatlib.base.model.repository;

import android.graphics.Bitmap;

import java.lang.reflect.Type;
import java.util.Map;

public class NetOptions {
    private String url;
    /**
     * A java.lang.reflect.Type, so a parameterized type like List<String> can be given, not only a
     * Class.
     */
    private Type dataType;
    private Map<String, Object> query;
    private Object body;
    private String[] filePaths;
    private boolean showLoading;
    private String imageType;
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public Type getDataType() {
        return dataType;
    }

    public Map<String, Object> getQuery() {
        return query;
    }

    public Object getBody() {
        return body;
    }

    public String[] getFilePaths() {
        return filePaths;
    }

    public String getImageType() {
        return imageType;
    }

    public boolean getShowLoading() {
        return showLoading;
    }

    /**
     * Copies references, not contents, so a query map or path array changed after build is seen by
     * this instance too.
     */
    private NetOptions(Builder builder) {
        this.url = builder.url;
        this.dataType = builder.dataType;
        this.query = builder.query;
        this.body = builder.body;
        this.showLoading = builder.showLoading;
        this.filePaths = builder.filePaths;
        this.imageType = builder.imageType;
        this.bitmap = builder.bitmap;
    }

    public static class Builder {
        private String url;
        private Type dataType;
        private Map<String, Object> query;
        /**
         * Defaults to a plain Object, so getBody is non-null unless setBody(null) is called.
         */
        private Object body = new Object();
        private boolean showLoading = false;
        private String[] filePaths;
        private String imageType;
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFilePaths(String[] filePaths) {
            this.filePaths = filePaths;
            return this;
        }

        public Builder setImageType(String imageType) {
            this.imageType = imageType;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDataType(Type dataType){
            this.dataType=dataType;
            return this;
        }
        public Builder setQuery(Map<String, Object> query) {
            this.query = query;
            return this;
        }

        public Builder setBody(Object body) {
            this.body = body;
            return this;
        }

        public Builder isShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        /**
         * Can be called repeatedly, and each call returns a new NetOptions that shares the
         * builder's current references.
         */
        public NetOptions build() {
            return new NetOptions(this);
        }
    }
}
