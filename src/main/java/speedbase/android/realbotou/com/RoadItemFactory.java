/*
 * Turns a level's road items into scene objects. place first builds one two-triangle quad
 * prototype per item group, keyed by gid. It then copies the matching prototype for each item,
 * textures it, and sets it on the track at the item's distance and side offset using the map's
 * RoadInfo. When UserData.instance().isGameTeach(15) is false, arrow objects are added at each
 * item as well, driven by action executors that update advances; clean takes everything placed
 * back out of the world.
 */
package speedbase.android.realbotou.com;

import a5game.common.XTool;

import android.util.Log;

import com.gameley.jpct.JPCTSurfaceView;
import com.gameley.jpct.action3d.ActionBase;
import com.gameley.jpct.action3d.ActionExecutor;
import com.gameley.jpct.action3d.ActionMoveTo;
import com.gameley.jpct.action3d.ActionRepeadForever;
import com.gameley.race.data.UserData;
import com.gameley.shader.ShaderManager;
import com.gameley.tar2.data.ResDefine;
import com.gameley.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.HashMap;

public class RoadItemFactory {

    /**
     * Every item copy added to the world, kept so clean can remove it.
     */
    public ArrayList<Object3D> objs;

    /**
     * Created only when the teaching check is false at construction; otherwise it stays null and
     * update skips it.
     */
    private ArrayList<ActionExecutor> executors = null;
    public LevelData level;

    /**
     * Keyed by group gid; a repeated gid replaces the earlier prototype.
     */
    public HashMap<Integer, Object3D> prototypes;
    private ArrayList<Object3D> jiantouObjs;

    public RoadItemFactory( LevelData level ) {
        this.level = level;
        objs = new ArrayList<Object3D>();
        if (!UserData.instance().isGameTeach(15)) { 
        	jiantouObjs = new ArrayList<Object3D>();
        	executors = new ArrayList<ActionExecutor>();
        }
        prototypes = new HashMap<Integer, Object3D>();
    }

