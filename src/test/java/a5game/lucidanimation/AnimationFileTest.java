/*
 * Loads the test.ani asset into an AnimationFile built with 2f, then checks the counts of image
 * files, frames and animations, single records, timing and drawing. draw renders animation 0 at a
 * given time on a fresh 100x100 canvas, either once or cycling, and returns the boolean result
 * together with the ShadowCanvas description, so two draws can be compared as strings.
 */
package a5game.lucidanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import a5game.client.A5Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * src/test/assets/a5game/test.ani was written by a short python3 script (struct.pack '>' values, then
 * gzip.compress) in the layout ImageRectFile describes: images a.png {0,0,8,8; 8,0,8,8} and b.png
 * {0,0,4,4}; frames 0 {a0 at -4,-4}, 1 {a1 at 0,0; b0 at 2,2}, 2 {b0 at 0,0}; animation 0
 * (attack range 5): frame 0 for 40, frame 1 for 60; animation 1: frame 2 for 30.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationFileTest {
    /**
     * Bitmaps sized to the asset's images: a.png holds two 8x8 rects side by side, and b.png holds
     * one 4x4 rect.
     */
    private final Bitmap[] images = {bitmap(16, 8), bitmap(4, 4)};
    private AnimationFile file;

    private static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Before
    public void load() {
        Robolectric.buildActivity(A5Game.class).setup();
        file = new AnimationFile(2f);
        file.load("a5game/test.ani");
    }

    private String sizes() {
        return file.getImageFileSet().size() + " " + file.getFrameSet().size() + " " + file.getAnimationSet().size();
    }

    private String draw(boolean cycle, int time) {
        Canvas canvas = new Canvas(bitmap(100, 100));
        boolean drawn = cycle ? file.drawAnimationCycle(canvas, images, 0, time, 10, 20)
                : file.drawAnimation(canvas, images, 0, time, 10, 20, 1f);
        return drawn + " " + Shadows.shadowOf(canvas).getDescription();
    }

    @Test
    public void loadsImageFilesFramesAndAnimations() {
        assertEquals("2 3 2", sizes());
        assertEquals("b.png", file.getImageRectFile(1).fileName);
        // b.png's first rect is 4 wide; the 2f given to the constructor doubles its draw width to
        // 8.
        assertEquals(8f, file.getImageRect(1, 0).drawWidth, 0f);
        // An animation's time is the sum of its frames: 40 + 60 = 100 for animation 0, and 30 for
        // animation 1.
        assertEquals(100, file.getAnimationTime(0));
        assertEquals(30, file.getAnimationTime(1));
        assertEquals(5, file.getAnimation(0).attackRange);
        // Frame 0 covers times 0 to 39, so 40 is the first time in frame 1.
        assertSame(file.getFrame(0), file.getAnimation(0).getAnimationFrameAtTime(39).getFrameData());
        assertSame(file.getFrame(1), file.getAnimation(0).getAnimationFrameAtTime(40).getFrameData());
    }

    @Test
    public void drawAnimationEndsAndDrawAnimationCycleWraps() {
        // At 50 ms frame 1 draws a's second rect (8,0 to 16,8) and b's rect, each doubled in size,
        // with b's offset of 2,2 doubled to 4,4.
        assertEquals("true Bitmap (100 x 100)\n"
                + "Bitmap (16 x 8) at (0.0,0.0) with height=16.0 and width=16.0 taken from Rect(8, 0 - 16, 8)\n"
                + "Bitmap (4 x 4) at (4.0,4.0) with height=8.0 and width=8.0 taken from Rect(0, 0 - 4, 4)", draw(false, 50));
        // At 100 ms, the end of animation 0, drawAnimation draws nothing and returns false.
        assertEquals("false Bitmap (100 x 100)", draw(false, 100));
        // drawAnimationCycle wraps 150 ms to 150 - 100 = 50, so its result matches the plain draw
        // at 50.
        assertEquals(draw(false, 50), draw(true, 150));
    }

    @Test
    public void reloadClearsTheOldSets() {
        // Loading again replaces the sets instead of adding to them: the counts stay 2 3 2.
        file.load("a5game/test.ani");
        assertEquals("2 3 2", sizes());
        // A missing asset leaves all three sets empty.
        file.load("missing.ani");
        assertEquals("0 0 0", sizes());
    }
}
