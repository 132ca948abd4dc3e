package com.gameley.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * 3D 动作: changes an object over time.
 */
public abstract class ActionBase {

    protected Object3D target;

    /** Starts (again) on obj. */
    public void start( Object3D obj ) {
        // Subclasses call this first, because step works on target.
        target = obj;
    }

    /**
     * Runs dt seconds on; returns the seconds of dt left over once the action has ended, or a
     * negative number while it goes on.
     */
    public abstract float step( float dt );
}
