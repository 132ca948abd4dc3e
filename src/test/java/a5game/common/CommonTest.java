/*
 * Checks Common's coordinate conversion and its shared touch queue. The first test sets scales 2
 * and 4 and an x offset of 10, checks that the game and screen conversions undo each other, and
 * checks that a queued touch comes out converted and that getEvents hands over the queue and
 * empties it. The second test holds Common's class lock to show that addMotionEvent waits for it.
 */
package a5game.common;

import static org.junit.Assert.*;

import a5game.client.A5Game;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
	@Test
	public void gameTouchesAreConvertedAndDeliveredOnce() {
		A5Game game = Robolectric.buildActivity(A5Game.class).setup().get();
		assertSame(game, Common.getGame());
		assertEquals(480, Common.viewWidth);
		assertEquals(Common.screenHeight / 800f, Common.viewScaleY, 1e-6f);
		Common.viewScaleX = 2;
		Common.viewScaleY = 4;
		Common.viewOffX = 10;
		Common.viewOffY = 0;
		// The asserted numbers fit 60 / 2 - 10 = 20 one way and (20 + 10) * 2 = 60 the other.
		assertEquals(20, Common.convertToGameX(60), 0);
		assertEquals(60, Common.convertToTargetX(20), 0);
		// Sizes use only the scale: 8 / 4 = 2 and 3 * 2 = 6.
		assertEquals(2, Common.convertToGameHeight(8), 0);
		assertEquals(6, Common.convertToTargetWidth(3), 0);
		
		Common.clearEvent();
		game.onTouchEvent(MotionEvent.obtain(5, 9, MotionEvent.ACTION_DOWN, 60, 40, 0));
		Common.addMotionEvent(MotionEvent.ACTION_UP, 1, 2, 0);
		assertEquals(MotionEvent.ACTION_DOWN, Common.getFirstEvent().getAction());
		LinkedList<XMotionEvent> events = Common.getEvents();
		assertEquals(2, events.size());
		XMotionEvent down = events.getFirst();
		// The down at screen (60, 40) comes out at (20, 10): y uses scale 4 and offset 0, so 40 /
		// 4 = 10.
		assertEquals(20, down.getX(), 0);
		assertEquals(10, down.getY(), 0);
		// getTime gives 5, the downTime passed to obtain, not the eventTime 9.
		assertEquals(5, down.getTime());
		// The earlier getEvents call took the whole queue, so a second call finds it empty.
		assertTrue(Common.getEvents().isEmpty());
		// Common's fields are static, so the x offset is set back for tests that follow.
		Common.viewOffX = 0;
	}
	
	@Test
	public void addingATouchWaitsForTheQueueLock() throws Exception {
		Common.clearEvent();
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0);
		Thread input = new Thread(() -> Common.addMotionEvent(e, 0));
		// With Common.class locked, the input thread is polled until it blocks, which shows
		// addMotionEvent synchronizes on that lock.
		synchronized (Common.class) {
			input.start();
			while (input.isAlive() && input.getState() != Thread.State.BLOCKED)
				Thread.yield();
			assertTrue(input.isAlive());
		}
		input.join();
		// Once the lock is released the event is queued; removing it leaves the queue empty.
		Common.removeFirstEvent();
		assertTrue(Common.getEvents().isEmpty());
	}
}
