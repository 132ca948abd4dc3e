/*
 * Reads the resources /speedbase/track.txt and /speedbase/level.txt into RoadInfo and LevelData.
 * It checks the parsed fields, lookups by distance along the track, and serialize/deserialize
 * round trips through temp files. The asserted positions put the track's four way points on a
 * 10-unit square at y = -1, for a full distance of 40. RoadBuilderTest, RoadExample and
 * RoadItemFactoryTest all build on track() and level().
 */
package speedbase.android.realbotou.com;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;

public class RoadDataTest {

    static RoadInfo track() {
        return new RoadInfo( RoadDataTest.class.getResourceAsStream( "/speedbase/track.txt" ) );
    }

    static LevelData level() {
        return LevelData.read( RoadDataTest.class.getResourceAsStream( "/speedbase/level.txt" ) );
    }

    /**
     * serialize takes a path, so the temp file is returned as one; deleteOnExit removes it when
     * the JVM ends.
     */
    static String tmp() throws Exception {
        File f = File.createTempFile( "road", ".ser" );
        f.deleteOnExit();
        return f.getPath();
    }

    @Test
    public void roadInfoReadsFindsWrapsMapsAndRoundTrips() throws Exception {
        RoadInfo ri = track();
        assertEquals( 4, ri.wpCount );
        assertEquals( 40f, ri.fullDistance, 0 );
        WayPoint wp = ri.get( 1 );
        assertEquals( "(10.0,-1.0,0.0)", wp.pos.toString() );
        // Way point 1 heads along +z, so angleH is π/2 and sinH is sin(π/2) = 1.
        assertEquals( 1.5707964f, wp.angleH, 0 );
        assertEquals( 1f, wp.sinH, 0 );
        // distance 15 lies in way point 1's span [10, 20]
        assertEquals( 1, ri.getNearestIndex( 15 ) );
        assertEquals( 5f, ri.getForward( 15 ), 1e-4f );
        assertEquals( 5f, ri.getForward( 95 ), 1e-4f );
        // -5 is expected to wrap to 35, in way point 3's span [30, 40], so the forward distance is
        // 35 - 30 = 5.
        assertSame( ri.get( 3 ), ri.getLastWayPoint( -5 ) );
        assertEquals( 5f, ri.getForward( -5 ), 1e-4f );
        assertEquals( 1f, ri.get( 0 ).mapX, 0 );
        assertEquals( 0f, ri.get( 2 ).mapX, 0 );
        assertEquals( 0f, ri.get( 3 ).mapZ, 0 );

        // A width of 4 gives roadHalfWidth 2 after the round trip.
        ri.setRoadWidth( 4 );
        String f = tmp();
        ri.serialize( f );
        RoadInfo back = RoadInfo.deserialize( new FileInputStream( f ) );
        assertEquals( 4, back.size() );
        assertEquals( 2f, back.roadHalfWidth, 0 );
        assertEquals( "(0.0,-1.0,10.0)", back.get( 3 ).pos.toString() );
    }

    @Test
    public void reversedTrackRunsBackFromTheSameStart() throws Exception {
        byte[] file = RoadDataTest.class.getResourceAsStream( "/speedbase/track.txt" ).readAllBytes();
        // With a "reverse" line in front of the same file, the track is expected to run backwards
        // from the same start at (0, -1, 0), with the full distance unchanged.
        RoadInfo ri = new RoadInfo( new ByteArrayInputStream( ("reverse\n" + new String( file )).getBytes() ) );
        assertEquals( 40f, ri.fullDistance, 0 );
        assertEquals( "(0.0,-1.0,0.0)", ri.start.toString() );
        assertEquals( 0, ri.getNearestIndex( 5 ) );
        // 5 along the reversed track is 35 along the track, as LevelData.reverseItems mirrors items
        RoadInfo fwd = track();
        assertEquals( fwd.getLastWayPoint( 35 ).posAside( fwd.getForward( 35 ), 0 ).toString(),
                ri.getLastWayPoint( 5 ).posAside( ri.getForward( 5 ), 0 ).toString() );
        assertEquals( 3, ri.getNearestIndex( 35 ) );
    }

    @Test
    public void levelReadsUntilBadNumberAndRoundTrips() throws Exception {
        LevelData ld = level();
        assertEquals( 3, ld.round );
        assertEquals( 0, ld.getGroup( 1 ).vertical );
        assertEquals( 1, ld.getGroup( 2 ).vertical );
        assertEquals( 6f, ld.getGroup( 1 ).length, 0 );
        assertEquals( 3, ld.items.size() );
        assertEquals( 2f, ld.items.get( 1 ).offset, 0 );
        // The second pos line has a non-number, so only the first item is kept. The later round=2
        // is expected to have no effect, which leaves round at 1.
        LevelData bad = LevelData.read( new ByteArrayInputStream( "pos=1,5,0\npos=1,x,0\nround=2\n".getBytes() ) );
        assertEquals( 1, bad.items.size() );
        assertEquals( 1, bad.round );

        String f = tmp();
        ld.serialize( f );
        LevelData back = LevelData.deserialize( new FileInputStream( f ) );
        assertEquals( "speedup.png", back.getGroup( 2 ).tex );
        assertEquals( 25f, back.items.get( 1 ).distance, 0 );
    }

    @Test
    public void mapComponentRoundTripsWithTerrain() throws Exception {
        // A MapComponent bundles the track, the level and the terrain entries, and all three are
        // checked after one serialize/deserialize.
        MapComponent mc = new MapComponent();
        mc.roadInfo = track();
        mc.level = level();
        mc.addTerrain( "hill", "grass.png", 2.5f );
        String f = tmp();
        mc.serialize( f );
        MapComponent back = MapComponent.deserialize( new FileInputStream( f ) );
        assertEquals( "grass.png", back.terrain.get( 0 ).textureInfo );
        assertEquals( 2.5f, back.terrain.get( 0 ).offset, 0 );
        assertEquals( 40f, back.roadInfo.fullDistance, 0 );
        assertEquals( 3, back.level.items.size() );
    }
}
