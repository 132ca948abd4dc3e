/*
 * Tests RoadBuilder against the four-way-point track from RoadDataTest.track() by reading the
 * triangles that RoadBuilder files in the TriFaceObj singleton under each TriFaceObjType. That
 * store is shared, so clear() empties it before each test, and some tests call it again partway
 * through so that a second build is checked on its own. assertFace compares a triangle's three
 * vertices as SimpleVector strings. The expected coordinates use jPCT's y-down axes, so the road
 * at y = -1 lies one unit above the ground at y = 0.
 */
package speedbase.android.realbotou.com;

import static org.junit.Assert.*;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

public class RoadBuilderTest {

    /**
     * One SubTex goes to every builder call; the assertions check only vertex positions, not
     * texture coordinates.
     */
    static final SubTex ST = new SubTex( 0, 0, 1, 1 );

    /** Flat ground at y = 0, one unit below the track. */
    static Object3D ground() {
        Object3D g = new Object3D( 2 );
        SimpleVector a = new SimpleVector( -50, 0, -50 ), b = new SimpleVector( 50, 0, -50 );
        SimpleVector c = new SimpleVector( 50, 0, 50 ), d = new SimpleVector( -50, 0, 50 );
        g.addTriangle( a, 0, 0, b, 1, 0, c, 1, 1 );
        g.addTriangle( a, 0, 0, c, 1, 1, d, 0, 1 );
        return g;
    }

    RoadBuilder rb = new RoadBuilder( RoadDataTest.track() );

    /**
     * Returns an empty list for a type with no faces yet, so a size check gives 0 instead of
     * failing on null.
     */
    ArrayList<TriFaceObj.TriFace> faces( TriFaceObjType type ) {
        ArrayList<TriFaceObj.TriFace> list = TriFaceObj.getInstance().faces.get( type );
        return list == null ? new ArrayList<TriFaceObj.TriFace>() : list;
    }

    static void assertFace( TriFaceObj.TriFace f, String expected ) {
        assertEquals( expected, f.v[ 0 ] + " " + f.v[ 1 ] + " " + f.v[ 2 ] );
    }

    @Before
    public void clear() {
        TriFaceObj.getInstance().faces.clear();
    }

    @Test
    public void geometry() {
        // The expected values show norm wrapping into range: 4 - 2π = -2.2831853 and -4 + 2π =
        // 2.2831853.
        assertEquals( -2.2831853f, F.norm( 4f ), 1e-5f );
        assertEquals( 2.2831853f, F.norm( -4f ), 1e-5f );
        assertEquals( (float) Math.PI / 2, F.angle( 90 ), 1e-6f );
        assertEquals( 1f, F.getHeight( ground(), new SimpleVector( 3, -1, 4 ) ), 1e-4f );
        assertEquals( Object3D.COLLISION_NONE - 100f, F.getHeight( ground(), new SimpleVector( 60, -1, 0 ) ), 1 );
    }

    @Test
    public void roadAndFence() {
        rb.roadInfo.setRoadWidth( 4 );
        rb.createRoad( ST, 0 );
        // Eight triangles means two per way point across the four way points.
        assertEquals( 8, faces( TriFaceObjType.ROAD ).size() );
        // way point 1 turns left onto +z, so its left edge lies inside the square
        assertFace( faces( TriFaceObjType.ROAD ).get( 0 ), "(8.0,-1.0,0.0) (0.0,-1.0,2.0) (12.0,-1.0,0.0)" );
        // closing strip, from the last way point back to the first
        assertFace( faces( TriFaceObjType.ROAD ).get( 7 ), "(0.0,-1.0,-2.0) (2.0,-1.0,10.0) (-2.0,-1.0,10.0)" );

        rb.createRoadFence( ST, 0, 0, 0, 1, 3, 1 );
        assertEquals( 8, faces( TriFaceObjType.FENCE_LEFT ).size() );
        // Fence vertices run from y = -1 up to y = -2, one unit above the road surface.
        assertFace( faces( TriFaceObjType.FENCE_LEFT ).get( 0 ), "(7.0,-1.0,0.0) (7.0,-2.0,0.0) (0.0,-2.0,3.0)" );
        assertFace( faces( TriFaceObjType.FENCE_RIGHT ).get( 0 ), "(13.0,-2.0,0.0) (0.0,-1.0,-3.0) (0.0,-2.0,-3.0)" );

        // a range shorter than its step is built as one step
        clear();
        rb.createRoadFence( ST, 0, 5, 10, 1, 3, 1 );
        // Two triangles make a single quad, running from x = 5 to x = 0 at z = 3.
        assertEquals( 2, faces( TriFaceObjType.FENCE_LEFT ).size() );
        assertFace( faces( TriFaceObjType.FENCE_LEFT ).get( 0 ), "(5.0,-1.0,3.0) (5.0,-2.0,3.0) (0.0,-2.0,3.0)" );
    }

