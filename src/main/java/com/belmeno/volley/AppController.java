package com.belmeno.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belmeno.common.Analytics;

/**
 * One Volley request queue and image loader for the whole application, over the application
 * context that Analytics keeps.
 */
public class AppController {

	private static AppController mInstance;

	private Context context;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private AppController(Context context) {
		this.context = context;
	}

	/**
	 * A new application (a new process) gets a new controller.
	 */
	public static synchronized AppController getInstance() {
		if (mInstance == null || mInstance.context != Analytics.getInstance()) {
			mInstance = new AppController(Analytics.getInstance());
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	public ImageLoader getImageLoader() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getRequestQueue(), new LruBitmapCache());
		}
		return mImageLoader;
	}

	/**
	 * Keeps the loaded bitmaps in an eighth of the memory the process may use, counted in KB.
	 */
	private static class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		LruBitmapCache() {
			super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount() / 1024;
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
