/*
 * Serves image requests for files bundled in the app's assets. canHandle accepts "file" URIs whose
 * first path segment is "android_asset". load cuts that prefix off via getAssetPath, opens the
 * rest through a lazily fetched AssetManager and returns it as an Okio Source tagged DISK. Each
 * method first asks PatchProxy and returns the proxied result instead when isSupported is set.
 */
package app.net;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class AssetUriFetcher extends ImageRequestHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * "file" plus ":///android_asset/" is 4 + 18 = 22 characters, the number of leading characters
   * getAssetPath drops.
   */
  public static final int ASSET_PATH_PREFIX_LENGTH =
      (android.content.ContentResolver.SCHEME_FILE + ":///android_asset/") //
          .length();

  public final Context context;
  public AssetManager assetManager;
  public final Object lock = new Object();

  public AssetUriFetcher(Context context) {
    this.context = context;
  }

  public static String getAssetPath(ImageRequest data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2284,
        new Class[]{ImageRequest.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return data.uri.toString().substring(ASSET_PATH_PREFIX_LENGTH);
  }

  @Override
  public boolean canHandle(ImageRequest data) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2285,
        new Class[]{ImageRequest.class}, boolean.class);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    Uri uri = data.uri;
    // The emptiness check keeps get(0) from throwing on a file URI with no path.
    return (android.content.ContentResolver.SCHEME_FILE.equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override
  public ImageRequestHandler.LoadResult load(ImageRequest data, int flags) throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Integer(flags)}, this, changeQuickRedirect, false,
        2286, new Class[]{ImageRequest.class, int.class}, ImageRequestHandler.LoadResult.class);
    if (result.isSupported) {
      return (ImageRequestHandler.LoadResult) result.result;
    }
    if (assetManager == null) {
      synchronized (lock) {
        // The second check under the lock keeps a thread that raced past the first check from
        // fetching again.
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    // A missing asset makes open throw IOException to the caller; the opened stream is not closed
    // here but handed on inside the LoadResult.
    Source source = Okio.source(assetManager.open(getAssetPath(data)));
    return new ImageRequestHandler.LoadResult(source,  ImageLoader.LoadedFrom.DISK);
  }

}
