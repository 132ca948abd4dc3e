package com.gameley.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * 动作执行器: runs one action on its object, a step each update.
 */
public class ActionExecutor {

    private final Object3D obj;
    private ActionBase action;

    public ActionExecutor( Object3D obj ) {
        this.obj = obj;
    }

    public void runAction( ActionBase action ) {
        // Replaces the running action without ending it.
        this.action = action;
        action.start( obj );
    }

    public void update( float dt ) {
        // Any non-negative result ends the action, and the leftover time is dropped.
        if ( action != null && action.step( dt ) >= 0 )
            action = null;
    }
}
