/*
 * Builds the road, fence and terrace from the test track with the same calls RoadBuilderTest uses,
 * and prints the triangle count for each TriFaceObjType. It then places the level's items into a
 * new World with RoadItemFactory and prints each item's name and position. A5Game is set up under
 * Robolectric first, as RoadItemFactoryTest also does before placing items.
 */
package speedbase.android.realbotou.com;

import a5game.client.A5Game;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reads the test track and level, builds the road and places the items: mvn -q test -Dtest=RoadExample */
@RunWith( RobolectricTestRunner.class )
public class RoadExample {

    @Test
    public void build() {
        Robolectric.buildActivity( A5Game.class ).setup();
        MapComponent map = new MapComponent();
        map.roadInfo = RoadDataTest.track();
        map.roadInfo.setRoadWidth( 4 );
        map.level = RoadDataTest.level();
        System.out.println( "track: " + map.roadInfo.wpCount + " way points, " + map.roadInfo.fullDistance + " long" );

        RoadBuilder rb = new RoadBuilder( map.roadInfo );
        SubTex st = new SubTex( 0, 0, 1, 1 );
        rb.createRoad( st, 0 );
        rb.createRoadFence( st, 0, 0, 0, 1, 3, 1 );
        rb.createTerrace( RoadBuilderTest.ground(), st, st, 0, 20, 5, 1, 6, 1 );
        // Nothing clears the TriFaceObj singleton here, so the counts include any faces already
        // added in the same JVM.
        for ( TriFaceObjType type : TriFaceObj.getInstance().faces.keySet() )
            System.out.println( type + ": " + TriFaceObj.getInstance().faces.get( type ).size() + " triangles" );

        World world = new World();
        RoadItemFactory items = new RoadItemFactory( map.level );
        items.place( world, map );
        for ( Object3D o : items.objs )
            System.out.println( "item " + o.getName() + " at " + o.getTranslation() );
        // Every object in the world that is not in items.objs is counted as a tutorial arrow.
        System.out.println( "world: " + world.getSize() + " objects, " + (world.getSize() - items.objs.size()) + " of them tutorial arrows" );
    }
}
