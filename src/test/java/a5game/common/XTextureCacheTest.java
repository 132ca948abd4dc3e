/*
 * Checks that XTextureCache returns the same bitmap when a path is loaded again, and that after
 * purgeTextureCache the next load builds a new ARGB_8888 bitmap; the activity is set up first.
 */
package a5game.common;

import static org.junit.Assert.*;

import a5game.client.A5Game;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XTextureCacheTest {
	@Test
	public void loadsOnceAndAgainAfterPurge() {
		Robolectric.buildActivity(A5Game.class).setup();
		XTextureCache cache = XTextureCache.getInstance();
		Bitmap dot = cache.getBitmap("a5game/dot.png");
		assertEquals(2, dot.getWidth());
		assertSame(dot, cache.getBitmap("a5game/dot.png", true));
		cache.purgeTextureCache();
		Bitmap again = XTextureCache.getInstance().getBitmap("a5game/dot.png", true);
		assertNotSame(dot, again);
		assertEquals(Bitmap.Config.ARGB_8888, again.getConfig());
	}
}
