/*
 * Bundles what is needed to build one map into a single Serializable object: identifiers, texture
 * and mesh names, ambient light components, a terrain list, the track's RoadInfo and the
 * LevelData. It is written to a file by serialize and read back by deserialize.
 */
package speedbase.android.realbotou.com;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import speedbase.android.realbotou.com.MapConfigElements.MCTerrainObj;

/**
 * 地图参数的数据存储
 */
public class MapComponent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns null on any failure, so callers must check before use.
     */
    public static MapComponent deserialize(InputStream ins) {
        MapComponent comp = null;
        try {
            ObjectInputStream input = new ObjectInputStream(ins);
            comp = (MapComponent) input.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comp;
    }

    public String mapID;

    public String mapName;

    public String mapPreview;

    /**
     * RoadItemFactory.place reads the track from here, so it must be set before items are placed.
     */
    public RoadInfo roadInfo;

    public int ambientLightRed;

    public int ambientLightGreen;

    public int ambientLightBlue;

    public String skyTex;

    public String farlandTex;

    public String sceneTexInfo;

    public String sceneMesh;

    public String sceneRoadMesh;

    public ArrayList<MCTerrainObj> terrain;

    public float terrainDown;

    public int roadDoubleFaced;

    public LevelData level;

    /**
     * All references start null except terrain, which starts empty and grows through addTerrain.
     */
    public MapComponent() {
        mapID = null;
        mapName = null;
        mapPreview = null;
        roadInfo = null;
        ambientLightRed = 0;
        ambientLightGreen = 0;
        ambientLightBlue = 0;
        skyTex = null;
        farlandTex = null;
        sceneTexInfo = null;
        sceneMesh = null;
        sceneRoadMesh = null;
        terrain = new ArrayList<MCTerrainObj>();
        terrainDown = 0;
        roadDoubleFaced = 0;
        level = null;
    }

    public void addTerrain(String name, String textureInfo, float offset) {
        terrain.add(new MCTerrainObj(name, textureInfo, offset));
    }

    public void serialize(String fileName) {
        ObjectOutputStream output = null;
        // Every exception is swallowed without output, and the stream is closed in the finally
        // block whether or not writing succeeded.
        try {
            output = new ObjectOutputStream(new FileOutputStream(fileName));
            output.writeObject(this);
            output.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Throwable t) {
            }
        }
    }
}
