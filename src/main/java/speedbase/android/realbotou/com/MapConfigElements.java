/*
 * Holds map configuration elements; MCTerrainObj is a serializable record of a terrain object's
 * mesh name, texture info and offset, all set by its constructor and read through public fields.
 */
package speedbase.android.realbotou.com;

import java.io.Serializable;

/**
 * 地图配置的元素
 */
public class MapConfigElements {

    /** 地形物体: mesh name, texture info and its offset. */
    public static class MCTerrainObj implements Serializable {

        private static final long serialVersionUID = 1L;

        public String name;
        public String textureInfo;
        public float offset;

        public MCTerrainObj( String name, String textureInfo, float offset ) {
            this.name = name;
            this.textureInfo = textureInfo;
            this.offset = offset;
        }
    }
}
