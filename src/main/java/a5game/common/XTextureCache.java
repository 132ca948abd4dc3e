/*
 * Caches decoded bitmaps by path through a lazily created shared instance, holding them by weak
 * references so the garbage collector can reclaim them. getBitmap returns a live cached bitmap, or
 * decodes the file again and stores it anew.
 */
package a5game.common;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class XTextureCache{
	static XTextureCache instance = null;
	public static XTextureCache getInstance(){
		if( instance == null ){
			instance = new XTextureCache();
		}
		return instance;
	}
	/**
	 * The garbage collector may clear values at any time, so a present key does not guarantee a
	 * bitmap.
	 */
	private HashMap<String,WeakReference<Bitmap>> cache;
	
	
	private boolean defaultQuality = false;
	protected Bitmap getBMP(String key){
		WeakReference<Bitmap> weakReference = cache.get(key);
		if( weakReference == null ){
			return null;
		}
		return weakReference.get();
	}
	
	public Bitmap getBitmap(String path){
		Bitmap bmp = getBMP(path);
		if( bmp == null ){
			bmp = XTool.createImage(path,defaultQuality);
			WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(bmp);
			cache.put(path, weakReference);
		}
		return bmp;
	}
	
	/**
	 * The quality flag only matters on a miss; a cached bitmap for the path is returned whatever
	 * quality it was decoded with.
	 */
	public Bitmap getBitmap(String path, boolean high){
		Bitmap bmp = getBMP(path);
		if( bmp == null ){
			bmp = XTool.createImage(path,high);
			cache.put(path, new WeakReference<Bitmap>(bmp));
		}
		return bmp;
	}
	
	
	public XTextureCache(){
		this.cache = new HashMap<String,WeakReference<Bitmap>>();	
	}
	
	/**
	 * Also drops the shared instance, so the next getInstance builds a new empty cache while
	 * existing references keep the emptied old one.
	 */
	public void purgeTextureCache(){
		synchronized (this) {
			cache.clear();
			instance = null;
		}
	}
	
	public void removeTexture(String path) {
		cache.remove(path);
	}
	
	public void setDefaultQuality(boolean defaultQuality) {
		this.defaultQuality = defaultQuality;
	}
}
