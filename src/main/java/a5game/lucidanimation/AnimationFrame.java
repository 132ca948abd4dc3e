package a5game.lucidanimation;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * One step of an animation: a frame shown for frameTime.
 */
public class AnimationFrame {

    public AnimationFrame(int id) {
        animationFrameID = id;
    }

    public FrameData getFrameData() {
        return frameData;
    }

    public void load(DataInputStream dis, int version, Vector<FrameData> frames) throws Exception {
        // The index points into the FrameData read before; elementAt throws on an index outside
        // them.
        frameData = frames.elementAt(dis.readShort());
        // The frame time follows as a signed short.
        frameTime = dis.readShort();
    }

    public int animationFrameID;    // 动画帧索引
    public int frameTime;           // 动画帧时间
    private FrameData frameData;
}
