package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Stand-in for OkGo 3's com.lzy.okgo.model.HttpParams (OkGo is not served): the request
 * parameters of a post, as text values and file parts, in the order they were put. Only the
 * members the app calls. Sent as multipart/form-data by base.xxbase.http.OKHttp when it holds
 * files, else as a form.
 */
public class HttpParams {

    /** A file part: the field name's file and the content type sent for it. */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final String contentType;

        public FileWrapper(File file) {
            this.file = file;
            this.fileName = file.getName();
            this.contentType = guessContentType(fileName);
        }

        private static String guessContentType(String name) {
            String lower = name.toLowerCase();
            if (lower.endsWith(".png")) return "image/png";
            if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
            if (lower.endsWith(".gif")) return "image/gif";
            if (lower.endsWith(".webp")) return "image/webp";
            return "application/octet-stream";
        }
    }

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public HttpParams() {
    }

    public void put(String key, String value) {
        putValue(key, value);
    }

    public void put(String key, int value) {
        putValue(key, String.valueOf(value));
    }

    /** Several files under one field name (e.g. "image[]"), one part each. */
    public void putFileParams(String key, List<File> files) {
        if (key == null || files == null) return;
        for (File file : files) {
            putFile(key, file);
        }
    }

    public boolean hasFiles() {
        return !fileParamsMap.isEmpty();
    }

    private void putValue(String key, String value) {
        if (key == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    private void putFile(String key, File file) {
        if (key == null || file == null) return;
        List<FileWrapper> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(new FileWrapper(file));
    }

    @Override
    public String toString() {
        return "HttpParams{" + urlParamsMap + ", files=" + fileParamsMap.keySet() + "}";
    }
}
