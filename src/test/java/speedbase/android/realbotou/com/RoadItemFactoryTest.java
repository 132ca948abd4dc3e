/*
 * Places the test level's items on the test track and checks where they landed by casting rays
 * with Object3D.calcMinDistance, which returns COLLISION_NONE on a miss. UserData's game-teach
 * flag for step 15 controls the arrows. When the step is done the world holds only the two items;
 * when it is not, two more objects are added, and they move as update advances. Each test gets a
 * new map and World, and A5Game is set up before each test.
 */
package speedbase.android.realbotou.com;

import static org.junit.Assert.*;

import a5game.client.A5Game;

import com.gameley.race.data.UserData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class RoadItemFactoryTest {

    /**
     * Unit ray directions. y points down in jPCT, so DOWN is +y.
     */
    static final SimpleVector DOWN = new SimpleVector( 0, 1, 0 ), WEST = new SimpleVector( -1, 0, 0 ), EAST = new SimpleVector( 1, 0, 0 );

    MapComponent map = new MapComponent();
    World world = new World();

    @Before
    public void setUp() {
        Robolectric.buildActivity( A5Game.class ).setup();
        map.roadInfo = RoadDataTest.track();
    }

    /**
     * The teach flag is set before the factory is built and placed, so placement sees it.
     */
    RoadItemFactory place( boolean teachDone ) {
        UserData.instance().setGameTeach( 15, teachDone );
        RoadItemFactory f = new RoadItemFactory( RoadDataTest.level() );
        f.place( world, map );
        return f;
    }

    static boolean hits( Object3D o, float x, float y, float z, SimpleVector dir ) {
        return o.calcMinDistance( new SimpleVector( x, y, z ), dir ) < Object3D.COLLISION_NONE;
    }

    @Test
    public void itemsLieAtTheirWayPointsAlongTheRoad() {
        RoadItemFactory f = place( true );
        assertEquals( 2, f.objs.size() ); // gid 9 has no group
        assertEquals( 2, world.getSize() );
        Object3D flat = f.objs.get( 0 ), upright = f.objs.get( 1 );
        assertEquals( TextureManager.getInstance().getTextureID( "speedup.png" ), flat.getPolygonManager().getPolygonTexture( 0 ) );
        assertNotEquals( -1, flat.getPolygonManager().getPolygonTexture( 0 ) );
        // 2 x 6 quad 5 along way point 0 (heading +x), 0.15 above the road at y = -1
        assertEquals( 8.85f, flat.calcMinDistance( new SimpleVector( 5, -10, 0 ), DOWN ), 1e-4f );
        // The quad spans x 2 to 8 and z -1 to 1. So (7.5, 0) hits, and z = 1.5 misses.
        assertTrue( hits( flat, 7.5f, -10, 0, DOWN ) );
        assertFalse( hits( flat, 5, -10, 1.5f, DOWN ) );
        // 2 wide, 3 tall, 5 along way point 2 (heading -x), 2 to its right at z = 12, facing the driver
        assertEquals( 3f, upright.calcMinDistance( new SimpleVector( 8, -2, 12 ), WEST ), 1e-4f );
        assertFalse( hits( upright, 8, -2, 13.5f, WEST ) );
        assertFalse( hits( upright, 8, -4.5f, 12, WEST ) );
    }

    @Test
    public void arrowsBobOnlyUntilTutorialStepDone() {
        RoadItemFactory f = place( false );
        // Two items plus two arrows.
        assertEquals( 4, world.getSize() );
        Object3D arrow = null;
        // If several names start with "10", the last one found is kept.
        for ( Object3D o : Collections.list( world.getObjects() ) )
            if ( o.getName().startsWith( "10" ) )
                arrow = o;
        // the last arrow, over the upright item at (5, -1, 12): its tip at y = -1.1, 1.2 tall
        assertTrue( hits( arrow, 0, -2, 12, EAST ) );
        // After 0.4 the arrow has moved up, so the ray at y = -2 misses and the one at y = -3
        // hits. After a further 0.5 it is back over y = -2.
        f.update( 0.4f );
        assertFalse( hits( arrow, 0, -2, 12, EAST ) );
        assertTrue( hits( arrow, 0, -3, 12, EAST ) );
        f.update( 0.5f );
        assertTrue( hits( arrow, 0, -2, 12, EAST ) );
    }
}
