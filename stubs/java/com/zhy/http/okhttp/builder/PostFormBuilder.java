// Stand-in for the okhttputils library (com.zhy.http.okhttp): small replacement written from this app's calls.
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

/**
 * A POST: url-encoded form of the params, or a multipart form once a file is added. A param whose
 * value is null is not sent.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * The given params are merged into any already added, whereas the library's params() replaces
     * the whole map.
     */
    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Pairs with a null key or value are skipped here, whereas the library hands every
                // pair to OkHttp unfiltered.
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) multi.addFormDataPart(e.getKey(), e.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileNames.get(i)[1] == null ? files.get(i).getName() : fileNames.get(i)[1];
                String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
                if (type == null) type = "application/octet-stream";
                multi.addFormDataPart(fileNames.get(i)[0], filename,
                        RequestBody.create(MediaType.parse(type), files.get(i)));
            }
            body = multi.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
