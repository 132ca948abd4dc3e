/*
 * Drives MessageBox by hand. setUp sets the shared view to 480x800 and gives the box blank static
 * images. The test class itself is the delegate and records which box reported closing. A tap is a
 * down and an up through handleEvent followed by cycle, after which the delegate has been told;
 * draw then plays the closing motion until isClosed. The tests cover the open and close scale
 * motion, the back key, the two confirm buttons and line breaking in setTexts.
 */
package a5game.common;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest implements MessageBoxDelegate {
	private final Canvas	canvas	= new Canvas(img(480, 800));
	private MessageBox		informed;
	
	static Bitmap img(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}
	
	@Before
	public void setUp() {
		Common.viewType = Common.VIEW_480800;
		Common.viewWidth = 480;
		Common.viewHeight = 800;
		MessageBox.messageGirlImg = img(100, 300);
		MessageBox.messageRectImg = img(300, 200);
		MessageBox.messageSkipImg = img(20, 10);
		MessageBox.msgOKImg = img(40, 40);
		MessageBox.msgCancelImg = img(40, 40);
	}
	
	@Override
	public void onMessageBoxClose(MessageBox box) {
		informed = box;
	}
	
	static void tap(MessageBox box, float x, float y) {
		box.handleEvent(new XMotionEvent(MotionEvent.ACTION_DOWN, x, y, 0));
		box.handleEvent(new XMotionEvent(MotionEvent.ACTION_UP, x, y, 0));
		box.cycle();
	}
	
	@Test
	public void tapOrBackClosesAfterTheClosingMotion() {
		MessageBox box = new MessageBox("hello");
		box.setDelegate(this);
		// A new box starts at scale 0.001; five draws bring it to full size 1 on both axes.
		assertEquals(0.001f, box.messageSprite.getScaleX(), 0);
		for (int i = 0; i < 5; i++)
			box.draw(canvas, new Paint());
		assertEquals(1, box.messageSprite.getScaleX(), 0);
		assertEquals(1, box.messageSprite.getScaleY(), 0);
		// (5, 5) lies outside the panel, yet the tap still closes a box built with the default
		// touch mode.
		tap(box, 5, 5);
		assertSame(box, informed);
		int frames = 0;
		for (; !box.isClosed(); frames++)
			box.draw(canvas, new Paint());
		// Closing takes more than one frame and ends at scale 0.001 wide and 0.002 high.
		assertTrue(frames > 1);
		assertEquals(0.001f, box.messageSprite.getScaleX(), 1e-6f);
		assertEquals(0.002f, box.messageSprite.getScaleY(), 1e-6f);
		
		MessageBox back = new MessageBox("bye", MessageBox.TOUCH_CLOSE);
		back.setDelegate(this);
		// The back key is consumed; the delegate is checked only after the following cycle.
		assertTrue(back.handleKeyDown(KeyEvent.KEYCODE_BACK, null));
		back.cycle();
		assertSame(back, informed);
	}
	
	@Test
	public void confirmButtonsGiveTheResult() {
		// The panel spans x 10 to 310, so the pair sits about x 160: OK's right edge 24 px left of
		// it, its top at the panel's y (290); Cancel's left edge 24 px right of it, centred on that y.
		assertEquals(MessageBox.RESULT_YES, confirm(116, 310));
		assertEquals(MessageBox.RESULT_NO, confirm(204, 290));
	}
	
	private int confirm(float x, float y) {
		MessageBox box = new MessageBox("sure?", MessageBox.TOUCH_CONFIRM);
		box.setDelegate(this);
		// informed is cleared so that each confirm call shows its own box reported closing.
		informed = null;
		tap(box, x, y);
		assertSame(box, informed);
		// The result is read only after the closing motion has ended.
		while (!box.isClosed())
			box.draw(canvas, new Paint());
		return box.getResult();
	}
	
	@Test
	public void setTextsPutsAtLeastOneCharacterOnALine() {
		MessageBox box = new MessageBox();
		box.width = 41; // lines of 1 px at one px per character
		box.setTexts(new String[] { "abc" });
		// Even where no character fits the width, each line takes one, so "abc" becomes three
		// lines.
		assertArrayEquals(new String[] { "a", "b", "c" }, box.text);
	}
}