    @Test
    public void terraceAndTunnelStandOnTheGround() {
        rb.createTerrace( ground(), ST, ST, 0, 20, 5, 1, 3, 1 );
        assertEquals( 10, faces( TriFaceObjType.TERRACE_LEFT ).size() );
        assertEquals( 10, faces( TriFaceObjType.TERRACE_RIGHT ).size() );
        // The top edge is lifted to y = -2, and the lower vertices sit on the ground at y = 0.
        assertFace( faces( TriFaceObjType.TERRACE_LEFT ).get( 0 ), "(0.0,-2.0,3.0) (0.0,0.0,3.0) (5.0,0.0,3.0)" );
        // end piece at start, from the lifted edge down to the ground
        assertFace( faces( TriFaceObjType.TERRACE_LEFT ).get( 8 ), "(0.0,-2.0,-3.0) (0.0,0.0,-3.0) (0.0,0.0,-6.0)" );

        clear();
        rb.createTunnel( ground(), ST, ST, 0, 20, 5, 1, 3, 4, 3 );
        assertEquals( 32, faces( TriFaceObjType.TUNNEL_LEFT ).size() );
        assertEquals( 28, faces( TriFaceObjType.TUNNEL_RIGHT ).size() );
        // Counts ceiling triangles, meaning those whose three vertices all lie at y = -5, four
        // units above the road.
        int ceiling = 0;
        for ( TriFaceObj.TriFace f : faces( TriFaceObjType.TUNNEL_LEFT ) )
            if ( f.v[ 0 ].y == -5 && f.v[ 1 ].y == -5 && f.v[ 2 ].y == -5 )
                ceiling++;
        assertEquals( 8, ceiling );
    }

    @Test
    public void repeatablePlanesAreEvenlySpaced() {
        rb.addPlaneRepeatable( ground(), ST, 12, 3, 0, 0, 0, 2, 2, 0, 1, 0 );
        ArrayList<TriFaceObj.TriFace> right = faces( TriFaceObjType.DECO_RIGHT );
        assertEquals( 6, right.size() );
        assertEquals( 6, faces( TriFaceObjType.DECO_LEFT ).size() );
        // Integer division i / 2 gives each pair of triangles (one plane) the same distance. The
        // planes are spaced at 40 / 3, the track's full distance of 40 divided by 3.
        for ( int i = 0; i < 6; i++ )
            assertEquals( 40f / 3 * (i / 2), right.get( i ).distance, 1e-4f );
        // planes stand on the ground three units right of the road and along it
        assertFace( right.get( 1 ), "(1.0,-2.0,-3.0) (-1.0,0.0,-3.0) (1.0,0.0,-3.0)" );
        // The second plane, at distance 40/3 ≈ 13.3, falls in way point 1's span [10, 20] on the
        // leg at x = 10. With the three-unit offset, every vertex lands at x = 13.
        for ( SimpleVector v : right.get( 3 ).v )
            assertEquals( 13f, v.x, 1e-4f );
    }
}
