// Stand-in for cocos2d-android's CCTexture2D (the engine and its renderer are not rebuilt here):
// an image from the assets, known by its size and loaded once. Nothing is uploaded or drawn.
package org.cocos2d.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
	private static final Map<String, CCTexture2D> cache = new HashMap<String, CCTexture2D>();

	private final int width;
	private final int height;

	private CCTexture2D(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Reads the image's size from the assets; a missing or unreadable image fails. */
	public static CCTexture2D load(String name) {
		CCTexture2D texture = cache.get(name);
		if (texture != null) {
			return texture;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("no image " + name, e);
		}
		if (options.outWidth <= 0) {
			throw new IllegalArgumentException("unreadable image " + name);
		}
		texture = new CCTexture2D(options.outWidth, options.outHeight);
		cache.put(name, texture);
		return texture;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
