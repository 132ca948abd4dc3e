/*
 * Shows a modal message built from a black layer, a picture anchored at the bottom-right, and a
 * panel that scales into view holding a wrapped label, with input routed through an XButtonGroup
 * chosen by the touch type. The owner calls cycle, draw and handleEvent each frame, and
 * handleKeyDown for keys. A button press reaches actionPerformed, which records the result, tells
 * the delegate and starts close. close runs a shrink animation whose final step reports back
 * through onMotionFinish, and only then does isClosed return true. Sizes and positions switch
 * between two layouts based on Common.viewType.
 */
package a5game.common;

import a5game.motion.XColorRect;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import java.util.Vector;

public class MessageBox implements XActionListener, XMotionDelegate {
	public static final int	DEFAULT_TITLE	= 0;
	public static final int	TITLE_TIP		= 0;
	public static final int	TITLE_WARN		= 1;
	public static final int	TITLE_SHARE		= 2;
	
	public static Bitmap	messageGirlImg;
	public static Bitmap	messageRectImg;
	public static Bitmap	messageSkipImg;
	public static Bitmap	msgOKImg;
	public static Bitmap	msgCancelImg;
	
	public static final int	RESULT_YES = 0;
	public static final int	RESULT_NO = 1;
	
	public static final int	TOUCH_UNABLE	= 0;
	public static final int	TOUCH_CLOSE		= 1;
	public static final int	TOUCH_CONFIRM	= 2;
	
	public static final int	TAG_FINISH		= 999;
	
	private XFont			font20			= new XFont(20);
	
	public int				tag				= -1;
	/**
	 * Holds RESULT_YES or RESULT_NO after confirm or cancel, and stays -1 when the full-screen
	 * close button ends the box.
	 */
	private int				result			= -1;
	private MessageBoxDelegate delegate 	= null;
	
	public int				touchType;
	int						width;
	int						height;
	int						posX;
	int						posY;
	
	String					title;
	public int				titleType;
	Bitmap					titleImg;
	int						titleX;
	int						titleY;
	
	String[]				text;
	
	XSprite					layerSprite;
	XColorRect				colorRect;
	XSprite					messageSprite;
	Bitmap					rectImg;
	
	int						lineSpace		= 3;
	XSprite					skipSprite;
	
	XButtonGroup			buttonGroup;
	XButton					closeBtn;
	XButton					cancelBtn;
	XButton					confirmBtn;
	
	private XLabel			label;

	/**
	 * Stays false for TOUCH_UNABLE, so handleEvent drops all input and the box can only be closed
	 * from code.
	 */
	private boolean bClosable;
	/**
	 * Set by close so that handleEvent ignores input while the shrink animation runs; bClosed
	 * follows once that animation ends.
	 */
	private boolean bClosing;
	
	private boolean bClosed;
	
	
	/**
	 * Leaves every sprite and the button group null, so the null checks in cycle, draw and cleanup
	 * skip their work.
	 */
	public MessageBox() {
	}
	
	public MessageBox(String msg) {
		this(msg, TOUCH_CLOSE);	
	}

	public MessageBox(String msg, int touchType) {
		float girlX;
		float girlY;

		layerSprite = new XSprite();
		colorRect = new XColorRect(0, 0, Common.viewWidth, Common.viewHeight, 0xff000000);
		layerSprite.addChild(colorRect);
				
		girlX = Common.viewWidth + 60;
		girlY = Common.viewHeight;
		if (Common.viewType == Common.VIEW_320480) {
			girlX = Common.viewWidth + 40;
			girlY = Common.viewHeight;
		}
		XSprite girlSprite = new XSprite(messageGirlImg);
		girlSprite.setAnchorPoint(1, 1);
		girlSprite.setPos(girlX, girlY);
		layerSprite.addChild(girlSprite);
		
		float msgX = 10;
		float msgY = 290;
		if (Common.viewType == Common.VIEW_320480) {
			msgX = 7;
			msgY = 174;
		}
		messageSprite = new XSprite();
		messageSprite.setAnchorPoint(0, 0);
		messageSprite.setPos(msgX, msgY);
		layerSprite.addChild(messageSprite);
		
		XSprite subSprite = new XSprite(messageRectImg);
		subSprite.setAnchorPoint(0, 0);
		messageSprite.addChild(subSprite);
		
		float labelX = 10;
		// Vertical centre of the panel image, computed by a right shift of one.
		float labelY = messageRectImg.getHeight() >> 1;
		if (Common.viewType == Common.VIEW_320480) {
			labelX = 7;
		}
		int fontSize = 24;
		int maxWidth = 270;
		if (Common.viewType == Common.VIEW_320480) {
			fontSize = 16;
			maxWidth = 186;
		}
		
		// 6: label alignment flags
		label = new XLabel(msg, fontSize, 6);
		label.setPos(labelX, labelY);
		label.setColor(0xffffffff);
		label.setLineSpace(lineSpace);
		label.setMaxWidth(maxWidth);
		messageSprite.addChild(label, 1);
		
		// Must run after messageSprite and label exist, because the touch-type setup attaches the
		// skip sprite to messageSprite and moves the label.
		setTouchType(touchType);
		
		// The black layer starts fully transparent.
		colorRect.setAlpha(0);
		XFiniteTimeMotion[] arrFTM = {
				new XScaleTo(0.05f, 1, 0.2f), 
				new XScaleTo(0.02f, 1, 1),
		};
		XSequence arrangeSeq = new XSequence(arrFTM);
		// The panel starts squashed nearly flat, and the two XScaleTo steps above run from this
		// starting scale once runMotion is called.
		messageSprite.setScaleX(0.001f);
		messageSprite.setScaleY(0.2f);
		messageSprite.runMotion(arrangeSeq);	
	}
	
