/*
 * Moves a jPCT object in a straight line between two fixed points over a set time. start places it
 * at the first point, and each step advances the elapsed time. Once the end is reached, step
 * reports the unused seconds, so a repeating owner can carry them into the next action.
 */
package com.gameley.jpct.action3d;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 移动: moves the object evenly from one position to another in the given seconds.
 */
public class ActionMoveTo extends ActionBase {

    public static ActionMoveTo create( SimpleVector from, SimpleVector to, float seconds ) {
        return new ActionMoveTo( from, to, seconds );
    }

    private final SimpleVector from;
    private final SimpleVector to;
    private final float duration;
    private float elapsed;

    private ActionMoveTo( SimpleVector from, SimpleVector to, float duration ) {
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    @Override
    public void start( Object3D obj ) {
        super.start( obj );
        elapsed = 0;
        moveTo( 0 );
    }

    @Override
    public float step( float dt ) {
        elapsed += dt;
        moveTo( Math.min( elapsed / duration, 1f ) );
        // E.g. duration 2, elapsed 1.8 and dt 0.5 give elapsed 2.3, the object at the end point,
        // and a return of 0.3.
        return elapsed >= duration ? elapsed - duration : -1;
    }

    private void moveTo( float t ) {
        // Clearing first makes the translation absolute instead of adding to the previous one.
        target.clearTranslation();
        target.translate( from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t );
    }
}
