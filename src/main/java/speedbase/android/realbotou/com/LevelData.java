/*
 * Holds one level's settings and its road-item lists, filled either from a key=value text stream
 * by read or from Java serialization. Groups describe an item shape and texture under a gid, and
 * items refer to a group by gid with a distance along the track and a side offset; getGroup links
 * the two when items are placed.
 */
package speedbase.android.realbotou.com;

import com.threed.jpct.Logger;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关卡数据
 */
public class LevelData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * On any failure a fresh default LevelData is returned rather than null.
     */
    public static LevelData deserialize(InputStream ins) {
        LevelData ld = new LevelData();
        try {
            ObjectInputStream input = new ObjectInputStream(ins);
            ld = (LevelData) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ld;
    }

    /**
     * Unknown lines are skipped; the first parse error ends reading, and the fields set up to then
     * are kept.
     */
    public static LevelData read(InputStream ins) {
        LevelData data = new LevelData();
        BufferedReader reader;
        String temp;
        try {
            reader = new BufferedReader(new InputStreamReader(ins));
            while ((temp = reader.readLine()) != null) {
                temp = temp.trim();
                // Only the value 1 sets the flag; any other number clears it.
                if (temp.startsWith("reversed="))
                    data.pathReversed = Integer.parseInt(temp.substring(9)) == 1;
                else if (temp.startsWith("round="))
                    data.round = Integer.parseInt(temp.substring(6));
                else if (temp.startsWith("mode="))
                    data.mode = Integer.parseInt(temp.substring(5));
                else if (temp.startsWith("target="))
                    data.target = Float.parseFloat(temp.substring(7));
                else if (temp.startsWith("npc="))
                    data.npc = Integer.parseInt(temp.substring(4));
                else if (temp.startsWith("type=")) {
                    // Expects gid,tex,width,length and an optional fifth integer; e.g.
                    // type=2,cone.png,1.5,3 makes group 2. A line with fewer than four fields is
                    // dropped, and fields past the fifth are ignored.
                    String[] cmds = temp.substring(5).split(",");
                    if (cmds.length == 4)
                        data.groups.add(new RoadItemGroupData(Integer.parseInt(cmds[0]), cmds[1], Float.parseFloat(cmds[2]), Float.parseFloat(cmds[3])));
                    else if (cmds.length > 4)
                        data.groups.add(new RoadItemGroupData(Integer.parseInt(cmds[0]), cmds[1], Float.parseFloat(cmds[2]), Float.parseFloat(cmds[3]), Integer
                                .parseInt(cmds[4])));
                } else if (temp.startsWith("pos=")) {
                    String[] cmds = temp.substring(4).split(",");
                    // A line with fewer than three fields is dropped; extra fields are ignored.
                    if (cmds.length >= 3) {
                        data.items.add(new RoadItemData(Integer.parseInt(cmds[0]), Float.parseFloat(cmds[1]), Float.parseFloat(cmds[2])));
                    }
                }
            }
            reader.close();
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Mirrors each item along the track, e.g. with fullDistance 1000 an item at 250 moves to 750;
     * running it twice restores the list, and pathReversed is not changed.
     */
    public static void reverseItems(LevelData data, float fullDistance) {
        for (RoadItemData aitem : data.items) {
            aitem.distance = fullDistance - aitem.distance;
        }
    }

    /**
     * 反向行驶
     */
    public boolean pathReversed = false;

    public int round;

    public int mode;

    public float target;

    public int npc;

    /**
     * Group order follows the order of the type= lines in the text.
     */
    public ArrayList<RoadItemGroupData> groups;

    /**
     * 道具数据:[int] gid(序号);[float] distance(距离);[float] offset(单侧偏移)
     */
    public ArrayList<RoadItemData> items;

    public LevelData() {
        round = 1;
        mode = 0;
        target = 1;
        npc = 4;
        groups = new ArrayList<RoadItemGroupData>();
        items = new ArrayList<RoadItemData>();
    }

    /**
     * Linear scan returning the first group with that gid, or null when none matches.
     */
    public RoadItemGroupData getGroup(int gid) {
        RoadItemGroupData ganswer = null;
        for (RoadItemGroupData agroup : groups) {
            if (agroup.gid == gid) {
                ganswer = agroup;
                break;
            }
        }
        return ganswer;
    }

    public void log() {
        Logger.log("========================");
        Logger.log("reversed = " + pathReversed);
        Logger.log("round = " + round);
        for (RoadItemGroupData agroup : groups) {
            Logger.log("group[ " + agroup.gid + " ] = " + agroup.tex + ", " + agroup.width + ", " + agroup.length);
        }
        for (RoadItemData aitem : items) {
            Logger.log("item = " + aitem.gid + ", " + aitem.distance + ", " + aitem.offset);
        }
        Logger.log("========================");
    }

    /**
     * mode, target and npc keep their current values.
     */
    public void reset() {
        pathReversed = false;
        round = 1;
        groups.clear();
        items.clear();
    }

    /**
     * Write failures are only printed.
     */
    public void serialize(String fileName) {
        try (FileOutputStream fout = new FileOutputStream(fileName)) {
            ObjectOutputStream output = new ObjectOutputStream(fout);
            // Writes the whole object graph, so the group and item elements are written with it.
            output.writeObject(this);
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
