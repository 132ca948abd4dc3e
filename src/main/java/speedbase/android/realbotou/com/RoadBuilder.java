/*
 * Generates the triangle geometry of a road described by a RoadInfo: the road surface, base and
 * edge walls, fences, terraces, tunnel shells and decorative billboard planes. Each position
 * starts as a distance along the road, which is resolved into a way point plus a forward slide and
 * then pushed sideways with posAside. Vertical placement comes either from fixed offsets along Y
 * or from F.getHeight and F.getGroundPos queried against the given world object. Every triangle
 * ends up in the TriFaceObj instance through add(type, distance, then three vertices each with u
 * and v). The composite builders (edge step, terrace, tunnel) only combine calls to the strip
 * builders, which run along a span of road, and to the crossing builders, which place one quad at
 * a single distance.
 */
package speedbase.android.realbotou.com;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class RoadBuilder {
	/**
	 * Unit vector along +Y, scaled to build vertical offsets; the strip builders scale it by a
	 * negated height, so a positive height reduces y.
	 */
	private static final SimpleVector DOWN=new SimpleVector(0,1,0);

	/**
	 * Source of the way points, way point count, road width and full road length that the builders
	 * below read.
	 */
	public RoadInfo roadInfo = null;
	/**
	 * Collector for every triangle built here; each face is tagged with a TriFaceObjType and a
	 * road distance as well as its three textured vertices.
	 */
	private TriFaceObj triFaceObj = TriFaceObj.getInstance();
	public RoadBuilder(RoadInfo roadInfo) {
		this.roadInfo = roadInfo;
	}

	/**
	 * Places one unmirrored billboard; see the overload below.
	 */
	public void addDecoPlane(Object3D theWorld, SubTex subtex,float distance,
			float pos, float sink, float sizeX, float sizeY,
			float angle){
		addDecoPlane(theWorld,subtex,distance,pos,sink,sizeX,sizeY,angle,false);
	}
	
	/**
	 * Places a billboard on the terrain beside the road: the distance is resolved to a way point
	 * and slide, pos is the sideways offset (zero or negative counts as left), sink shifts it
	 * vertically, and addDecoTri builds the quad turned by angle relative to the way point's
	 * heading angleH.
	 */
	public void addDecoPlane(Object3D theWorld, SubTex subtex,float distance,
			float pos, float sink, float sizeX, float sizeY,
			float angle,boolean changeSide) {
		WayPoint wayPoint = roadInfo.getLastWayPoint(distance);
		// Slide is the distance measured from wayPoint.distance - wayPoint.length; e.g. a way
		// point with distance 120 and length 20 and a requested distance of 105 gives slide 5.
		float slide = distance - (wayPoint.distance - wayPoint.length);
		SimpleVector planePos = wayPoint.posAside(slide, pos);
		// F.getHeight's value plus sink is then added along Y to the roadside point, so the
		// billboard follows the queried terrain rather than the road's own height.
		float height = F.getHeight(theWorld, planePos)+sink;
		SimpleVector heightV=new SimpleVector(DOWN);
		heightV.scalarMul(height);
		planePos.add(heightV);
		// Only a strictly positive pos counts as the right side; pos 0 is treated as left.
		boolean siteLeft=!(pos>0);
		// Mirrored placement: the side is flipped, the facing angle becomes PI - angle before the
		// heading is added, and addDecoTri is asked to swap the texture's u coordinates and invert
		// the face type.
		if (changeSide) {
			addDecoTri(distance,!siteLeft,planePos,sizeX,sizeY,(float) Math.PI-angle+wayPoint.angleH,subtex,true);
		} else {
			addDecoTri(distance,siteLeft,planePos,sizeX,sizeY,angle+wayPoint.angleH,subtex,false);
		}
	}
	
	public void addDecoPlaneRoadBased(Object3D theWorld, SubTex subtex,float distance,
			float pos, float sink, float sizeX, float sizeY,
			float angle){
		addDecoPlaneRoadBased(theWorld,subtex,distance,pos,sink,sizeX,sizeY,angle,false);
	}
	
	/**
	 * Same placement as addDecoPlane but without the terrain query, so the quad stays at the Y
	 * that posAside returns.
	 */
	public void addDecoPlaneRoadBased(Object3D theWorld, SubTex subtex,float distance,
			float pos, float sink, float sizeX, float sizeY,
			float angle,boolean changeSide) {
		
		WayPoint wayPoint = roadInfo.getLastWayPoint(distance);
		float slide = distance - (wayPoint.distance - wayPoint.length);
		SimpleVector planePos = wayPoint.posAside(slide, pos);
		boolean siteLeft=!(pos>0);
		if (changeSide) {
			addDecoTri(distance,!siteLeft,planePos,sizeX,sizeY,(float) Math.PI-angle+wayPoint.angleH,subtex,true);
		} else {
			addDecoTri(distance,siteLeft,planePos,sizeX,sizeY,angle+wayPoint.angleH,subtex,false);
		}
	}
	
	
	/**
	 * Builds an upright quad of width sizeX and height sizeY at p as two triangles sharing the
	 * rd-ld diagonal, turned about Y by angle; the face type records the side, and changeSide
	 * mirrors the texture and inverts that type.
	 */
	public void addDecoTri(float distance,boolean siteLeft,SimpleVector p,float sizeX,float sizeY
			,float angle,SubTex subtex,boolean changeSide) {
			// Half width; sizeX 4 puts the corners at local x -2 and +2.
			float sx05 = 0.5f * sizeX;
			
			// lu and rd are offset by -sizeY in Y while ld and ru keep p's height; each corner is
			// rotated about the local origin before p is added, so the quad pivots on p, which
			// lies midway between ld and ru.
			SimpleVector lu = new SimpleVector(-sx05, -sizeY, 0);
			lu.rotateY(angle);
			lu.add(p);
			
			SimpleVector ld = new SimpleVector(-sx05, 0, 0);
			ld.rotateY(angle);
			ld.add(p);

			SimpleVector ru = new SimpleVector(sx05, 0, 0);
			ru.rotateY(angle);
			ru.add(p);
			
			SimpleVector rd = new SimpleVector(sx05, -sizeY, 0);
			rd.rotateY(angle);
			rd.add(p);
			
			// The side comes from the caller's siteLeft, which addDecoPlane derives from the sign
			// of pos.
			TriFaceObjType tft=TriFaceObjType.DECO_RIGHT;
			if (siteLeft) tft=TriFaceObjType.DECO_LEFT; 
			// Mirrored case: u0 and u1 trade places on every vertex, so the image appears flipped
			// horizontally while the vertex order stays the same as below.
			if (changeSide) {
				tft=TriFaceObjType.invert(tft);
				triFaceObj.add(tft,distance, rd, subtex.u0, subtex.v0, lu, subtex.u1,
						subtex.v0, ld, subtex.u1, subtex.v1);
				triFaceObj.add(tft,distance, rd, subtex.u0, subtex.v0, ld, subtex.u1,
						subtex.v1, ru, subtex.u0, subtex.v1);
				
			} else {
				// Unmirrored mapping: lu and ld take u0, rd and ru take u1; v0 goes on the corners
				// offset by -sizeY and v1 on those at p's height.
				triFaceObj.add(tft,distance, rd, subtex.u1, subtex.v0, lu, subtex.u0,
						subtex.v0, ld, subtex.u0, subtex.v1);
				triFaceObj.add(tft,distance, rd, subtex.u1, subtex.v0, ld, subtex.u0,
						subtex.v1, ru, subtex.u1, subtex.v1);
			}
		}

	/**
	 * Scatters copies of one billboard from start to end at irregular spacing; side 1 adds a
	 * mirrored copy at -pos for every position, any other value places only the pos side.
	 */
	public void addPlaneRandomRepeatable(Object3D theWorld,SubTex subtex, float period,float pos, float sink, float start, float end, float sizeX, float sizeY,
		float angle, int side) {
		
		// A non-positive end means the full road length.
		if (end<=0) end=roadInfo.fullDistance;
		
		//generate first plane
		float distance=start+period*F.rnd(0,0.5f);
		// The first plane lands at start plus period times a draw with bounds 0 and 0.5, and each
		// later gap is period times a draw with bounds 0.5 and 1.5; period must be positive for
		// distance to grow and the loop to end.
		while (distance<end) {
			addDecoPlane(theWorld, subtex, distance, pos, sink, sizeX, sizeY, angle, false);
			if (side==1)
				addDecoPlane(theWorld, subtex, distance, -pos, sink, sizeX, sizeY, angle, true);
			distance+=period*F.rnd(0.5f,1.5f);
		}
	
	}
	
	/**
	 * Array variant: always places one plane on each side per step, each with its own texture,
	 * lateral offset and distance jitter drawn from F.rnd.
	 */
	public void addPlaneRandomRepeatable(Object3D theWorld,SubTex[] subtex, float period,float pos, float sink, float start, float end, float sizeX, float sizeY,
			float angle) {
			
			if (end<=0) end=roadInfo.fullDistance;
			
			//generate first plane
			float distance=start+period*F.rnd(0,0.5f);
			
			while (distance<end) {

				// The index is the truncated result of F.rnd(0, subtex.length), drawn separately
				// for each plane.
				int textInd=(int)F.rnd(0,subtex.length);
					
				// The lateral offset is pos scaled by a draw with bounds 0.8 and 1.2, so the
				// planes do not line up.
				float altPos=pos*F.rnd(0.8f,1.2f);
				// The jitter of up to 0.3 period either way is applied after the loop test, so a
				// plane can land slightly before start or past end.
				addDecoPlane(theWorld, subtex[textInd], distance+period*F.rnd(-0.3f,0.3f), altPos, sink, sizeX, sizeY, angle, false);
				textInd=(int)F.rnd(0,subtex.length);
				// The opposite side gets a separately drawn offset of the opposite sign and is
				// placed with changeSide true, so its quad is mirrored.
				altPos=-(pos*F.rnd(0.8f,1.2f));
				addDecoPlane(theWorld, subtex[textInd], distance+period*F.rnd(-0.3f,0.3f), altPos, sink, sizeX, sizeY, angle, true);
			
				distance+=period*F.rnd(0.5f,1.5f);
			}
	}	
	
	/**
	 * Places billboards at an even spacing fitted to start..end, so every build gives the same
	 * result; side 1 mirrors each plane at -pos.
	 */
	public void addPlaneRepeatable(Object3D theWorld, SubTex subtex, float period,
			float pos, float sink, float start, float end, float sizeX,
			float sizeY, float angle, int side,int onRoad) { //onRoad: 0 - on terrain height, other - at road level
		
		
	    if (end<=0) end=roadInfo.fullDistance;
	     
		// The count is truncated and the spacing widened to fit: start 0, end 100 and period 30
		// give cnt 3 and exPeriod 33.33, with planes at 0, 33.33 and 66.67 and none at end itself.
		int cnt=(int)((end-start)/period); //STATIC AND REPEATABLE
		// When the range is shorter than period, cnt is 0; the float division does not throw, and
		// the loop places nothing.
		float exPeriod=(end-start)/cnt;
		
		for (int i=0;i<cnt;i++) {
			float distance=i*exPeriod+start;
			// Terrain-based placement for onRoad 0, road-level placement otherwise.
			if (onRoad==0) {
				addDecoPlane(theWorld, subtex, distance, pos, sink, sizeX, sizeY, angle, false);
				if (side==1)
					addDecoPlane(theWorld, subtex, distance, -pos, sink, sizeX, sizeY, angle, true);
			} else {
				addDecoPlaneRoadBased(theWorld, subtex, distance, pos, sink, sizeX, sizeY, angle, false);
				if (side==1)
					addDecoPlaneRoadBased(theWorld, subtex, distance, -pos, sink, sizeX, sizeY, angle, true);
			}
				
		}
	
}
	
	/**
	 * Builds a wall strip along start..end: the first pair of triangles spans lateral -downX at
	 * height topY to -upX at height downY, and when doubleSide is 1 a mirrored pair spans +downX
	 * to +upX. Segments follow the road's way points when discretize is 0, otherwise fixed steps
	 * of about discretize.
	 */
	public void createPlane(TriFaceObjType triFaceObjType,SubTex st, float start,
			float end, float discretize, float topY, float downY,
			float downX, float upX, int doubleSide) {
		while (end<=0) end=roadInfo.fullDistance;
		
		// Before this, a non-positive end has been replaced by the full road length, which must be
		// positive for that while to finish. topYV and downYV are the vertical offsets of the
		// wall's two edges.
		SimpleVector topYV=new SimpleVector (DOWN);
		topYV.scalarMul(-topY); //invert Y!
		SimpleVector downYV=new SimpleVector (DOWN);
		downYV.scalarMul(-downY);
		
		// Way point mode is chosen only when discretize is exactly 0; cnt is then the number of
		// way points, one segment per way point including the closing one.
		int cnt=roadInfo.wpCount;
		if (discretize>0) {
			// Step count is truncated, then the step is widened so the segments span start..end
			// evenly; e.g. 0..100 with discretize 30 gives cnt 3 and a step of 33.33. A range
			// shorter than one step is built as a single step.
			cnt=Math.max(1,(int)((end-start)/discretize));
			discretize=(end-start)/cnt;
		}
		
		// The loop builds cnt-1 segments; the last segment is built in the block after it, either
		// the closing way point pair or the final step that ends at end.
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (discretize==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				// Only way points whose span from distance - length to distance lies inside
				// start..end are drawn; e.g. with start 50, a way point spanning 40..60 is
				// skipped.
				if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end)) continue;
			
				slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
				// slide2 trims the far edge to end when end falls inside the next way point's
				// span: a span 90..110 with end 100 gives slide2 10, while a span starting beyond
				// end, or ending at or before it, gives 0.
				slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
				// The way point's own distance keys the segment in the collector.
				distance1 = wayPoint1.distance;
			} else {
				// Stepped mode: each segment runs from start + discretize*i to one step further,
				// each end resolved to its way point and forward slide.
				distance1 = start + discretize * wayPointI;
				float distance2 = distance1 + discretize;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			// plane1 and plane2 sit at -downX offset by topYV, orto1 and orto2 at -upX offset by
			// downYV; the I-suffixed points are the same at positive offsets. createRoadFence
			// passes downX = upX = x, topY 0 and downY height, which gives an upright strip at
			// lateral -x.
			SimpleVector plane1 = wayPoint1.posAside(slide1, -downX);
			plane1.add(topYV);
			
			SimpleVector plane2 = wayPoint2.posAside(slide2, -downX);
			plane2.add(topYV);
			
			SimpleVector orto1 = wayPoint1.posAside(slide1, -upX);
			orto1.add(downYV);
			
			SimpleVector orto2 = wayPoint2.posAside(slide2, -upX);
			orto2.add(downYV);
			
			SimpleVector ortoI1 = wayPoint1.posAside(slide1, upX);
			ortoI1.add(downYV);
			
			SimpleVector ortoI2 = wayPoint2.posAside(slide2, upX);
			ortoI2.add(downYV);
			
			SimpleVector planeI1 = wayPoint1.posAside(slide1, downX);
			planeI1.add(topYV);
			
			SimpleVector planeI2 = wayPoint2.posAside(slide2, downX);
			planeI2.add(topYV);
			
			// Left pair: two triangles over the quad plane1, plane2, orto2, orto1, split along
			// plane2-orto1, with u running along the road and v across the wall.
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, orto2, st.u1, st.v0, orto1, st.u0, st.v0);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, orto1, st.u0, st.v0, plane1, st.u0, st.v1,plane2, st.u1, st.v1);
			if (doubleSide==1) {
				// Mirrored pair for the positive offsets; its triangles split the quad along the
				// other diagonal, planeI1 to ortoI2.
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, ortoI2, st.u1, st.v0, planeI1, st.u0, st.v1, ortoI1, st.u0, st.v0);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, planeI1, st.u0, st.v1, ortoI2, st.u1, st.v0, planeI2, st.u1, st.v1);
			}
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		
		float distance1;
		// notDraw stands in for the loop's continue in the closing segment, using the same span
		// test on the last way point.
		boolean notDraw=false;
		if (discretize==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end))
				notDraw=true;
		
			slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
			slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
			distance1 = wayPoint1.distance;
		} else {
			// Final step in stepped mode runs from start + discretize*(cnt-1) to start +
			// discretize*cnt, which equals end; with start 0, end 100 and discretize 30 that is
			// 66.67 to 100.
			distance1 = start + discretize * (cnt-1);
			float distance2 = distance1 + discretize;
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			wayPoint2 = roadInfo.getLastWayPoint(distance2);
			slide1 = roadInfo.getForward(distance1);
			slide2 = roadInfo.getForward(distance2);
		}
		
		if (!notDraw) {
		
			SimpleVector plane1 = wayPoint1.posAside(slide1, -downX);
			plane1.add(topYV);
			
			SimpleVector plane2 = wayPoint2.posAside(slide2, -downX);
			plane2.add(topYV);
			
			SimpleVector orto1 = wayPoint1.posAside(slide1, -upX);
			orto1.add(downYV);
			
			SimpleVector orto2 = wayPoint2.posAside(slide2, -upX);
			orto2.add(downYV);
			
			SimpleVector ortoI1 = wayPoint1.posAside(slide1, upX);
			ortoI1.add(downYV);
			
			SimpleVector ortoI2 = wayPoint2.posAside(slide2, upX);
			ortoI2.add(downYV);
			
			SimpleVector planeI1 = wayPoint1.posAside(slide1, downX);
			planeI1.add(topYV);
			
			SimpleVector planeI2 = wayPoint2.posAside(slide2, downX);
			planeI2.add(topYV);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, orto2, st.u1, st.v0, orto1, st.u0, st.v0);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, orto1, st.u0, st.v0, plane1, st.u0, st.v1,plane2, st.u1, st.v1);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, ortoI2, st.u1, st.v0, planeI1, st.u0, st.v1, ortoI1, st.u0, st.v0);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, planeI1, st.u0, st.v1, ortoI2, st.u1, st.v0, planeI2, st.u1, st.v1);
			}
			
		}}
	}
	
	/**
	 * Places one quad at a single distance: sv1 and sv2 sit at lateral offsets sX1 and sX2 with y
	 * reduced by sY1 and sY2, and sv3 and sv4 extend them sideways by sX3 and sX4 with y reduced
	 * further by sZ1 and sZ2.
	 */
	public void createPlaneCrossing(TriFaceObjType triFaceObjType,SubTex subtex,float distance,float sY1,float sY2,float sX1,
			float sX2,float sZ1,float sZ2,float sX3,float sX4) {
		WayPoint wp = roadInfo.getLastWayPoint(distance);
		// side holds the forward slide from getForward; the lateral offsets are the sX values.
		float side=roadInfo.getForward(distance);
		SimpleVector sv1=wp.posAside(side,sX1);
		sv1.y-=sY1;
		SimpleVector sv2=wp.posAside(side,sX2);
		sv2.y-=sY2;
		SimpleVector sv3=wp.posAside(side, sX1+sX3);
		sv3.y-=(sY1+sZ1);
		SimpleVector sv4=wp.posAside(side, sX2+sX4);
		sv4.y-=(sY2+sZ2);
		TriFaceObjType tft;
		// The face type follows the sign of sX1: positive gives the left type, zero or negative
		// the right.
		if (sX1>0) tft=TriFaceObjType.left(triFaceObjType);
		else tft=TriFaceObjType.right(triFaceObjType);
		// Faces are keyed by the way point's distance rather than the requested one; the two
		// triangles split the quad along sv2-sv3.
		triFaceObj.add(tft,wp.distance, sv3, subtex.u1, subtex.v1, sv4, subtex.u1, subtex.v0, sv2, subtex.u0, subtex.v0);
		triFaceObj.add(tft,wp.distance, sv2, subtex.u0, subtex.v0, sv1, subtex.u0, subtex.v1,sv3, subtex.u1, subtex.v1);
	}	
	
	/**
	 * Places one quad at a single distance that hangs from an offset edge to the ground: the edge
	 * runs from lateral sX1 to sX1+sX2 with y reduced by sY2, and the other two corners are
	 * F.getGroundPos results for those offset points.
	 */
	public void createPlaneCrossingOnGround(TriFaceObjType triFaceObjType,Object3D theWorld,SubTex subtex,float distance,float sX1,
			float sX2, float sY2) {
		SimpleVector sY2V=new SimpleVector (DOWN);
		sY2V.scalarMul(-sY2);
		WayPoint wp = roadInfo.getLastWayPoint(distance);
		float side=roadInfo.getForward(distance);
		SimpleVector sv1=wp.posAside(side,sX1);
		SimpleVector sv2=wp.posAside(side,sX1+sX2);
		// calcAdd returns new vectors, so sv3 and sv4 are the offset copies and sv1 and sv2 can be
		// replaced next.
		SimpleVector sv3=sv1.calcAdd(sY2V);
		SimpleVector sv4=sv2.calcAdd(sY2V);
		// The ground query uses the offset points, not the road-level ones; createTerrace passes
		// sX1 = x and sX2 = x, giving an edge from x to 2x.
		sv1=F.getGroundPos(theWorld, sv3);
		sv2=F.getGroundPos(theWorld, sv4);
		
		
		TriFaceObjType tft;
		if (sX1>0) tft=TriFaceObjType.left(triFaceObjType);
		else tft=TriFaceObjType.right(triFaceObjType);
		triFaceObj.add(tft,wp.distance, sv3, subtex.u0, subtex.v0, sv1, subtex.u0, subtex.v1, sv2, subtex.u1, subtex.v1);
		triFaceObj.add(tft,wp.distance, sv2, subtex.u1, subtex.v1, sv4, subtex.u1, subtex.v0, sv3, subtex.u0, subtex.v0);
	}	
	
	/**
	 * Builds a strip along start..end whose one edge is the road-side point at -downX offset by
	 * downY and whose other edge is F.getGroundPos of that point; doubleSide 1 adds the same at
	 * +downX. Segmenting by discretize works as in createPlane.
	 */
	public void createPlaneOnGround(TriFaceObjType triFaceObjType,Object3D theWorld,SubTex st, float start,
			float end, float discretize, float downY,
			float downX,  int doubleSide) {
		while (end<=0) end=roadInfo.fullDistance;

		// topYV here uses downY; with createRoadBase's downY of 0 the offset edge coincides with
		// the road-side point.
		SimpleVector topYV=new SimpleVector (DOWN);
		topYV.scalarMul(-downY); //invert Y!
		
		int cnt=roadInfo.wpCount;
		if (discretize>0) {
			cnt=Math.max(1,(int)((end-start)/discretize));
			discretize=(end-start)/cnt;
		}
			
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (discretize==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end)) continue;
			
				slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
				slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
				distance1 = wayPoint1.distance;
			} else {
				distance1 = start + discretize * wayPointI;
				float distance2 = distance1 + discretize;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			// The offset copies are taken with calcAdd before plane1 and plane2 are replaced by
			// ground positions; reversing these steps would offset the ground points instead of
			// the road-side ones.
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			// ground below the unshifted edge points
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			// Left pair over plane1V, plane1, plane2, plane2V split along plane1V-plane2: v0 on
			// the offset edge, v1 on the ground edge, u0 and u1 along the road.
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, st.u0, st.v0, plane1, st.u0, st.v1, plane2, st.u1, st.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, plane2V, st.u1, st.v0,plane1V, st.u0, st.v0);
			if (doubleSide==1) {
				// Right pair at +downX, split along orto1V-orto2 in the same way.
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, st.u0, st.v0, orto2, st.u1, st.v1, orto1, st.u0, st.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, st.u1, st.v1, orto1V, st.u0, st.v0, orto2V, st.u1, st.v0);
			}
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		
		float distance1;
		boolean notDraw=false;
		if (discretize==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end))
				notDraw=true;
		
			slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
			slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
			distance1 = wayPoint1.distance;
		} else {
			// Final step reaching end, as in createPlane.
			distance1 = start + discretize * (cnt-1);
			float distance2 = distance1 + discretize;
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			wayPoint2 = roadInfo.getLastWayPoint(distance2);
			slide1 = roadInfo.getForward(distance1);
			slide2 = roadInfo.getForward(distance2);
		}
		
		if (!notDraw) {
		
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, st.u0, st.v0, plane1, st.u0, st.v1, plane2, st.u1, st.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, plane2V, st.u1, st.v0,plane1V, st.u0, st.v0);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, st.u0, st.v0, orto2, st.u1, st.v1, orto1, st.u0, st.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, st.u1, st.v1, orto1V, st.u0, st.v0, orto2V, st.u1, st.v0);
			}
			
		}}
		
		
		
	}	
	
	/**
	 * Same strip as createPlaneOnGround, but each segment takes a texture from st: the choice
	 * starts at st[0] and switches to a random index whenever F.rnd(0,1) exceeds 0.9, then holds
	 * until the next switch.
	 */
	public void createPlaneOnGroundRandomTex(TriFaceObjType triFaceObjType,Object3D theWorld,SubTex st[], float start,
			float end, float discretize, float downY,
			float downX,  int doubleSide) {
		while (end<=0) end=roadInfo.fullDistance;

		SimpleVector topYV=new SimpleVector (DOWN);
		topYV.scalarMul(-downY); //invert Y!
		
		int cnt=roadInfo.wpCount;
		if (discretize>0) {
			cnt=Math.max(1,(int)((end-start)/discretize));
			discretize=(end-start)/cnt;
		}
		
		// Carried across iterations, so runs of segments share one texture.
		int usedST=0;
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (discretize==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				// Skipped segments reach continue before the texture draw, so they consume no
				// random draw.
				if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end)) continue;
			
				slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
				slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
				distance1 = wayPoint1.distance;
			} else {
				distance1 = start + discretize * wayPointI;
				float distance2 = distance1 + discretize;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			// occasionally switch to another random texture
			if (F.rnd(0,1)>0.9) usedST=(int)F.rnd(0,st.length);
			
			// curSt supplies every u and v of this segment's triangles on both sides.
			SubTex curSt=st[usedST];
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, curSt.u0, curSt.v0, plane1, curSt.u0, curSt.v1, plane2, curSt.u1, curSt.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, curSt.u1, curSt.v1, plane2V, curSt.u1, curSt.v0,plane1V, curSt.u0, curSt.v0);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, curSt.u0, curSt.v0, orto2, curSt.u1, curSt.v1, orto1, curSt.u0, curSt.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, curSt.u1, curSt.v1, orto1V, curSt.u0, curSt.v0, orto2V, curSt.u1, curSt.v0);
			}
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		
		float distance1;
		boolean notDraw=false;
		if (discretize==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end))
				notDraw=true;
		
			slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
			slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
			distance1 = wayPoint1.distance;
		} else {
			distance1 = start + discretize * (cnt-1);
			float distance2 = distance1 + discretize;
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			wayPoint2 = roadInfo.getLastWayPoint(distance2);
			slide1 = roadInfo.getForward(distance1);
			slide2 = roadInfo.getForward(distance2);
		}
		
		if (!notDraw) {
		
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			// The closing segment makes its own draw but does not store it in usedST.
			SubTex curSt=st[F.rnd(0,1)>0.9?(int)F.rnd(0,st.length):usedST];
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, curSt.u0, curSt.v0, plane1, curSt.u0, curSt.v1, plane2, curSt.u1, curSt.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, curSt.u1, curSt.v1, plane2V, curSt.u1, curSt.v0,plane1V, curSt.u0, curSt.v0);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, curSt.u0, curSt.v0, orto2, curSt.u1, curSt.v1, orto1, curSt.u0, curSt.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, curSt.u1, curSt.v1, orto1V, curSt.u0, curSt.v0, orto2V, curSt.u1, curSt.v0);
			}
			
		}}
		
		
		
	}		

	/**
	 * Builds the road surface from way point to way point (discretize 0).
	 */
	public void createRoad(SubTex subTex,float shiftRoadWidthCoof) {
		createRoad(subTex,shiftRoadWidthCoof,0);
	}
	
	public void createRoad(SubTex subTex,float shiftRoadWidthCoof,float discretize) {
		// Half-width of the surface: roadWidth 10 and shiftRoadWidthCoof 0.5 give edges at lateral
		// -5.5 and +5.5.
		float roadX=shiftRoadWidthCoof+roadInfo.roadWidth/2;
		int cnt= roadInfo.wpCount;
	    
		if (discretize>0) {
			// The stepped mode always covers the whole road from 0 to fullDistance; unlike the
			// strip builders, cnt is not clamped to at least 1, so discretize is expected not to
			// exceed fullDistance.
			cnt=(int)(roadInfo.fullDistance/discretize);
			discretize=roadInfo.fullDistance/cnt;
		}
		
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (discretize==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				// Way point mode uses each way point with slide 0 at both ends.
				slide1 = 0;
				slide2 = 0;
				distance1 = wayPoint1.distance;
			} else {
				distance1 = discretize * wayPointI;
				float distance2 = distance1 + discretize;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			SimpleVector left1 =wayPoint1.posAside(slide1, -roadX);
			
			SimpleVector left2 =wayPoint2.posAside(slide2, -roadX);
			
			SimpleVector right1 =wayPoint1.posAside(slide1, roadX);
			
			SimpleVector right2 =wayPoint2.posAside(slide2, roadX);
			
			// Each quad is split along left1-right2; u0 goes on the left edge and u1 on the right,
			// v0 on the far end and v1 on the near one.
			triFaceObj.add(TriFaceObjType.ROAD,distance1, left2, subTex.u0, subTex.v0, left1, subTex.u0, subTex.v1, right2, subTex.u1, subTex.v0);
			triFaceObj.add(TriFaceObjType.ROAD,distance1, right2, subTex.u1, subTex.v0, left1, subTex.u0, subTex.v1,right1,subTex.u1,subTex.v1);
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		
		float distance1;
		if (discretize==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			slide1 = 0;
			slide2 = 0;
			// In way point mode the closing quad is keyed by distance 0 rather than the last way
			// point's distance.
			distance1 = 0;
		} else {
			distance1 = discretize * (cnt-1);
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			// Stepped mode also ends on way point 0 at slide 0, so the last step meets the start
			// of the road.
			wayPoint2 = roadInfo.get(0);
			slide1 = roadInfo.getForward(distance1);
			slide2 = 0;
		}
		
		SimpleVector left1 =wayPoint1.posAside(slide1, -roadX);
		
		SimpleVector left2 =wayPoint2.posAside(slide2, -roadX);
		
		SimpleVector right1 =wayPoint1.posAside(slide1, roadX);
		
		SimpleVector right2 =wayPoint2.posAside(slide2, roadX);
		
		triFaceObj.add(TriFaceObjType.ROAD,distance1, left2, subTex.u0, subTex.v0, left1, subTex.u0, subTex.v1, right2, subTex.u1, subTex.v0);
		triFaceObj.add(TriFaceObjType.ROAD,distance1, right2, subTex.u1, subTex.v0, left1, subTex.u0, subTex.v1,right1,subTex.u1,subTex.v1);
	
	
	
	}	}

	/**
	 * Lays a base strip on the ground beside the road; nothing is built when subTex is null.
	 */
	public void createRoadBase(Object3D theWorld,SubTex subTex,float start,float end,float pos,float sink,
			int doubleSide) {
		if (subTex==null) return;
		// Maps to createPlaneOnGround with discretize = pos, downY = 0 and downX = sink, so each
		// side runs from the road-side point at lateral sink to its ground position.
		createPlaneOnGround(TriFaceObjType.BASE,theWorld,subTex,start,end,pos,0f,sink,doubleSide);
	}

	/**
	 * Builds up to three strips, each skipped when its texture is null: an upright edge, a level
	 * step and a wall down to the ground.
	 */
	public void createRoadEdgeStep(Object3D theWorld,SubTex roadEdgeSubTex,SubTex stepSubTex,SubTex groundSubTex,float start,float end,float pos,float sink,
			float stepPos,float stepSink,int doubleSide) {
		if (stepSubTex!=null)
			createPlane(TriFaceObjType.BASE,stepSubTex,start,end,pos,sink,sink,stepPos,stepPos+stepSink,doubleSide);
		if (roadEdgeSubTex!=null)
			createPlane(TriFaceObjType.BASE,roadEdgeSubTex,start,end,pos,0,sink,stepPos,stepPos,doubleSide);
		if (groundSubTex!=null)
			createPlaneOnGround(TriFaceObjType.BASE,theWorld,groundSubTex,start,end,pos,sink,-(stepPos+stepSink),doubleSide);
	}

	/**
	 * Upright fence at lateral x from road height 0 to height, via createPlane with topY 0, downY
	 * height and downX = upX = x; nothing is built for a null texture.
	 */
	public void createRoadFence(SubTex subTex,float start,float end,float pos,float height,float x,int doubleSide) {
		if (subTex==null) return;
		createPlane(TriFaceObjType.FENCE,subTex,start,end,pos,0f,height,x,x,doubleSide);
	}
	
	
	//x - width of base from the center
	public void createTerrace(Object3D theWorld,SubTex subTex,SubTex edgeSubTex,float start,float end,float pos,float yDown,float x,int doubleSide) {
		//1 simple terrace
		createTerrace(theWorld,new SubTex[] {subTex},edgeSubTex,start,end,pos,yDown,x,doubleSide);
		
	}

	/**
	 * Terrace: a ground strip at lateral x offset by yDown with textures picked from subTex, plus
	 * an end cap at start only, when edgeSubTex is given.
	 */
	public void createTerrace(Object3D theWorld,SubTex[] subTex,SubTex edgeSubTex,float start,float end,float pos,float yDown,float x,int doubleSide) {
			
		createPlaneOnGroundRandomTex(TriFaceObjType.TERRACE,theWorld,subTex,start,end,pos,yDown,x,doubleSide);
		if (edgeSubTex!=null) {
			// Cap quad from x to 2x at distance start, hanging to the ground from the edge offset
			// by yDown; the second call mirrors it to -x..-2x when doubleSide is 1.
			createPlaneCrossingOnGround(TriFaceObjType.TERRACE,theWorld,edgeSubTex,start,x,x,yDown);
			if (doubleSide==1)
			createPlaneCrossingOnGround(TriFaceObjType.TERRACE,theWorld,edgeSubTex,start,-x,-x,yDown);
		}
		
	}

	
	//upper - more up than base terrain
	//deep - deep part
	public void createTunnel(Object3D theWorld,SubTex subTex,SubTex edgeSubTex,float start,float end,float pos,
			float deep,float x,float upper,float deepper) {
		//1 down
		createPlaneOnGround(TriFaceObjType.TUNNEL,theWorld,subTex,start,end,pos,deep,x,1);
		// Side slopes: createPlane from lateral x at height deep to lateral deepper at height
		// upper, on both sides.
		createPlane(TriFaceObjType.TUNNEL,subTex,start,end,pos,deep,upper,x,deepper,1);
		// Roof: both heights are upper and the offsets are deepper and -deepper, so one pair
		// already spans -deepper..+deepper; doubleSide 0 avoids a second pair over the same span.
		createPlane(TriFaceObjType.TUNNEL,subTex,start,end,pos,upper,upper,deepper,-deepper,0);
		
		//2' ending left
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,start,x,Math.abs(x*4),deep);
		// Ground caps at start: with x 2 and deep 1 the two caps span lateral 2..10 and -2..-10,
		// each edge offset by 1 in y before the ground query.
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,start,-x,-Math.abs(x*4),deep);
		
		//2" corner left 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,deep,upper,
				x,deepper,
				0,0,
				x*4,x*4);
		// Mirror of the lower corner at -x and -deepper. The upper corner that follows uses sX1 =
		// -4x-deepper, sX2 = deepper+4x, sZ = 1+upper-deep, sX3 = x-deepper and sX4 its negation:
		// with x 2, deepper 3, upper 5 and deep 1 its corners lie at -11 and 11 with y reduced by
		// 5 and at -12 and 12 with y reduced by 10, and it takes the right face type because sX1
		// is negative.
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,deep,upper,
				-x,-deepper,
				0,0,
				-x*4,-x*4);
		
		
		//2" corner upper 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,upper,upper,
				-x*4-deepper,deepper+x*4,
				1+upper-deep,1+upper-deep,
				x-deepper,-(x-deepper));
		
		//2' ending right
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,end,x,Math.abs(x*4),deep);
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,end,-x,-Math.abs(x*4),deep);
		
		//2" corner right 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,deep,upper,
				x,deepper,
				0,0,
				x*4,x*4);
		// The end side repeats the start-side caps and corners at distance end, followed by its
		// own upper corner.
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,deep,upper,
				-x,-deepper,
				0,0,
				-x*4,-x*4);
		
		
		//2" corner upper 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,upper,upper,
				-x*4-deepper,deepper+x*4,
				1+upper-deep,1+upper-deep,
				x-deepper,-(x-deepper));
	}	
	
	
	/**
	 * Same tunnel as createTunnel, but the ground strips, slopes and roof come from
	 * createTunnelPlaneOnGround and createTunnelPlane, which put subTex2 on every textS-th
	 * segment; caps and corners use edgeSubTex as before.
	 */
	public void createTunnel5AG(Object3D theWorld,SubTex subTex,SubTex subTex2,int textS,SubTex edgeSubTex,float start,float end,float pos,
			float deep,float x,float upper,float deepper) {
		//1 down
		createTunnelPlaneOnGround(theWorld,subTex,subTex2,textS,start,end,pos,deep,x,1);
		createTunnelPlane(subTex,subTex2,textS,start,end,pos,deep,upper,x,deepper,1);
		createTunnelPlane(subTex,subTex2,textS,start,end,pos,upper,upper,deepper,-deepper,0);
		
		//2' ending left
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,start,x,Math.abs(x*4),deep);
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,start,-x,-Math.abs(x*4),deep);
		
		//2" corner left 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,deep,upper,
				x,deepper,
				0,0,
				x*4,x*4);
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,deep,upper,
				-x,-deepper,
				0,0,
				-x*4,-x*4);
		
		
		//2" corner upper 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,start,upper,upper,
				-x*4-deepper,deepper+x*4,
				1+upper-deep,1+upper-deep,
				x-deepper,-(x-deepper));
		
		//2' ending right
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,end,x,Math.abs(x*4),deep);
		createPlaneCrossingOnGround(TriFaceObjType.TUNNEL,theWorld,edgeSubTex,end,-x,-Math.abs(x*4),deep);
		
		//2" corner right 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,deep,upper,
				x,deepper,
				0,0,
				x*4,x*4);
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,deep,upper,
				-x,-deepper,
				0,0,
				-x*4,-x*4);
		
		
		//2" corner upper 
		createPlaneCrossing(TriFaceObjType.TUNNEL,edgeSubTex,end,upper,upper,
				-x*4-deepper,deepper+x*4,
				1+upper-deep,1+upper-deep,
				x-deepper,-(x-deepper));
	}		
	
	/**
	 * createPlane with the face type fixed at TUNNEL, pos as the step length (0 for way point
	 * mode), downY and upY as the heights of the downX and upX edges, and alternating textures.
	 */
	public void createTunnelPlane(SubTex subTex, SubTex subTex2,int textS,
			float start, float end, float pos,float downY,float upY, 
			float downX,float upX,int doubleSide) {
		TriFaceObjType triFaceObjType=TriFaceObjType.TUNNEL;
		while (end<=0) end=roadInfo.fullDistance;
		
		SimpleVector downYV=new SimpleVector (DOWN);
		downYV.scalarMul(-downY); //invert Y!
		SimpleVector upYV=new SimpleVector (DOWN);
		upYV.scalarMul(-upY);
		
		int cnt=roadInfo.wpCount;
		// pos plays the role of discretize: a positive value selects steps fitted to start..end.
		if (pos>0) {
			cnt=Math.max(1,(int)((end-start)/pos));
			pos=(end-start)/cnt;
		}
		
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			
			// every textS-th segment uses the second texture
			SubTex st=subTex;
			// textS must be non-zero, since the int modulo throws otherwise; with textS 3,
			// segments 2, 5, 8 and so on use subTex2, and textS 1 puts subTex2 on every loop
			// segment. The index also counts way points skipped by the span test below.
			if (wayPointI%textS==textS-1) st=subTex2;
			
			
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (pos==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end)) continue;
			
				slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
				slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
				distance1 = wayPoint1.distance;
			} else {
				distance1 = start + pos * wayPointI;
				float distance2 = distance1 + pos;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			SimpleVector down1 = wayPoint1.posAside(slide1, -downX);
			down1.add(downYV);
			
			SimpleVector down2 = wayPoint2.posAside(slide2, -downX);
			down2.add(downYV);
			
			SimpleVector up1 = wayPoint1.posAside(slide1, -upX);
			up1.add(upYV);
			
			SimpleVector up2 = wayPoint2.posAside(slide2, -upX);
			up2.add(upYV);
			
			SimpleVector upI1 = wayPoint1.posAside(slide1, upX);
			upI1.add(upYV);
			
			SimpleVector upI2 = wayPoint2.posAside(slide2, upX);
			upI2.add(upYV);
			
			SimpleVector downI1 = wayPoint1.posAside(slide1, downX);
			downI1.add(downYV);
			
			SimpleVector downI2 = wayPoint2.posAside(slide2, downX);
			downI2.add(downYV);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, down2, st.u1, st.v1, up2, st.u1, st.v0, up1, st.u0, st.v0);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, up1, st.u0, st.v0, down1, st.u0, st.v1,down2, st.u1, st.v1);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, upI2, st.u1, st.v0, downI1, st.u0, st.v1, upI1, st.u0, st.v0);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, downI1, st.u0, st.v1, upI2, st.u1, st.v0, downI2, st.u1, st.v1);
			}
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		// The closing segment always takes subTex.
		SubTex st=subTex;
		
		float distance1;
		boolean notDraw=false;
		if (pos==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end))
				notDraw=true;
		
			slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
			slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
			distance1 = wayPoint1.distance;
		} else {
			distance1 = start + pos * (cnt-1);
			float distance2 = distance1 + pos;
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			wayPoint2 = roadInfo.getLastWayPoint(distance2);
			slide1 = roadInfo.getForward(distance1);
			slide2 = roadInfo.getForward(distance2);
		}
		
		if (!notDraw) {
			SimpleVector down1 = wayPoint1.posAside(slide1, -downX);
			down1.add(downYV);
			
			SimpleVector down2 = wayPoint2.posAside(slide2, -downX);
			down2.add(downYV);
			
			SimpleVector up1 = wayPoint1.posAside(slide1, -upX);
			up1.add(upYV);
			
			SimpleVector up2 = wayPoint2.posAside(slide2, -upX);
			up2.add(upYV);
			
			SimpleVector upI1 = wayPoint1.posAside(slide1, upX);
			upI1.add(upYV);
			
			SimpleVector upI2 = wayPoint2.posAside(slide2, upX);
			upI2.add(upYV);
			
			SimpleVector downI1 = wayPoint1.posAside(slide1, downX);
			downI1.add(downYV);
			
			SimpleVector downI2 = wayPoint2.posAside(slide2, downX);
			downI2.add(downYV);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, down2, st.u1, st.v1, up2, st.u1, st.v0, up1, st.u0, st.v0);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, up1, st.u0, st.v0, down1, st.u0, st.v1,down2, st.u1, st.v1);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, upI2, st.u1, st.v0, downI1, st.u0, st.v1, upI1, st.u0, st.v0);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, downI1, st.u0, st.v1, upI2, st.u1, st.v0, downI2, st.u1, st.v1);
			}
			
		}}
		
		
		
	}

	/**
	 * createPlaneOnGround with the face type fixed at TUNNEL, pos as the step length, and the same
	 * textS alternation as createTunnelPlane.
	 */
	public void createTunnelPlaneOnGround(Object3D theWorld,SubTex subTex,SubTex subTex2,int textS,float start,float end,float pos,float downY,float downX,  
			int doubleSide) {
		TriFaceObjType triFaceObjType=TriFaceObjType.TUNNEL;
		while (end<=0) end=roadInfo.fullDistance;

		SimpleVector topYV=new SimpleVector (DOWN);
		topYV.scalarMul(-downY); //invert Y!
		
		int cnt=roadInfo.wpCount;
		if (pos>0) {
			cnt=Math.max(1,(int)((end-start)/pos));
			pos=(end-start)/cnt;
		}
		
		for(int wayPointI=0;wayPointI<cnt-1;wayPointI++) {
			
			// every textS-th segment uses the second texture
			SubTex st=subTex;
			// Same rule as createTunnelPlane: textS must be non-zero.
			if (wayPointI%textS==textS-1) st=subTex2;
			
			WayPoint wayPoint1,wayPoint2;
			float slide1,slide2;
			
			float distance1;
			
			if (pos==0) {
				// segments between the road's own way points
				wayPoint1 = roadInfo.get(wayPointI);
				wayPoint2 = roadInfo.get(wayPointI + 1);
				
				if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end)) continue;
			
				slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
				slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
				distance1 = wayPoint1.distance;
			} else {
				distance1 = start + pos * wayPointI;
				float distance2 = distance1 + pos;
				wayPoint1 = roadInfo.getLastWayPoint(distance1);
				wayPoint2 = roadInfo.getLastWayPoint(distance2);
				slide1 = roadInfo.getForward(distance1);
				slide2 = roadInfo.getForward(distance2);
			}
						
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, st.u0, st.v0, plane1, st.u0, st.v1, plane2, st.u1, st.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, plane2V, st.u1, st.v0,plane1V, st.u0, st.v0);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, st.u0, st.v0, orto2, st.u1, st.v1, orto1, st.u0, st.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, st.u1, st.v1, orto1V, st.u0, st.v0, orto2V, st.u1, st.v0);
			}
			
		}
		
		
		
		{ WayPoint wayPoint1,wayPoint2;
		float slide1,slide2;
		// The closing segment always takes subTex.
		SubTex st=subTex;
		
		float distance1;
		boolean notDraw=false;
		if (pos==0) {
			// closing segment from the last way point back to the first
			wayPoint1 = roadInfo.get(roadInfo.wpCount-1);
			wayPoint2 = roadInfo.get(0);
			
			if ((wayPoint1.distance-wayPoint1.length<start)||(wayPoint1.distance>end))
				notDraw=true;
		
			slide1 = wayPoint1.distance-wayPoint1.length>start?0:wayPoint1.distance>start?start - (wayPoint1.distance - wayPoint1.length):0;
			slide2 = wayPoint2.distance-wayPoint2.length>end?0f:wayPoint2.distance>end?end - (wayPoint2.distance - wayPoint2.length):0;
			distance1 = wayPoint1.distance;
		} else {
			distance1 = start + pos * (cnt-1);
			float distance2 = distance1 + pos;
			wayPoint1 = roadInfo.getLastWayPoint(distance1);
			wayPoint2 = roadInfo.getLastWayPoint(distance2);
			slide1 = roadInfo.getForward(distance1);
			slide2 = roadInfo.getForward(distance2);
		}
		
		if (!notDraw) {
			SimpleVector plane1 =wayPoint1.posAside(slide1, -downX);
			
			SimpleVector plane2 =wayPoint2.posAside(slide2, -downX);
			
			SimpleVector orto1 =wayPoint1.posAside(slide1, downX);
			
			SimpleVector orto2 =wayPoint2.posAside(slide2, downX);
			
			SimpleVector plane1V=plane1.calcAdd(topYV);
			SimpleVector plane2V=plane2.calcAdd(topYV);
			
			plane1=F.getGroundPos(theWorld, plane1);
			plane2=F.getGroundPos(theWorld, plane2);
			
			SimpleVector orto1V=orto1.calcAdd(topYV);
			SimpleVector orto2V=orto2.calcAdd(topYV);
			
			orto1=F.getGroundPos(theWorld, orto1);
			orto2=F.getGroundPos(theWorld, orto2);
			
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane1V, st.u0, st.v0, plane1, st.u0, st.v1, plane2, st.u1, st.v1);
			triFaceObj.add(TriFaceObjType.left(triFaceObjType),distance1, plane2, st.u1, st.v1, plane2V, st.u1, st.v0,plane1V, st.u0, st.v0);
			if (doubleSide==1) {
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto1V, st.u0, st.v0, orto2, st.u1, st.v1, orto1, st.u0, st.v1);
				triFaceObj.add(TriFaceObjType.right(triFaceObjType),distance1, orto2, st.u1, st.v1, orto1V, st.u0, st.v0, orto2V, st.u1, st.v0);
			}
			
		}}
		
		
		
	}

}
