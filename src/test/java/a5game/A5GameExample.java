/*
 * Runs the A5Game activity under Robolectric and prints what happens instead of asserting. One
 * test opens a MessageBox, sends a tap through the game's touch handling and draws until the box
 * closes. The other draws a styled text and one animation frame, then prints the recorded text
 * draws and the canvas description. Touches pass from game.onTouchEvent into Common's queue, out
 * through Common.getEvents, into box.handleEvent, and are acted on in box.cycle. The box's static
 * images are set to blank bitmaps before the box is built.
 */
package a5game;

import a5game.client.A5Game;
import a5game.common.Common;
import a5game.common.MessageBox;
import a5game.common.XFont1;
import a5game.common.XMotionEvent;
import a5game.common.styledtext.StyledText;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCanvas;

/** Example, outside mvn test's includes: starts A5Game, opens a MessageBox over it and closes it with a tap. */
@RunWith(RobolectricTestRunner.class)
public class A5GameExample {
	static Bitmap img(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}
	
	@Test
	public void run() {
		A5Game game = Robolectric.buildActivity(A5Game.class).setup().get();
		System.out.println("A5Game started: screen " + Common.screenWidth + "x" + Common.screenHeight
				+ ", view " + Common.viewWidth + "x" + Common.viewHeight);
		// Drawing goes to an offscreen bitmap the size of the game view, read after activity setup
		// has filled Common.viewWidth and viewHeight.
		Canvas canvas = new Canvas(img(Common.viewWidth, Common.viewHeight));
		Paint paint = new Paint();
		
		MessageBox.messageGirlImg = img(100, 300);
		MessageBox.messageRectImg = img(300, 200);
		MessageBox.messageSkipImg = img(20, 10);
		MessageBox box = new MessageBox("Welcome, commander! Tap anywhere to go on.");
		box.setDelegate(b -> System.out.println("delegate: the box is closing"));
		// These three draws advance the opening motion before the tap arrives.
		for (int i = 0; i < 3; i++)
			box.draw(canvas, paint);
		System.out.println("message box open after 3 frames");
		
		// A down, then an up 50 ms later, both at screen point (100, 100); the loop prints them as
		// they come out of Common, already in game coordinates.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		game.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
		for (XMotionEvent e : Common.getEvents()) {
			System.out.println("touch " + MotionEvent.actionToString(e.getAction()) + " at game " + e.getX() + ", " + e.getY());
			box.handleEvent(e);
		}
		// cycle acts on the tap that handleEvent recorded, as MessageBoxTest's tap helper does;
		// the loop then counts the frames of the closing motion until isClosed.
		box.cycle();
		int frames = 0;
		for (; !box.isClosed(); frames++)
			box.draw(canvas, paint);
		System.out.println("message box closed after " + frames + " more frames");
	}
	
	/** A styled text, wrapped at 12 (Robolectric measures a character as 1), and one animation frame. */
	@Test
	public void styledTextAndAnimation() {
		Robolectric.buildActivity(A5Game.class).setup();
		Canvas canvas = new Canvas(img(Common.viewWidth, Common.viewHeight));
		// Uses the tags StyledTextTest checks: <c> sets the text colour, <b> sets a background
		// colour, <f1> selects typeface style 1, and </c> and </b> end them; the text wraps at
		// width 12.
		new StyledText("Enemy <cffff0000>tanks</c> ahead!\n<b80000000><f1>Hold</b> the line", 12, new XFont1(20), null)
				.drawLine(canvas, 20, 40);
		ShadowCanvas shadow = Shadows.shadowOf(canvas);
		for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
			ShadowCanvas.TextHistoryEvent e = shadow.getDrawnTextEvent(i);
			System.out.println("text \"" + e.text + "\" at " + e.x + ", " + e.y);
		}
		AnimationFile anim = new AnimationFile();
		// This is the test.ani asset AnimationFileTest describes; the image array matches its
		// a.png (two 8x8 rects side by side) and b.png (4x4).
		anim.load("a5game/test.ani");
		Bitmap[] images = {img(16, 8), img(4, 4)};
		// At 50 ms animation 0 is in its second frame, because frame 0 lasts 40 ms; it is drawn at
		// 240, 400 with scale 1.
		System.out.println("animation 0 at 50 ms drawn: " + anim.drawAnimation(canvas, images, 0, 50, 240, 400, 1f));
		System.out.println(shadow.getDescription());
	}
}
