/*
 * Cycles through its actions forever on one object, passing each finished action's leftover
 * seconds into the next so no time is lost between them. step always returns -1, so an
 * ActionExecutor never drops it.
 */
package com.gameley.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * 永远重复: runs the actions one after another, over and over.
 */
public class ActionRepeadForever extends ActionBase {

    public static ActionRepeadForever create( ActionBase[] actions ) {
        return new ActionRepeadForever( actions );
    }

    private final ActionBase[] actions;
    private int current;

    private ActionRepeadForever( ActionBase[] actions ) {
        this.actions = actions;
    }

    @Override
    public void start( Object3D obj ) {
        super.start( obj );
        current = 0;
        actions[current].start( obj );
    }

    @Override
    public float step( float dt ) {
        float left = actions[current].step( dt );
        // Several short actions may finish within one dt; the loop runs each new one on the
        // leftover until one is still going.
        while ( left >= 0 ) {
            current = (current + 1) % actions.length;
            actions[current].start( target );
            left = actions[current].step( left );
        }
        return -1;
    }
}
