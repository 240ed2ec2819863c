// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp): POST of a form body, empty without params.
package com.zhy.http.okhttp.builder;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    @Override
    protected Request request() {
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