	/**
	 * The delegate is notified before close is called, because close clears the delegate;
	 * reversing the order would drop the notification.
	 */
	@Override
	public void actionPerformed(XActionEvent e) {
		Object src = e.getSource();
		if (src == closeBtn) {
			if (delegate != null)
				delegate.onMessageBoxClose(this);
			close();
		} else if (src == confirmBtn) {
			this.result = RESULT_YES;
			if (delegate != null)
				delegate.onMessageBoxClose(this);
			close();
		} else if (src == cancelBtn) {
			this.result = RESULT_NO;
			if (delegate != null)
				delegate.onMessageBoxClose(this);
			close();
		}
	}
	
	public void cleanup() {
		if (layerSprite != null) {
			layerSprite.cleanup();
		}
	}
	
	public void close() {
		setDelegate(null);	// 防止关闭的过程中再有关闭事件过来
		XFiniteTimeMotion[] arrFTM = {
				new XScaleTo(0.02f, 1, 0.2f), 
				new XScaleTo(0.05f, 0.001f, 0.002f),
		};
		// Only this last step is tagged and given a delegate, so onMotionFinish marks the box
		// closed after the whole sequence ends rather than after the first step.
		arrFTM[1].tag = TAG_FINISH;
		arrFTM[1].setDelegate(this);
		XSequence arrangeSeq = new XSequence(arrFTM);
		messageSprite.runMotion(arrangeSeq);
		bClosing = true;
	}
	
	public void cycle() {
		if (buttonGroup != null)
			buttonGroup.cycle();
	}
	
	public void draw(Canvas canvas, Paint paint) {
		// 窗口蒙层
		if (layerSprite != null) {
			layerSprite.visit(canvas, paint);
		}
		if (buttonGroup != null)
			buttonGroup.draw(canvas, paint);
	}
	
	public int getResult() {
		return result;
	}
	
	public void handleEvent(XMotionEvent me) {
		if (!bClosable || bClosed || bClosing) {
			return;
		}

		if (buttonGroup != null)
			buttonGroup.handleEvent(me);
	}
	
