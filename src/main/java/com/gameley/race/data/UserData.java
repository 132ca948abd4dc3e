/*
 * A single shared instance that records which tutorial steps are done, as a set of step numbers.
 * Marking a step done twice, or clearing one that is not set, changes nothing.
 */
package com.gameley.race.data;

import java.util.HashSet;

/**
 * 玩家数据: which tutorial (教学) steps are done.
 */
public class UserData {

    private static final UserData instance = new UserData();

    public static UserData instance() {
        return instance;
    }

    private final HashSet<Integer> gameTeachDone = new HashSet<Integer>();

    /** Whether tutorial step is done. */
    public boolean isGameTeach( int step ) {
        return gameTeachDone.contains( step );
    }

    public void setGameTeach( int step, boolean done ) {
        if ( done )
            gameTeachDone.add( step );
        else
            gameTeachDone.remove( step );
    }
}
