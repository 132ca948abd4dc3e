/*
 * Turns touch events into a scroll offset on an XScrollNode along one axis, with drag following,
 * fling inertia and springing back inside the rim bounds. handleEvent records the touch down point
 * and a two-step history of touch points, node offsets and times on each move. On release it turns
 * the last displacement into a speed, a predicted end point and a bounce cushion. cycle must then
 * be called once per update frame to advance whatever state handleEvent left: a fixed-step move
 * toward nodeDesPos, or decelerating inertia that becomes a move back to the rim once the node
 * passes the cushion. Both paths share elapsed, duration, frameDeltaPos and speed.
 */
package a5game.common;

import android.view.MotionEvent;

/**
 * 控制ScrollNode上的卷动和惯性。
 */
public class XScrollHandler {

	/**
	 * Caps the overshoot allowed before an inertial scroll turns back; a smaller predicted
	 * overshoot gets half its size instead.
	 */
	final static float DEFAULT_CUSHION_RANGE = 50f;
	/**
	 * Fling speed in pixels per second is clamped to this, and the bounce-back duration in cycle
	 * shrinks as the speed approaches it.
	 */
	final static float DEFAULT_MAX_SPEED = 1500f;
	public final static int DIR_HORIZONTAL = 1;  //横向。
	public final static int DIR_VERTICAL = 0;    //纵向
	private static final int ST_INERTIA = 2; //状态，惯性滚屏。
	private static final int ST_MOVING = 1;  //状态，移动中。
	private static final int ST_STOP = 0;    //状态，停止。
	int cardLength; //按钮数。
	boolean bInTouchRect;
	XButtonGroup btnGroupCards; //所有可以dd的按钮组。用于处理手触屏没有按到按钮上，而想拖拽按钮的情况。
	/**
	 * Overshoot past a rim that inertia may reach before bouncing back; 0 turns off the bounce
	 * check in cycle.
	 */
	float cushionRange;
	float deltaPos;              //周期内的滚动距离。
	float duration;              //惯性一个周期内的时间。
	int elapsed;                 //惯性一个周期已经持续的时间。
	/**
	 * Offset added to the node each cycle: in a move it is the remaining distance divided by the
	 * frame count, in inertia the distance covered at the mean of the frame's start and end speed.
	 */
	float frameDeltaPos;
	float nodeDesPos;            //结束时位置。
	float nodePPrePosX;          //X，上上次滚动距离
	float nodePPrePosY;
	float nodePrePosX;           //X，上次滚动距离。
	float nodePrePosY;
	float nodeStartPosX;         //X, 初始滚动距离。
	float nodeStartPosY;
	float pNodeX;
	float pNodeY;
	float pTime;
	float pTouchX;
	float pTouchY;
	float speed;                 //速度，是惯性移动的初始速度。
	boolean speedPositive;       //速度方向是否为正。
	long startTime;              //开始时刻。
	int state;                   //状态。
	float touchPPrePosX;         //X, 上上次触屏坐标。
	float touchPPrePosY;  
	float touchPrePosX;          //X, 上次触屏坐标。
	float touchPrePosY;  
	float touchStartPosX;        //X, 初始触屏坐标。
	float touchStartPosY;
	//////////////////////////////////////////////////////////////////
	private int direction = DIR_VERTICAL;
	
	float acceleration = 1000f; //加速度。
	float aOfBack = 10000f;  //返回时加速度。
	/**
	 * Speed lost per frame: 1000 / (1000/33) gives 33, so a speed of 1500 drops to 1467 after one
	 * frame.
	 */
	float aPerFrame = acceleration / (1000f/33f);
	/**
	 * The touch rectangle defaults to every finite float, so all touches count until setTouchRage
	 * narrows it.
	 */
	float touchLeft = -Float.MAX_VALUE;
	float touchRight = Float.MAX_VALUE;
	float touchTop = -Float.MAX_VALUE;
	float touchBottom = Float.MAX_VALUE;
	/**
	 * Scroll bounds the node springs back into; the shorter constructors set the omitted sides to
	 * the float extremes, so those sides never bounce.
	 */
	float rimTop;
	float rimBottom;
	float rimLeft;
	float rimRight;
	public XScrollNode scrollNode;//接受控制的节点。
	
