/*
 * Stores the track as a list of waypoints, each ending a segment: distance is the cumulative track
 * distance at its end and length is the segment's own span, so a segment covers distance-length up
 * to distance. A travelled distance is wrapped into one lap; getNearestIndex then finds its
 * segment, and getForward finds the offset inside it. The text constructor reads the waypoints,
 * optionally reverses them, fixes fullDistance and start, then runs calcMap, which fits the
 * waypoints into a unit square for the minimap.
 */
package speedbase.android.realbotou.com;

import com.threed.jpct.Logger;
import com.threed.jpct.SimpleVector;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 赛道数据
 */
public class RoadInfo
        extends ArrayList<WayPoint>
        implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Set to size() after text loading; log and logWP loop up to this count rather than size().
     */
    public int wpCount = 0; // 航点数

    /**
     * 路宽
     */
    public float roadWidth = 0.0f;
    /**
     * Field initializers run while roadWidth is 0, so these start at -1 and -0.5; setRoadWidth
     * recomputes both without the -1, e.g. width 10 gives 5 and 2.5.
     */
    public float roadHalfWidth = roadWidth / 2 - 1.0f;
    public float roadQuarterWidth = roadHalfWidth / 2.0f;

    public float fullDistance = 0; // 所有路程

    public SimpleVector start = null;

    /**
     * Counter for the next waypoint's index, advanced only by the text constructor.
     */
    int index = 0;

    boolean reverse = false; // 反转赛道

    public RoadInfo() {
        super();
    }

    /**
     * Reads "v" lines: "v" then 15 tab-separated numbers x, y, z, length, distance, four unused,
     * angleH, angleV, cosH, sinH, cosV, sinV.
     */
    public RoadInfo( InputStream ins ) {
        String temp;
        BufferedReader reader = new BufferedReader( new InputStreamReader( ins ) );
        reverse = false;
        try {

            while ( (temp = reader.readLine()) != null ) {
                temp = temp.trim();
                if ( temp.length() <= 0 )
                    continue;

                else if ( temp.startsWith( "reverse" ) ) {
                    // Any line beginning with "reverse" turns the whole track round after reading.
                    reverse = true;
                }
                else if ( temp.startsWith( "v" ) ) {
                    // Fields must be separated by single tabs; the leading v is cut off first.
                    String cmd_v[] = temp.substring( 1 ).trim().split( "\t" );
                    WayPoint wp = new WayPoint();
                    // index records file order and is not renumbered when the list is reversed.
                    wp.index = index;
                    wp.pos = new SimpleVector( 
                            Float.parseFloat( cmd_v[ 0 ] ), 
                            Float.parseFloat( cmd_v[ 1 ] ), 
                            Float.parseFloat( cmd_v[ 2 ] ) );
                    wp.length = Float.parseFloat( cmd_v[ 3 ] );
                    wp.distance = Float.parseFloat( cmd_v[ 4 ] );
                    // Numbers 5 to 8 are skipped; a "v" line with fewer than 15 numbers throws.
                    wp.angleH = Float.parseFloat( cmd_v[ 9 ] );
                    wp.angleV = Float.parseFloat( cmd_v[10 ] );
                    wp.cosH = Float.parseFloat( cmd_v[11 ] );
                    wp.sinH = Float.parseFloat( cmd_v[12 ] );
                    wp.cosV = Float.parseFloat( cmd_v[13 ] );
                    wp.sinV = Float.parseFloat( cmd_v[14 ] );
                    this.add( wp );
                    ++index;
                }
            }
        }
        catch ( IOException ioe ) {
        }

        wpCount = size();
        if ( reverse ) {
            Collections.reverse( this );
            // Driven backwards from the same start: each span now runs from the far end of its old
            // span, turned round, and the distances are summed again from the new first point.
            SimpleVector pos = get( wpCount - 1 ).pos;
            float sum = 0;
            for ( WayPoint p : this ) {
                SimpleVector next = p.pos;
                p.pos = pos;
                pos = next;
                // Turning the heading by π flips its cosine and sine; negating the pitch flips its
                // sine, while cosV stays the same because cosine is even.
                p.angleH += (float) Math.PI;
                p.cosH = -p.cosH;
                p.sinH = -p.sinH;
                p.angleV = -p.angleV;
                p.sinV = -p.sinV;
                sum += p.length;
                // E.g. lengths 100, 150, 50 reversed to 50, 150, 100 give distances 50, 200, 300.
                p.distance = sum;
            }
        }

        // The last waypoint's distance is the lap length; with no v lines the list is empty and
        // this get throws.
        fullDistance = get( wpCount - 1 ).distance;
        WayPoint wp = get( 0 );
        // A copy, so later edits to the first waypoint's position do not move start.
        this.start = new SimpleVector( wp.pos.x, wp.pos.y, wp.pos.z );
        calcMap();
    }

    /**
     * 反序列化
     * 
     * @param ins 序列化文件流
     * @return 赛道数据
     */
    public static RoadInfo deserialize( InputStream ins ) {
        RoadInfo ri = null;
        try {
            ObjectInputStream input = new ObjectInputStream( ins );
            // Restores the stored fields as they are; calcMap and the text constructor's setup are
            // not run again.
            ri = (RoadInfo) input.readObject();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
        return ri;
    }

    /**
     * 计算各航点的小地图坐标
     */
    public void calcMap() {
        float minX = Float.MAX_VALUE;
        float minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxZ = -Float.MAX_VALUE;
        for ( WayPoint wp : this ) {
            if ( wp.pos.x < minX )
                minX = wp.pos.x;
            if ( wp.pos.z < minZ )
                minZ = wp.pos.z;
            if ( wp.pos.x > maxX )
                maxX = wp.pos.x;
            if ( wp.pos.z > maxZ )
                maxZ = wp.pos.z;
        }
        float w = maxX - minX;
        float h = maxZ - minZ;
        float r;
        if ( w < h )
            r = h;
        else
            r = w;
        // r is the longer side, and the shorter one is centred; e.g. x from 0 to 100 and z from 0
        // to 50 give r 100 and oz -25, and point (100, 50) maps to (0, 0.25). If all points
        // coincide, r is 0 and the division gives NaN.
        float ox = minX - Math.abs( r - w ) / 2;
        float oz = minZ - Math.abs( r - h ) / 2;
        for ( WayPoint wp : this ) {
            // Both axes are flipped, so the largest x and z land nearest 0.
            wp.mapX = 1 - (wp.pos.x - ox) / r;
            wp.mapZ = 1 - (wp.pos.z - oz) / r;
        }
    }

    public float getForward( float distance ) {
// 1、循环路程 循环此刻路程 修正到赛道行程距离内
        if ( distance > fullDistance ) { // 为赛道行程多少次
            // E.g. fullDistance 1000 and distance 2350 give 350, and -100 gives 900; a distance of
            // exactly fullDistance is left as it is.
            int times = (int) (distance / fullDistance);
            distance -= fullDistance * times;
        }
        else if ( distance < 0 ) {
            int times = 1 + (int) (-distance / fullDistance);
            distance += fullDistance * times;
        }

// 2、获得最靠近的关键点的距离 用此刻路程减去最靠近的关键点前一个的路程 算出与关键点间的距离
        WayPoint wp = getLastWayPoint( distance );
        // Subtracting the segment's start, distance-length, leaves how far into the segment the
        // position lies.
        return distance - (wp.distance - wp.length);
    }

    public WayPoint getLastWayPoint( float distance ) {
        return get( getNearestIndex( distance ) );
    }

    /**
     * Binary search over segments [distance-length, distance), as getForward and RoadBuilder take
     * them; assumes distance values rise along the list.
     */
    public int getNearestIndex( float distance ) {
        int answer = 0;

        int w = 0;
        int h = size() - 1;
// 循环路程 循环此刻路程 修正到赛道行程距离内
        if ( distance > fullDistance ) {
            int times = (int) (distance / fullDistance);
            distance -= fullDistance * times;
        }
        else if ( distance < 0 ) {
            int times = 1 + (int) (-distance / fullDistance);
            distance += fullDistance * times;
        }
// 二分查找此刻路程所在的航点
        while ( w < h ) {
            // While w < h the midpoint is below h, so w never passes h and the result stays within
            // 0 to size()-1; an empty list returns 0.
            answer = (w + h) >> 1;
            float d = get( answer ).distance - get( answer ).length;
            float l = d + get( answer ).length;
            // E.g. distances 100, 250, 400 with lengths 100, 150, 150 and query 260: midpoint 1
            // covers 100 to 250, so w becomes 2, the loop ends, and getForward gives 10.
            if ( d > distance ) {
                h = answer - 1;
            }
            else if ( l <= distance ) {
                w = answer + 1;
            }
            else {
                w = answer;
                h = answer;
            }
        }
        return w;
    }

    public void log() {
        Logger.log( "========  roadInfo: wpCount = " + wpCount + "  ========" );
        for ( int i = 0; i < wpCount; ++i ) {
            get( i ).log();
        }
    }

    public void logWP( String fileName ) {
        StringBuilder writeStr = new StringBuilder();
        WayPoint wp;
        for ( int i = 0; i < wpCount; ++i ) {
            wp = get( i );
            // One line per waypoint, with x, y and z separated by tabs.
            writeStr.append( wp.pos.x ).append( "\t" );
            writeStr.append( wp.pos.y ).append( "\t" );
            writeStr.append( wp.pos.z ).append( "\n" );
        }
        try {
            Writer w = new OutputStreamWriter( new FileOutputStream( fileName ) );
            w.write( writeStr.toString() );
            w.close();
        }
        catch ( IOException ioe ) {
            ioe.printStackTrace();
        }
    }

    /**
     * Failures are only printed; the output file is closed either way.
     */
    public void serialize( String fileName ) {
        try ( FileOutputStream fout = new FileOutputStream( fileName ) ) {
            ObjectOutputStream oos = new ObjectOutputStream( fout );
            oos.writeObject( this );
            oos.flush();
            oos.close();
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /** 设置道路宽度，并计算半宽和四分之一宽 */
    public void setRoadWidth( float roadWidth ) {
        this.roadWidth = roadWidth;
        this.roadHalfWidth = this.roadWidth * 0.5f;
        this.roadQuarterWidth = this.roadHalfWidth * 0.5f;
    }
}
