/*
 * Carries a touch's action, position and time. The MotionEvent constructor converts screen pixels
 * to game coordinates through Common, while the other takes coordinates as given and stamps the
 * current time.
 */
package a5game.common;

import android.view.MotionEvent;

/**
 * A touch in game coordinates, queued by Common for the game thread.
 */
public class XMotionEvent {
	private int		action;
	private float	x;
	private float	y;
	private long	time;
	
	public XMotionEvent(int type, float x, float y, int p) {
		this.action = type;
		this.x = x;
		this.y = y;
		this.time = System.currentTimeMillis();
	}
	
	public XMotionEvent(MotionEvent e, long time) {
		this.action = e.getAction();
		this.x = Common.convertToGameX(e.getX());
		this.y = Common.convertToGameY(e.getY());
		// The time is the caller's, e.g. the gesture's down time passed in by A5Game.
		this.time = time;
	}
	
	public int getAction() {
		return action;
	}
	
	public void setAction(int action) {
		this.action = action;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public long getTime() {
		return time;
	}
}
