/*
 * Keeps static state shared across the game: screen and view geometry with its scale factors, the
 * running game object, and a queue of motion events. Producers append to the queue through
 * addMotionEvent. A consumer drains it all at once with getEvents, or one event at a time with
 * getFirstEvent and removeFirstEvent, and every queue method locks Common.class. The convert
 * methods map between game coordinates and target coordinates using viewScale and viewOff.
 */
package a5game.common;

import a5game.client.A5Game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.LinkedList;

public abstract class Common {
	/**
	 * Integer division gives 33 milliseconds per update.
	 */
	public static final int	INTERVAL_UPDATE	= 1000 / 30;
	
	public static final byte	VIEW_480800	= 0;
	public static final byte	VIEW_320480	= 1;
	public static byte			viewType	= VIEW_480800;
	
	public static int			screenWidth;
	public static int			screenHeight;
	public static int			viewWidth;
	public static int			viewHeight;
	public static int			viewOffX;
	public static int			viewOffY;
	public static float			viewScaleX	= 1.0f;
	public static float			viewScaleY	= 1.0f;
	public static float			imageScale	= 1.0f;
	
	/**
	 * Pending events, filled by addMotionEvent and emptied by getEvents or clearEvent.
	 */
	private static LinkedList<XMotionEvent>	xMotionEventSet	= new LinkedList<XMotionEvent>();
	/**
	 * The same list is reused by every getEvents call, so a caller must finish with the returned
	 * list before the next call clears it.
	 */
	public static LinkedList<XMotionEvent>	events_copy		= new LinkedList<XMotionEvent>();
	
	private static A5Game						game;
	
	public static void addMotionEvent(int type, float x, float y, int p) {
		synchronized (Common.class) {
			synchronized (xMotionEventSet) {
				XMotionEvent motionEvent = new XMotionEvent(type, x, y, p);
				xMotionEventSet.addLast(motionEvent);
			}
		}
	}
	
	/**
	 * Locks Common.class, as the other overload, clearEvent, getFirstEvent and removeFirstEvent do.
	 */
	public static void addMotionEvent(MotionEvent e, long downTime) {
		synchronized (Common.class) {
			XMotionEvent motionEvent = new XMotionEvent(e, downTime);
			xMotionEventSet.addLast(motionEvent);
		}
	}
	
	public static void clearEvent() {
		synchronized (Common.class) {
			xMotionEventSet.clear();
		}
	}
	
	public static float convertToGameHeight(float h) {
		return h / viewScaleY;
	}
	
	public static float convertToGameWidth(float w) {
		return w / viewScaleX;
	}
	
	/**
	 * Inverse of convertToTargetX: with scale 1.5 and offset 10, x 300 gives 300 / 1.5 - 10 = 190,
	 * and convertToTargetX(190) gives (10 + 190) * 1.5 = 300.
	 */
	public static float convertToGameX(float x) {
		return x / viewScaleX - viewOffX;
	}
	
	public static float convertToGameY(float y) {
		return y / viewScaleY - viewOffY;
	}
	
	public static float convertToTargetHeight(float h) {
		return h * viewScaleY;
	}
	
	public static float convertToTargetWidth(float w) {
		return w * viewScaleX;
	}
	
	public static float convertToTargetX(float x) {
		return (viewOffX + x) * viewScaleX;
	}
	
	public static float convertToTargetY(float y) {
		return (viewOffY + y) * viewScaleY;
	}
	
	public static void fillView(Canvas canvas, int color) {
		XTool.fillRect(canvas, 0, 0, viewWidth, viewHeight, color);
	}
	
	/**
	 * Moves all pending events into events_copy in arrival order and then empties the queue, so
	 * each event is handed out only once.
	 */
	public static LinkedList<XMotionEvent> getEvents() {
		synchronized (Common.class) {
			synchronized (xMotionEventSet) {
				synchronized (events_copy) {
					events_copy.clear();
					events_copy.addAll(xMotionEventSet);
					xMotionEventSet.clear();
				}
			}
		}
		return events_copy;
	}
	
	/**
	 * LinkedList.getFirst throws NoSuchElementException on an empty list, so a caller needs a
	 * pending event before calling this.
	 */
	public static XMotionEvent getFirstEvent() {
		synchronized (Common.class) {
			return xMotionEventSet.getFirst();			
		}
	}
	
	public static A5Game getGame() {
		return game;
	}
	
	public static void removeFirstEvent() {
		synchronized (Common.class) {
			xMotionEventSet.removeFirst();
		}
	}
	
	public static void setGame(A5Game game) {
		Common.game = game;
	}
}
