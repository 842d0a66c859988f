/*
 * Shows an announcement as a title and an HTML body in two TextViews. The title and HTML travel
 * through the fragment arguments, are read back in onCreate and are set on the views in
 * onViewCreated. While the HTML is parsed, imageGetter either serves each image from imageCache or
 * returns null and starts a background load. When a load finishes, the main thread parses the
 * whole HTML again, so the new bitmap is picked up from the cache.
 */
package com.calvalio.announcement.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.webcontainer.util.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import gsc.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AnnouncementTextFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public TextView titleView;
    public TextView contentView;
    public View rootView;
    public String htmlContent;
    /**
     * Values are weak references, so bitmaps can be reclaimed. A cleared reference counts as a
     * miss and starts another load. Loader threads put into it, so access is synchronized.
     */
    public Map<String, WeakReference<Bitmap>> imageCache = Collections.synchronizedMap(new HashMap<String, WeakReference<Bitmap>>());
    // Returns cached bitmaps; otherwise loads the image in the background and re-renders the content.
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Drawable getDrawable(final String source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 11380,
                    new Class[]{String.class}, Drawable.class);
            if (result.isSupported) {
                return (Drawable) result.result;
            }
            if (imageCache.get(source) != null && imageCache.get(source).get() != null) {
                Drawable drawable = new BitmapDrawable(getResources(), imageCache.get(source).get());
                // Bounds are set to the bitmap's intrinsic size; a drawable with empty bounds
                // would take no space in the rendered text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            } else {
                // Each miss starts its own thread, so a source can be loaded more than once if the
                // HTML is rendered again before the first load for it finishes.
                new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11381, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        try {
                            // The bitmap is fetched synchronously on this background thread. It is
                            // cached before the re-render is posted, so the next getDrawable call
                            // for this source finds it.
                            imageCache.put(source, new WeakReference<>(ImageLoader.with(getContext()).load(source).getBitmap()));
                            // A TextView may only be changed on the main thread, so the re-render
                            // is posted to the main looper.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11382,
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    // Parses all of htmlContent again, which calls getDrawable for
                                    // every image; sources already cached return at once, and the
                                    // others start another load.
                                    contentView.setText(Html.fromHtml(htmlContent, imageGetter, null));
                                }
                            });
                        } catch (Exception e) {
                            // A failed load is only printed; no re-render is posted, and the image
                            // stays absent from the text.
                            e.printStackTrace();
                        }
                    }
                }).start();
                // Null means no image is available for this pass; the posted re-render supplies
                // the bitmap later.
                return null;
            }
        }
    };

    /**
     * Used when the system recreates the fragment; onCreate takes title and htmlContent from the
     * arguments.
     */
    public AnnouncementTextFragment() {
    }

    public AnnouncementTextFragment(String title, String htmlContent) {
        super();
        this.title = title;
        this.htmlContent = htmlContent;
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("htmlContent", htmlContent);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11377,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds once the two-argument constructor has
        // set them; the values read overwrite the fields that constructor assigned.
        title = getArguments().getString("title");
        htmlContent = getArguments().getString("htmlContent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 11378,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout id is looked up by name at runtime. attachToRoot is false because the
        // framework adds the returned view to container itself.
        rootView = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gsc_fragment_announcement_text"), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11379,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // rootView is the view returned by onCreateView, so it is the same object as the view
        // parameter.
        titleView = (TextView) rootView.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_text_title"));
        contentView = (TextView) rootView.findViewById(ResourceUtil.getId(getContext(), "gsc_announcement_text_content"));
        titleView.setText(title);
        try {
            contentView.setText(Html.fromHtml(htmlContent, imageGetter, null));
            // LinkMovementMethod makes the HTML's anchors clickable. If fromHtml throws, this line
            // is skipped and the content is left unset.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
