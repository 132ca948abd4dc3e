package speedbase.android.realbotou.com;

import java.io.Serializable;

/**
 * 道具组: gid, texture under item/, quad width and length; vertical 1 stands the quad up.
 */
public class RoadItemGroupData implements Serializable {

    private static final long serialVersionUID = 1L;

    public int gid;
    /**
     * Only the name under item/, not a full asset path.
     */
    public String tex;
    public float width;
    public float length;
    public int vertical;

    /**
     * Sets vertical to 0, so the quad is not stood up.
     */
    public RoadItemGroupData( int gid, String tex, float width, float length ) {
        this( gid, tex, width, length, 0 );
    }

    public RoadItemGroupData( int gid, String tex, float width, float length, int vertical ) {
        this.gid = gid;
        this.tex = tex;
        this.width = width;
        this.length = length;
        this.vertical = vertical;
    }
}
