package a5game.motion;

/**
 * What a motion moves: a node's position and scale.
 */
public interface XMotionNode {
	/**
	 * Position and scale are all that XMoveBy and XScaleTo change.
	 */
	float getPosX();
	
	float getPosY();
	
	void setPos(float x, float y);
	
	float getScaleX();
	
	float getScaleY();
	
	void setScaleX(float scaleX);
	
	void setScaleY(float scaleY);
}
