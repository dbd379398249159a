/*
 * Picasso request handler that loads images from the app's bundled assets. It accepts file URIs
 * whose first path segment is android_asset, opens the rest of the path through the AssetManager
 * as an Okio source, and reports the result as a disk load.
 */
package com.squareup.picasso;

import okio.Okio;
import okio.Source;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

class AssetRequestHandler extends RequestHandler {

    // Length of the "file:///android_asset/" prefix.
    private static final int d = 22;
    private final Context context;
    private AssetManager assetManager;
    private final Object lock = new Object();

    AssetRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        return ("file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0)));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The AssetManager is fetched only once, under the lock, on the first load.
        if (assetManager == null) {
            synchronized(lock) {
                if(assetManager == null) {
                    assetManager = context.getAssets();
                }
            }
        }

        // AssetManager.open throws an IOException, which propagates to Picasso, when the asset
        // does not exist.
        Source source = Okio.source(assetManager.open(j(request)));
        return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
    }

    static String j(Request request) {
        return request.uri.toString().substring(d);
    }
}
