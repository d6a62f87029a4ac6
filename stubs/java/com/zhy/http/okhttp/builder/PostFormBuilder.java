// Replacement for okhttputils' PostFormBuilder (com.zhy, not served by any registry): a form-urlencoded POST, or a
// multipart one once a file was added.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Object[]> files = new ArrayList<>(); // {field, fileName, File}

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val == null ? "" : val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Object[] f : files) {
                String fileName = (String) f[1];
                String type = URLConnection.guessContentTypeFromName(fileName);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multi.addFormDataPart((String) f[0], fileName, RequestBody.create(mediaType, (File) f[2]));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
