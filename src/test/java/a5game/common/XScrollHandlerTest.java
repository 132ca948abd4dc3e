/*
 * Exercises XScrollHandler on a shared XScrollNode by feeding it events and stepping cycle, which
 * moves the node. The cases cover a drag past a bound, the start threshold of a slow drag, a
 * handler without bounds, a horizontal fling that slows and stops, and a tap that goes to a button
 * group instead of scrolling.
 */
package a5game.common;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XScrollHandlerTest {
	private final XScrollNode	node	= new XScrollNode();
	
	static XMotionEvent ev(int action, float x, float y) {
		return new XMotionEvent(action, x, y, 0);
	}
	
	static void cycle(XScrollHandler handler, int times) {
		for (int i = 0; i < times; i++)
			handler.cycle();
	}
	
	@Test
	public void dragFromTheCornerStretchesPastTheRimAndBouncesBack() {
		// Common.viewHeight is static and sets the stretch; here it gives 1.5 * 800 = 1200.
		Common.viewHeight = 800;
		XScrollHandler handler = new XScrollHandler(node, 0, 0);
		handler.handleEvent(ev(ACTION_DOWN, 0, 0));
		handler.handleEvent(ev(ACTION_MOVE, 0, 100));
		// Worked through: the 100 px drag past the rim settles at 100 - 100 * 100 / 1200, about
		// 91.67.
		cycle(handler, 5);
		// 100 px past the rim follows by 1 - 100 / (1.5 * 800)
		assertEquals(100 - 100 * 100 / 1200f, node.getScrollY(), 0.01f);
		handler.handleEvent(ev(ACTION_UP, 0, 100));
		cycle(handler, 10);
		// After the release, ten cycles bring the node back to the bound 0.
		assertEquals(0, node.getScrollY(), 0.01f);
	}
	
	@Test
	public void slowDragScrollsOnceTwentyPxFromTheDown() {
		// The bounds are wide enough that no rim is reached.
		XScrollHandler handler = new XScrollHandler(node, -1000, 1000);
		handler.handleEvent(ev(ACTION_DOWN, 0, 0));
		for (int y = 10; y <= 30; y += 10)
			handler.handleEvent(ev(ACTION_MOVE, 0, y));
		cycle(handler, 5);
		// Moves come in 10 px steps; scrolling starts 20 px from the down, yet the node ends at
		// the full 30 px.
		assertEquals(30, node.getScrollY(), 0.01f);
	}
	
	@Test
	public void openHandlerKeepsANegativeScroll() {
		// With the one-argument constructor, a 50 px drag upward leaves the scroll at -50 or lower
		// after 60 cycles.
		XScrollHandler handler = new XScrollHandler(node);
		handler.handleEvent(ev(ACTION_DOWN, 0, 100));
		handler.handleEvent(ev(ACTION_MOVE, 0, 50));
		cycle(handler, 5);
		handler.handleEvent(ev(ACTION_UP, 0, 50));
		cycle(handler, 60);
		assertTrue(node.getScrollY() <= -50);
	}
	
	@Test
	public void horizontalFlingFromTheLeftRimGlides() {
		XScrollHandler handler = new XScrollHandler(node, 0, 0, 1000, 0);
		// Only x is followed: the pointer moves 30 px right per event and is released while still
		// moving.
		handler.setDirection(XScrollHandler.DIR_HORIZONTAL);
		handler.handleEvent(ev(ACTION_DOWN, 100, 50));
		handler.handleEvent(ev(ACTION_MOVE, 130, 50));
		handler.handleEvent(ev(ACTION_UP, 160, 50));
		handler.cycle();
		float first = node.getScrollX();
		handler.cycle();
		float second = node.getScrollX() - first;
		// The glide slows: the second step is positive but smaller than the first, and after 60
		// more cycles one further cycle no longer moves the node.
		assertTrue(first > 0 && second > 0 && second < first);
		cycle(handler, 60);
		float rest = node.getScrollX();
		handler.cycle();
		assertEquals(rest, node.getScrollX(), 0);
	}
	
	@Test
	public void tapPressesACardAndDoesNotFling() {
		XScrollHandler handler = new XScrollHandler(node, -1000, 0);
		XButtonGroup cards = new XButtonGroup();
		XButton card = new XButton(0, 0, 100, 100);
		XActionEvent[] fired = new XActionEvent[1];
		card.setActionListener(e -> fired[0] = e);
		cards.addButton(card);
		handler.setButtonGroup(cards);
		handler.handleEvent(ev(ACTION_DOWN, 50, 50));
		// An up 0.8 px from the down counts as a tap: the node stays at 0 and the card's listener
		// fires on the group's cycle.
		handler.handleEvent(ev(ACTION_UP, 50, 50.8f));
		cycle(handler, 5);
		assertEquals(0, node.getScrollY(), 0);
		cards.cycle();
		assertSame(card, fired[0].getSource());
	}
}