	/**
	 * The back key is always reported as handled, even when there is no close button, so it never
	 * passes through while the box is shown; every other key returns false.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (closeBtn != null) {
				closeBtn.setStatus((byte) 2);
			}
			bHandled = true;
			break;
		}
		return bHandled;
	}

	public boolean isClosed() {
		return bClosed;
	}
	
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
		// A finished motion tagged 99 triggers close only when its node is this box itself.
		if (motion.tag == 99) {
			if (node == this) {
				close();
			}
		}
		// Matches the final step started by close, which ends the closing phase.
		if (node == this.messageSprite && motion.tag == TAG_FINISH) {
			bClosed = true;
		}
	}

	public void setClosabale(boolean bClosable) {
		this.bClosable = bClosable;
	}
	
	public void setDelegate(MessageBoxDelegate delegate) {
		this.delegate = delegate;
	}

	public void setTexts(String[] paraTexts) {
		// Lines wrap at 40 pixels less than the width field, measured with the size-20 font.
		int maxWidth = width - 40;
		
		Vector<String> vText = new Vector<String>();
		for (int i=0; i<paraTexts.length; i++) {
			String paragraph = paraTexts[i];
			// A paragraph that fits whole becomes one line; otherwise it is cut greedily into
			// several.
			if (font20.stringWidth(paragraph) <= maxWidth)	vText.addElement(paragraph);
			else {
				while (paragraph.length() > 0) {
					int j = 0;
					int w = 0;
					// The loop stops at the first prefix whose width reaches maxWidth, and the
					// line keeps the characters before it. For example, with 30-pixel characters
					// and maxWidth 100, the prefixes measure 30, 60, 90 and 120, so j is 3 and a
					// 90-pixel line is taken.
					for (j = 0; j + 1 <= paragraph.length(); j++) {
						w = font20.stringWidth(paragraph.substring(0, j + 1));
						if (w >= maxWidth)
							break;
					}
					// A line takes at least one character, even one that alone reaches maxWidth,
					// so the paragraph always shrinks.
					if (j == 0)
						j = 1;
					vText.addElement(paragraph.substring(0, j));
					if (j >= paragraph.length()) {
						paragraph = "";
					} else {
						paragraph = paragraph.substring(j, paragraph.length());
					}
				}
			}
		}
		
		// Copies the wrapped lines, in order, into text.
		this.text = new String[vText.size()];
		for (int i=0; i<vText.size(); i++) {
			this.text[i] = vText.elementAt(i);
		}
	}
	
	public void setTouchType(int thetype) {
		this.touchType = thetype;
		// An existing group is reused with its buttons cleared, so calling this again swaps the
		// controls; the three button fields are also reset so that actionPerformed only matches
		// the new buttons.
		if (this.buttonGroup == null)
			this.buttonGroup = new XButtonGroup();
		else
			this.buttonGroup.removeAllButton();
		this.closeBtn = null;
		this.confirmBtn = null;
		this.cancelBtn = null;
		if (thetype == TOUCH_UNABLE) {
			bClosable = false;
		} else if (thetype == TOUCH_CLOSE) {
			bClosable = true;
			
			// This button covers the whole view, so a tap anywhere closes the box.
			closeBtn = new XButton(0, 0, Common.viewWidth, Common.viewHeight);
			closeBtn.setActionListener(this);
			this.buttonGroup.addButton(closeBtn);
			
			// 跳过提示图片
			float x = messageRectImg.getWidth() - 25;
			float y = messageRectImg.getHeight() - 20;
			if (Common.viewType == Common.VIEW_320480) {
				x = messageRectImg.getWidth() - 16;
				y = messageRectImg.getHeight() - 12;
			}
			skipSprite = new XSprite(messageSkipImg);
			skipSprite.setAnchorPoint(1, 1);
			skipSprite.setPos(x, y);
			messageSprite.addChild(skipSprite);
			{
				XFiniteTimeMotion[] ftms = {
						new XMoveBy(0.1f, 0, 10), 
						new XMoveBy(0.5f, 0, -10)
					};
				// The two moves cancel each other out, so the skip sprite bobs forever without
				// drifting.
				XRepeatForever rm = new XRepeatForever(new XSequence(ftms));
				skipSprite.runMotion(rm);
			}
		}
	    else if (thetype == TOUCH_CONFIRM) {
	    	bClosable = true;
			// These sprites exist only when the box was built with a message.
			if (layerSprite != null) {	// 前面创建的背景框
				label.setPosY(-30);
				
				this.confirmBtn = XButton.createImgsButton(msgOKImg); 
				// Horizontal centre of the panel: confirm is placed its own image width plus 24
				// pixels to the left of it, and cancel 24 pixels to the right, both at the panel's
				// y.
				float centreX = messageSprite.getPosX() + messageRectImg.getWidth() / 2;
				this.confirmBtn.setPos((int)(centreX - 24 - msgOKImg.getWidth()), (int)messageSprite.getPosY());
				this.confirmBtn.setActionListener(this);
				this.buttonGroup.addButton(this.confirmBtn);
				
				this.cancelBtn = XButton.createImgsButton(msgCancelImg);
		    	this.cancelBtn.setAnchorPoint(0, 0.5f);
				this.cancelBtn.setPos( (int)(centreX + 24), (int)messageSprite.getPosY());
				this.cancelBtn.setActionListener(this);
				this.buttonGroup.addButton(this.cancelBtn);
			}
		}
	}
}
