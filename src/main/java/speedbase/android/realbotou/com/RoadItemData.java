package speedbase.android.realbotou.com;

import java.io.Serializable;

/**
 * 道具: group gid, track distance and offset across the road.
 */
public class RoadItemData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Links the item to the RoadItemGroupData with the same gid, which supplies its texture and
     * size.
     */
    public int gid;
    public float distance;
    public float offset;

    public RoadItemData( int gid, float distance, float offset ) {
        this.gid = gid;
        this.distance = distance;
        this.offset = offset;
    }
}