	public XScrollHandler(XScrollNode node) {
		this(node,-Float.MAX_VALUE,Float.MAX_VALUE);
	}
	
	public XScrollHandler(XScrollNode node, float rTop, float rBottom){
		this(node,-Float.MAX_VALUE,rTop,Float.MAX_VALUE,rBottom);
	}
	
	public XScrollHandler(XScrollNode node, float rLeft, float rTop, float rRight, float rBottom){
		scrollNode = node;
		rimTop = rTop;
		rimBottom = rBottom;
		rimLeft = rLeft;
		rimRight = rRight;
	}
	
	/**
	 * Advances one frame of the current state; elapsed is an int, so adding 1000/30 truncates to a
	 * 33 ms step, and timing assumes a steady frame rate.
	 */
	public void cycle(){
		if( scrollNode == null ){
			return;
		}
		if( state == ST_MOVING ){
			// A move ends after its duration or once within 1 px of the target, which absorbs
			// rounding from the per-frame step.
			if( elapsed >= duration || (direction==DIR_VERTICAL&&Math.abs(scrollNode.getScrollY()-nodeDesPos)<1) ||(direction==DIR_HORIZONTAL&&Math.abs(scrollNode.getScrollX()-nodeDesPos)<1)){//该停止了。
				state = ST_STOP;
			} else{//移动中。
				elapsed += 1000f/30f;
				if( direction == DIR_VERTICAL ){
					scrollNode.setScrollY(scrollNode.getScrollY()+frameDeltaPos);
				} else{
					scrollNode.setScrollX(scrollNode.getScrollX()+frameDeltaPos);
				}
			}
		} else if( state == ST_INERTIA ){
			if( elapsed >= duration ){//该停止了。
				state = ST_STOP;
			} else{//移动中。
				elapsed += 1000f/30f;
				//判断是否需要开始反弹移动。
				if( cushionRange > 0 && ((direction==DIR_VERTICAL&&(scrollNode.getScrollY() <= rimTop-cushionRange || scrollNode.getScrollY() >= rimBottom+cushionRange) ) 
						|| (direction == DIR_HORIZONTAL&&(scrollNode.getScrollX() <= rimLeft-cushionRange || scrollNode.getScrollX() >= rimRight+cushionRange) )))
				{
					// The node is past a rim by more than the cushion, so switch to a move back to
					// that rim, shorter for faster flings: speed 600 gives 500 * (1 - 0.4) = 300
					// ms, cut to 297, and never under 5 frames.
					state = ST_MOVING;
					elapsed = 0;
					duration = Math.abs(500f*(1-Math.abs(speed/DEFAULT_MAX_SPEED)));
					// The duration is truncated to a whole number of 33 ms frames (INTERVAL_UPDATE),
					// for example 400 becomes 396 (12 frames).
					duration = Common.INTERVAL_UPDATE * (long)(duration / Common.INTERVAL_UPDATE);//取整数。
					if( duration < 5*Common.INTERVAL_UPDATE ){
						duration = 5*Common.INTERVAL_UPDATE;
					}
					if( direction == DIR_VERTICAL ){
						nodeDesPos = (scrollNode.getScrollY() <= rimTop-cushionRange) ?rimTop:rimBottom;
					} else{
						nodeDesPos = (scrollNode.getScrollX() <= rimLeft-cushionRange) ?rimLeft:rimRight;
					}
					if( direction == DIR_VERTICAL ){
						frameDeltaPos = (nodeDesPos-scrollNode.getScrollY())/(duration/Common.INTERVAL_UPDATE);
					} else{
						frameDeltaPos = (nodeDesPos-scrollNode.getScrollX())/(duration/Common.INTERVAL_UPDATE);
					}
				}  else{
					// Decelerate: the magnitude falls by aPerFrame while keeping the sign recorded
					// at release; a speed below one step, or one already reversed, becomes 0.
					float startSpeed = speed;
					if( (speedPositive && speed>0) || (!speedPositive && speed<0 ) ){
						if( Math.abs(speed) < aPerFrame ){
							speed = 0;
						} else{
							speed = Math.abs(speed);
							speed -= aPerFrame;
							speed = (speedPositive)?speed:-1 * speed;
						}
					} else{
						speed = 0;
					}
					float endSpeed = speed;
					// Trapezoid rule over one 33 ms frame, e.g. going from 1500 to 1467 moves
					// (1500+1467)/2 * 33/1000, about 49 px.
					frameDeltaPos = (startSpeed+endSpeed)/2 * Common.INTERVAL_UPDATE /1000;
					if( direction == DIR_VERTICAL ){
						scrollNode.setScrollY(scrollNode.getScrollY()+frameDeltaPos);
					} else{
						scrollNode.setScrollX(scrollNode.getScrollX()+frameDeltaPos);
					}
				}
			}
		}
	}
	
