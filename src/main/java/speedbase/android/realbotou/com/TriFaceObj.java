/*
 * Collects triangles in one shared instance, grouped by TriFaceObjType. Each add call copies the
 * three vertices into a new TriFace together with the track distance and a flat UV array, then
 * appends it to the list for that type. Callers read the public faces map directly, and nothing
 * here clears it, so the lists keep growing across calls.
 */
package speedbase.android.realbotou.com;

import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * 三角面收集器: the triangles RoadBuilder makes, kept by type.
 */
public class TriFaceObj {

    /** One triangle: the track distance it belongs to, its three vertices and their UVs. */
    public static class TriFace {
        public final float distance;
        public final SimpleVector[] v;
        public final float[] uv;

        TriFace( float distance, SimpleVector[] v, float[] uv ) {
            this.distance = distance;
            this.v = v;
            this.uv = uv;
        }
    }

    private static final TriFaceObj instance = new TriFaceObj();

    public static TriFaceObj getInstance() {
        return instance;
    }

    public final EnumMap<TriFaceObjType, ArrayList<TriFace>> faces = new EnumMap<TriFaceObjType, ArrayList<TriFace>>( TriFaceObjType.class );

    public void add( TriFaceObjType type, float distance, SimpleVector p1, float u1, float v1, SimpleVector p2, float u2, float v2,
            SimpleVector p3, float u3, float v3 ) {
        ArrayList<TriFace> list = faces.get( type );
        // EnumMap.get gives null for a type with no faces yet, so that type's list is created on
        // its first add.
        if ( list == null ) {
            list = new ArrayList<TriFace>();
            faces.put( type, list );
        }
        // The vertices are copied through new SimpleVector(p), so later changes to the caller's
        // vectors don't reach stored faces; the UVs are stored in the order u1, v1, u2, v2, u3,
        // v3.
        list.add( new TriFace( distance, new SimpleVector[] { new SimpleVector( p1 ), new SimpleVector( p2 ), new SimpleVector( p3 ) },
                new float[] { u1, v1, u2, v2, u3, v3 } ) );
    }
}
