package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

/**
 * Stand-in for the web cache library, which no registry serves: a GET of a script, style, image or
 * font is fetched once over HTTP, kept in the cache folder within the size cap (oldest files go
 * first) and served from there. Anything else, and a failed fetch, is left to the web view.
 */
public class WebViewCacheInterceptor {
    private static final String STATIC = " js css png jpg jpeg gif webp svg ico woff woff2 ttf otf ";
    private final Builder mBuilder;

    WebViewCacheInterceptor(Builder builder) { mBuilder = builder; }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        String url = request.getUrl().toString();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (!"GET".equals(request.getMethod()) || ext.isEmpty() || !STATIC.contains(" " + ext + " ")) return null;
        File file = new File(mBuilder.mCachePath, UUID.nameUUIDFromBytes(url.getBytes()) + "." + ext);
        try {
            if (!file.exists()) fetch(url, file);
            return new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext), null, new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    private void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout((int) mBuilder.mConnectTimeout * 1000);
        connection.setReadTimeout((int) mBuilder.mReadTimeout * 1000);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException(url + ": " + connection.getResponseCode());
        mBuilder.mCachePath.mkdirs();
        File part = File.createTempFile("part", null, mBuilder.mCachePath);
        try (InputStream in = connection.getInputStream()) {
            Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            part.renameTo(file);
        } finally {
            part.delete();
        }
        File[] files = mBuilder.mCachePath.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File f : files) size += f.length();
        for (int i = 0; size > mBuilder.mCacheSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    /** The cache's settings, kept until WebViewCacheInterceptorInst.init makes the interceptor. */
    public static class Builder {
        private File mCachePath;
        private long mCacheSize;
        private long mConnectTimeout;
        private long mReadTimeout;

        public Builder(Context context) { mCachePath = new File(context.getCacheDir(), "webcache"); }

        public Builder setCachePath(File path) { mCachePath = path; return this; }

        public Builder setCacheSize(long size) { mCacheSize = size; return this; }

        /**
         * The type is ignored in this stub, unlike the library, which uses it to choose its
         * caching mode.
         */
        public Builder setCacheType(CacheType type) { return this; }

        public Builder setConnectTimeoutSecond(long seconds) { mConnectTimeout = seconds; return this; }

        public Builder setReadTimeoutSecond(long seconds) { mReadTimeout = seconds; return this; }
    }
}
