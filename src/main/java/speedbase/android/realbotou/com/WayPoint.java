package speedbase.android.realbotou.com;

import com.threed.jpct.Logger;
import com.threed.jpct.SimpleVector;

import java.io.Serializable;

/**
 * 航点: the start of one road segment. The segment runs from pos to the next way point's pos and
 * covers the track distances [distance - length, distance].
 * Heading: angleH is measured from +x towards +z, so the segment points along
 * (cosV * cosH, -sinV, cosV * sinH); a positive angleV climbs (y grows downward).
 * SimpleVector.rotateY(angleH) turns +x, and Object3D.rotateY(PI/2 - angleH) turns an object's +z,
 * onto that heading.
 */
public class WayPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    public int index;

    public SimpleVector pos;

    public float length;

    /**
     * The track distance at the segment's end; the segment covers [distance - length, distance].
     */
    public float distance;

    public float angleH;
    public float angleV;
    /**
     * posAside reads these cached values, not the angles, so they must be updated together with
     * angleH and angleV.
     */
    public float cosH;
    public float sinH;
    public float cosV;
    public float sinV;

    /** 小地图坐标 in [0,1] */
    public float mapX;
    public float mapZ;

    /**
     * The point forward along this segment and aside across it, positive to the right, i.e.
     * along (sinH, 0, -cosH).
     */
    public SimpleVector posAside( float forward, float aside ) {
        // Example: with angleH 0 and angleV 0, forward 10 and aside 2 give pos + (10, 0, -2).
        return new SimpleVector(
                pos.x + forward * cosV * cosH + aside * sinH,
                pos.y - forward * sinV,
                pos.z + forward * cosV * sinH - aside * cosH );
    }

    public void log() {
        Logger.log( "wp[ " + index + " ] pos = " + pos + ", length = " + length + ", distance = " + distance
                + ", angleH = " + angleH + ", angleV = " + angleV );
    }
}