    /**
     * Removes the objects from the world but leaves objs, jiantouObjs and executors holding their
     * entries.
     */
    public void clean( World world ) {
        prototypes.clear();
        for ( Object3D aobj : objs ) {
            world.removeObject( aobj );
        }
        if ( jiantouObjs != null ) {
            for ( Object3D aobj : jiantouObjs ) {
                world.removeObject( aobj );
            }
        }
    }

// 1、生成所有类型的(道具形状)：prototypes
    public void place( World world,MapComponent map ) {
        for ( RoadItemGroupData agroup : level.groups ) {
            SimpleVector p0, p1, p2, p3;
            // Any value other than 1 lies flat in the x-z plane, centred on the origin; e.g. width
            // 2 and length 4 span x ±1 and z ±2. y -0.05 sits just above the origin, as +y is down
            // in jPCT.
            if ( agroup.vertical != 1 ) { //横着 即平行于路面
                float hw = agroup.width / 2;
                float hl = agroup.length / 2;
                p0 = new SimpleVector( -hw, -0.05f, hl );
                p1 = new SimpleVector( -hw, -0.05f, -hl );
                p2 = new SimpleVector( hw, -0.05f, -hl );
                p3 = new SimpleVector( hw, -0.05f, hl );
            }
            else { //竖着
                // Upright: the quad spans width along x and rises length above its base, since
                // negative y is up.
                float hw = agroup.width / 2;
                float hl = -agroup.length;
                p0 = new SimpleVector( -hw, hl - 0.05f, 0 );
                p1 = new SimpleVector( -hw, -0.05f, 0 );
                p2 = new SimpleVector( hw, -0.05f, 0 );
                p3 = new SimpleVector( hw, hl - 0.05f, 0 );
            }

            Object3D objCommon = new Object3D( 2 );
            // Both triangles share the p3-p1 diagonal, and the UVs put the full texture once
            // across the quad.
            objCommon.addTriangle( p3, 1f, 0f, p0, 0f, 0f, p1, 0f, 1f );
            objCommon.addTriangle( p3, 1f, 0f, p1, 0f, 1f, p2, 1f, 1f );
            // With culling off, the quad is visible from both sides.
            objCommon.setCulling( false );
            objCommon.setTransparency( 0xFF );
            objCommon.getMesh().compress();

            objCommon.
            setShader( ShaderManager.getInstance().
            getShader( ResDefine.SHADER.DEFAULT_SHADER ) );

            objCommon.build();
            prototypes.put( agroup.gid, objCommon );
        }

// 2、放置所有道具：level.items
        for ( RoadItemData aitem : level.items ) {
            RoadItemGroupData agroup = level.getGroup( aitem.gid );
            // An item whose gid has no group is skipped.
            if ( agroup == null )
                continue;

            TextureManager tm = TextureManager.getInstance();
            Texture atex;
            // Each texture name is loaded from item/ once and then reused from the TextureManager.
            if ( !tm.containsTexture( agroup.tex ) ) {
                atex = new Texture( XTool.open( "item/" + agroup.tex ), true );
                tm.addTexture( agroup.tex, atex );
            }

            Log.d( "RACE_ROAD_ACC", "tex:" + agroup.tex );
            Object3D obj = new Object3D( prototypes.get( aitem.gid ) );
            obj.setTexture( agroup.tex );

            WayPoint wp = map.roadInfo.getLastWayPoint( aitem.distance );
            // The segment comes from the item's distance; the distance into that segment and the
            // side offset are passed to posAside.
            SimpleVector sv = wp.posAside( map.roadInfo.getForward( aitem.distance ), aitem.offset );
            obj.clearRotation();
            // Pitch follows the segment's angleV and yaw is set from angleH; the copy is then
            // raised 0.1 above the computed point.
            obj.rotateX( wp.angleV );
            obj.rotateY( -wp.angleH + (float) Math.PI / 2.0f );
            obj.translate( sv.x, sv.y - 0.1f, sv.z );

            if ( JPCTSurfaceView.USE_OPENGLES_2 )
            obj.setShader( ShaderManager.getInstance().getShader( ResDefine.SHADER.UVFLOW_SHADER ) );

            world.addObject( obj );
            objs.add( obj );

            //首次加入提醒使用
            if (!UserData.instance().isGameTeach(15)) { 
            	TextureCache3D.addTexture("img/3d/rank_num.jpg");
            	ArrayList<Object3D> rankNumObjs = XTool.LoadObjs("img/3d/rank_num.ser");
            	for(Object3D aobj:rankNumObjs){
            		String objname = aobj.getName().toLowerCase();
            		if(objname.startsWith("10")){ 
            			Object3D jiantouObj = aobj.cloneObject();
            			jiantouObj.setTexture("img/3d/rank_num.jpg");
            			jiantouObj.clearRotation();
            			jiantouObj.clearTranslation();
            			jiantouObj.rotateY(-wp.angleH + (float) Math.PI/2.0f);  //各位置旋转到某个正确的角度；
            			jiantouObj.translate(sv.x, sv.y- 0.1f,sv.z); 
            			jiantouObj.setCulling(false); 

            			if ( JPCTSurfaceView.USE_OPENGLES_2 )
            			jiantouObj.setShader( ShaderManager.getInstance().getShader( ResDefine.SHADER.UVFLOW_SHADER ) ); 
            			world.addObject( jiantouObj );                   
            			// The arrow loops between 0.1 and 1.2 above the point, each leg taking
            			// 0.4.
            			ActionExecutor ae = new ActionExecutor( jiantouObj);
            			//箭头上下往复移动
            			ActionBase action = ActionRepeadForever. 
            					create(new ActionBase[]{
            					ActionMoveTo.create(new SimpleVector( sv.x,
            							sv.y - 0.1f, 
            							sv.z ),
            							new SimpleVector( sv.x, 
            							sv.y - 1.2f,
            							sv.z ),0.4f),
            							ActionMoveTo.create(new SimpleVector( sv.x,
            							sv.y - 1.2f, 
           							    sv.z ),
            							new SimpleVector( sv.x, 
           								sv.y - 0.1f,
           								sv.z ),0.4f)});
            			ae.runAction(action); 
            			executors.add(ae);
            			jiantouObjs.add(jiantouObj);  //添加箭头
            		}
            	}
        	}
        }
    }

    float frame_time = 0.1f;

    public void update( float dt ) {
        // Counts down and restarts at 0.1 each time it reaches zero.
        frame_time -= dt;
        if (frame_time <= 0) {
        	frame_time = 0.1f;
		}
        if(executors!=null){
	        for (ActionExecutor ae : executors) {
	        	ae.update(dt);
			}
        } 
	} 
}
