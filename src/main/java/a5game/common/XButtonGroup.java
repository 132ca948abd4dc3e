package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Buttons that share touch events: a down inside presses a button, an up inside a pressed button
 * clicks it, and cycle() fires the clicked ones.
 */
public class XButtonGroup {
	private final ArrayList<XButton>	buttons	= new ArrayList<XButton>();
	
	public void addButton(XButton button) {
		buttons.add(button);
	}
	
	/**
	 * Index loop: a listener may change the group.
	 */
	public void cycle() {
		// A listener may add buttons or clear the group while this loop runs.
		for (int i = 0; i < buttons.size(); i++) {
			XButton button = buttons.get(i);
			// Reset before the listener runs, so each click fires once.
			if (button.status == 2) {
				button.status = 0;
				if (button.listener != null)
					button.listener.actionPerformed(new XActionEvent(button));
			}
		}
	}
	
	public void draw(Canvas canvas, Paint paint) {
		for (XButton button : buttons)
			button.draw(canvas, paint);
	}
	
	/**
	 * True when a button took the event.
	 */
	public boolean handleEvent(XMotionEvent me) {
		boolean handled = false;
		for (XButton button : buttons) {
			boolean inside = button.contains(me.getX(), me.getY());
			// A down presses every button under it, so overlapping buttons are all pressed.
			if (me.getAction() == MotionEvent.ACTION_DOWN && inside) {
				button.status = 1;
				handled = true;
			} else if (me.getAction() == MotionEvent.ACTION_UP && button.status == 1) {
				button.status = (byte) (inside ? 2 : 0);
				handled |= inside;
			}
		}
		return handled;
	}
	
	public void removeAllButton() {
		buttons.clear();
	}
}