	public int getDirection(){
		return direction;
	}

	/**
	 * Drives the touch state machine; touches inside the touch rectangle are passed to the button
	 * group before any scrolling is worked out.
	 */
	public void handleEvent( XMotionEvent motionEvent ){
		if( scrollNode == null ){
			return;
		}
		float x = motionEvent.getX();
		float y = motionEvent.getY();
		
		
		// The bounds are strict; by default they span every float, -Float.MAX_VALUE to
		// Float.MAX_VALUE, until setTouchRage narrows them.
		bInTouchRect = x > touchLeft && x < touchRight && y > touchTop && y < touchBottom;
		
		if( bInTouchRect ){ //判断触屏范围。
			if( btnGroupCards != null ){
				btnGroupCards.handleEvent(motionEvent);
			}
		}
		
		//判断是否在Scroll范围内。
		if( !bInTouchRect || motionEvent.getAction() == MotionEvent.ACTION_UP ){
			// Leaving the touch rectangle or lifting the finger first checks for an offset beyond
			// the rims; duration -1 marks that no snap-back was started.
			elapsed = 0;
			duration = -1;
			//判断是否有越界情况。
			if( direction == DIR_VERTICAL ){
				if( scrollNode.getScrollY() < rimTop  || scrollNode.getScrollY() > rimBottom  ) {   //越界时回到边界。
					state = ST_MOVING;
					duration = 5*Common.INTERVAL_UPDATE;
					if( scrollNode.getScrollY() < rimTop ){
						nodeDesPos = rimTop;
					} else{
						nodeDesPos = rimBottom;
					}
					frameDeltaPos = (nodeDesPos-scrollNode.getScrollY())/(duration/Common.INTERVAL_UPDATE);
				}
			} else if( direction == DIR_HORIZONTAL ){
				if( scrollNode.getScrollX() < rimLeft || scrollNode.getScrollX() > rimRight  ) {   //越界时回到边界。
					state = ST_MOVING;
					duration = 5*Common.INTERVAL_UPDATE;
					if( scrollNode.getScrollX() < rimLeft ){
						nodeDesPos = rimLeft;
					} else{
						nodeDesPos = rimRight;
					}
					frameDeltaPos = (nodeDesPos-scrollNode.getScrollX())/(duration/Common.INTERVAL_UPDATE);
				}
			}
			// A snap-back over 5 frames was started, so inertia is skipped; otherwise a release
			// falls through to the ACTION_UP branch, and a touch outside the rectangle stops at
			// the next check.
			if( duration > 0 ){
				return;
			}
		}
		if( !bInTouchRect ){
			return;
		}
		
		// Down stops any animation and seeds the start, previous and one-before-previous samples
		// with the same touch point, node offset and time, which the move and up branches read.
		if( motionEvent.getAction() == MotionEvent.ACTION_DOWN ) {
			if( btnGroupCards != null ){
				btnGroupCards.handleEvent(motionEvent);
			}
			state = ST_STOP;
			preEventAction = motionEvent.getAction();
			ppreTime = preTime = startTime = System.currentTimeMillis();
			nodePPrePosX = nodePrePosX = nodeStartPosX = scrollNode.getScrollX();
			nodePPrePosY = nodePrePosY = nodeStartPosY = scrollNode.getScrollY();
			touchPPrePosX = touchPrePosX = touchStartPosX = x;
			touchPPrePosY = touchPrePosY = touchStartPosY = y;
		} else if( motionEvent.getAction() == MotionEvent.ACTION_MOVE ) {
			if( btnGroupCards != null ){
				btnGroupCards.handleEvent(motionEvent);
			}
			preEventAction = motionEvent.getAction();
			// Shift the history back one step; the up branch reads these samples to measure the
			// release speed.
			ppreTime = preTime; 
			nodePPrePosX = nodePrePosX;
			nodePPrePosY = nodePrePosY;
			
			preTime = System.currentTimeMillis();
			nodePrePosX = scrollNode.getScrollX();
			nodePrePosY = scrollNode.getScrollY();
			
			// Dragging starts only once the finger is at least 20 px along the scroll axis from
			// where it went down. Each step is then animated over three frames.
			if( (direction==DIR_VERTICAL&&Math.abs(touchStartPosY - y)>=20) || (direction==DIR_HORIZONTAL&&Math.abs(touchStartPosX - x)>=20) ){ //开始第一次滚动。
				state = ST_MOVING;
				elapsed = 0;
				duration =  3*Common.INTERVAL_UPDATE;
				if( direction == DIR_VERTICAL ){
					// The target follows the finger's total travel from the down point, reached in
					// 3 frames.
					nodeDesPos = nodeStartPosY + y - touchStartPosY;
				} else{
					nodeDesPos = nodeStartPosX + x - touchStartPosX ;
				}
				// Past a rim the overshoot is damped by ratio = 1 - overflow / (1.5 * view size),
				// clamped to 0..1; view height 800 and overflow 300 give 0.75, so the node stops
				// 225 px beyond the rim, and an overflow of 1200 or more pins it to the rim.
				if( (direction==DIR_VERTICAL&&(nodeDesPos < rimTop || nodeDesPos > rimBottom)) || (direction==DIR_HORIZONTAL&&(nodeDesPos < rimLeft || nodeDesPos > rimRight)) ){
					float overflow ;
					float ratio ;
					if( direction == DIR_VERTICAL ){
						if( nodeDesPos < rimTop){
							overflow = Math.abs(nodeDesPos-rimTop);
						} else{
							overflow = Math.abs(rimBottom-nodeDesPos);
						}
						ratio = 1 - overflow  / (1.5f*Common.viewHeight);
					} else{
						if( nodeDesPos < rimLeft){
							overflow = Math.abs(nodeDesPos-rimLeft);
						} else{
							overflow = Math.abs(rimRight-nodeDesPos);
						}
						ratio = 1- overflow  / (1.5f*Common.viewWidth);
					}
					if( ratio > 1 ){
						ratio = 1;
					} else if( ratio < 0 ){
						ratio = 0;
					}
					float delta = ratio*overflow;
					if( direction == DIR_VERTICAL ){
						if( nodeDesPos < rimTop ){
							nodeDesPos = rimTop-delta;
						} else{
							nodeDesPos = rimBottom+delta;
						}
					} else{
						if( nodeDesPos < rimLeft ){
							nodeDesPos = rimLeft - delta;
						} else{
							nodeDesPos = rimRight + delta ;
						}
					}
				}
				if( direction == DIR_VERTICAL ){
					frameDeltaPos = (nodeDesPos-scrollNode.getScrollY())/(duration/Common.INTERVAL_UPDATE);
				} else{
					frameDeltaPos = (nodeDesPos-scrollNode.getScrollX())/(duration/Common.INTERVAL_UPDATE);
				}
			}
			
			touchPPrePosX = touchPrePosX;
			touchPPrePosY = touchPrePosY;
			touchPrePosX = x;
			touchPrePosY = y;
		} else if( motionEvent.getAction() == MotionEvent.ACTION_UP ) {
			state = ST_INERTIA;
			// If the finger lifted at the same point as the last move, that sample has no travel,
			// so the sample one step earlier is used for speed.
			if( preEventAction == MotionEvent.ACTION_MOVE && XTool.isEqual(x, touchPrePosX)&&XTool.isEqual(y, touchPrePosY) ){
				pTouchX = touchPPrePosX;
				pTouchY = touchPPrePosY;
				pNodeX = nodePPrePosX;
				pNodeY = nodePPrePosY;
				pTime = ppreTime;
				if( btnGroupCards != null ){
					btnGroupCards.handleEvent(motionEvent);
				}
			} else{
				pTouchX = touchPrePosX;
				pTouchY = touchPrePosY;
				pNodeX = nodePrePosX;
				pNodeY = nodePrePosY;
				pTime = preTime;
				if( btnGroupCards != null ){
					btnGroupCards.handleEvent(motionEvent);
				}
			}
			// Staying within 1 px of both the down point and the sample point counts as a tap, so
			// no inertia starts.
			if( XTool.isEqual(touchStartPosX ,x,1) && XTool.isEqual(touchStartPosY, y,1) && XTool.isEqual(pTouchX, x, 1) && XTool.isEqual(pTouchY, y, 1) ){
				state = ST_STOP;
			} else{
				// Speed from the sample to the release in px/s, with the time floored at one 33 ms
				// frame so near-simultaneous events cannot give huge speeds.
				float deltaTime = (System.currentTimeMillis()-pTime)/1000f;
				if( deltaTime < 0.033f ){
					deltaTime = 0.033f;
				}
				if( direction == DIR_VERTICAL ){
					speed = (y-pTouchY)/deltaTime;
				} else{
					speed = (x-pTouchX)/deltaTime;
				}
				speedPositive = (speed > 0);
				if( Math.abs(speed) > DEFAULT_MAX_SPEED ){
					speed = DEFAULT_MAX_SPEED*((speedPositive)?1:-1);
				}
				elapsed = 0;
				// Uniform deceleration from speed to 0: t = |v|/a seconds and distance = t*v/2;
				// 1200 px/s gives 1.2 s and 720 px, then 1200 ms for cycle.
				duration = Math.abs( speed / acceleration) ;
				deltaPos = duration * speed/2;  //v0 = 始初速度。  vt = 0; a = 加速度；所以可以推导：s = (v0 • (vt + v0)) / (2 • a)  =  ½a(t^2) =  1/2vt =  v0^2/(2a).
				duration = duration*1000;
				if( direction == DIR_VERTICAL ){
					nodeDesPos = pNodeY + deltaPos;
				} else{
					nodeDesPos = pNodeX + deltaPos;
				}
				// The cushion stays 0 if the predicted stop is inside the rims; otherwise it is
				// half the predicted overshoot, capped at 50 (overshoot 30 gives 15, overshoot 80
				// gives 50).
				cushionRange = 0;
				
				if( direction == DIR_VERTICAL&&(nodeDesPos < rimTop || nodeDesPos > rimBottom) || direction == DIR_HORIZONTAL&&(nodeDesPos < rimLeft || nodeDesPos > rimRight) ){
					float abs;
					if( direction == DIR_VERTICAL ){
						if( nodeDesPos < rimTop ){
							abs = Math.abs(rimTop-nodeDesPos);
						} else{
							abs = Math.abs(nodeDesPos-rimBottom);
						}
					} else{
						if( nodeDesPos < rimLeft ){
							abs = Math.abs( rimLeft-nodeDesPos);
						} else{
							abs = Math.abs(nodeDesPos-rimRight);
						}
					}
					if( abs > DEFAULT_CUSHION_RANGE ){
						cushionRange = DEFAULT_CUSHION_RANGE;//如果越界了，量如果太大，则按默认缓冲值作接。
					} else{
						cushionRange = abs/2;//如果越界量不大，则按越界量的一半作接。
					}
				}
			}
		}
	}
	/**
	 * Action and times of the last down or move events, used at release to pick the speed sample.
	 */
	int preEventAction;
	long preTime;    //上次事件时刻。
	long ppreTime;
	
	public void setButtonGroup(XButtonGroup buttonGroup){
		btnGroupCards = buttonGroup;
	}
	
	public void setCardLengh(int length){
		cardLength = length;
	}
	
	public void setDirection(int direction){
		this.direction = direction;
	}
	
	public void setRimBottom(float rimBottom) {
		this.rimBottom = rimBottom;
	}

	public void setRimLeft(float rimLeft) {
		this.rimLeft = rimLeft;
	}

	public void setRimRight(float rimRight) {
		this.rimRight = rimRight;
	}

	public void setRimTop(float rimTop) {
		this.rimTop = rimTop;
	}
	
	/**
	 * Bounds are exclusive; touches outside them are not passed to the button group and only
	 * trigger the snap-back check in handleEvent.
	 */
	public void setTouchRage(float left, float top, float right, float bottom){
		touchLeft = left;
		touchTop = top;
		touchRight = right;
		touchBottom = bottom;
	}
}
