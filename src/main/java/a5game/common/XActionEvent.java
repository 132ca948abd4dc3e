package a5game.common;

import java.util.EventObject;

/**
 * A button's action; the source is the button.
 */
public class XActionEvent extends EventObject {
	/**
	 * The source is the XButton whose click XButtonGroup.cycle fires.
	 */
	public XActionEvent(Object source) {
		super(source);
	}
}
