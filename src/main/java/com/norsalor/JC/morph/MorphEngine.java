/*
 * Loads eleven vertex sets from app assets and blends them into the begin and end models of a
 * MorphData, then writes interpolated positions and projected texture coordinates into its float
 * buffers. The four BMI sets and the four chin-up sets are interpolated by a BMI-derived factor.
 * The chin-down, face-width and mouth-width sets add scaled x/y differences from the lowest-BMI
 * set. generateExtents builds both models, recomputes base UVs and refreshes the vertex buffer;
 * texture updates then rewrite renderModel coordinates starting from those base UVs.
 */
package com.norsalor.JC.morph;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MorphEngine {
	/**
	 * Indexes 0–3 feed bmiVertexData, 4–7 feed chinUpVertexData, and 8, 9 and 10 feed the
	 * chin-down, face-width and mouth-width sets; loadModels relies on this order.
	 */
	String fileNames[] = {"BMI1", "BMI2","BMI3","BMI4","ChinUp1", "ChinUp2","ChinUp3","ChinUp4", "ChinDown", "FaceWidth", "MouthWidth"};
	private Position [][]bmiVertexData;
	private Position [][]chinUpVertexData;
	private Position []chinDownVertexData; 	
	private Position []faceWidthVertexData; 
	private Position []mouthWidthVertexData; 
	Context mContext; 
	
	public MorphEngine(Context c) {
		mContext = c;
		
		// Slots stay null until loadModel fills them, and a set whose asset fails to load keeps
		// null entries.
		bmiVertexData = new Position[4][ MorphData.VERTEX_DATA_COUNT ];
		chinUpVertexData = new Position[4][ MorphData.VERTEX_DATA_COUNT ];
		chinDownVertexData = new Position[ MorphData.VERTEX_DATA_COUNT ];
		faceWidthVertexData = new Position[ MorphData.VERTEX_DATA_COUNT ];
		mouthWidthVertexData = new Position[ MorphData.VERTEX_DATA_COUNT ];
		
	    // All assets are read synchronously here, so the sets are filled when the constructor
	    // returns.
	    loadModels();
	}
	
	public void loadModels(){
		Log.d("VisYou", "Loading Models");
		for (int i = 0; i < 4; i++) {
			loadModel(String.format("%s.model", fileNames[i]), bmiVertexData[i]);
		}
		for (int i = 0; i < 4; i++) {
			loadModel(String.format("%s.model", fileNames[i+4]), chinUpVertexData[i]);
		}
		loadModel(String.format("%s.model", fileNames[8]), chinDownVertexData);
		loadModel(String.format("%s.model", fileNames[9]), faceWidthVertexData);
		loadModel(String.format("%s.model", fileNames[10]), mouthWidthVertexData);
	}
	
	public void loadModel(String filename, Position [] model){
		AssetManager am = mContext.getAssets();
		try {
			 // Assets live under models/ with a .model suffix, for example models/BMI1.model.
			 InputStream myIS = am.open(String.format("models/%s", filename));
			 // The buffer is sized from available() and filled by one read, so the whole asset has
			 // to arrive in that single call.
			 byte []rawBuffer = new byte[ myIS.available() ];
			 int bufferLength = myIS.read(rawBuffer);
			 int floatCounter = 0;
			 int floatCount = bufferLength / 4;
			 
			 myIS.close();

			 ByteBuffer bb = ByteBuffer.wrap(rawBuffer);
			 // Floats are decoded in the device's native byte order, so the files must be stored
			 // in that order.
			 bb.order(ByteOrder.nativeOrder());
			 
			 // each vertex is stored as three consecutive floats (x, y, z)
			 for (int i = 0; i < bufferLength; i += 12) {
				 // The offsets are absolute: vertex k starts at byte 12k, so vertex 2 reads bytes
				 // 24, 28 and 32.
				 model[floatCounter] = new Position(bb.getFloat(i), bb.getFloat(i+4), bb.getFloat(i+8));
				 floatCounter++;
			 }
			 Log.d("VisYou", String.format("Loaded and converted: %s", filename));
		} catch (Exception e) {
			System.out.println(e.toString());
			Log.d("VisYou", "Could not create input stream");
		} 
	}

	/**
	 * Imperial BMI (weight in pounds, height in inches), clamped to 16..50 so later band lookups
	 * stay in range; for example, 150 lb at 65 in gives 703×150/4225 ≈ 24.96.
	 */
	public static float calculateBMI(float heightIn, float weightIn) {
		float BMI = 703 * (weightIn) / (heightIn * heightIn);
		
		if (BMI > 50)
			BMI = 50;
		else if (BMI < 16)
			BMI = 16;
		
		return BMI;
	}
	
	/**
	 * Piecewise linear: for example, 27.5 gives 6.5 × (0.3333/13) + 0.3333 = 0.5.
	 */
	public static float getNormalizedBMI(float bmi) {
		// bmi from 16 to 21 maps to 0.0 .. 0.3333
		// bmi from 21 to 34 maps to 0.3333 .. 0.6666
		// bmi from 34 to 50 maps to 0.6666 .. 1.000
		
		if (bmi < 21)
			return (bmi - 16.0f) * (0.3333333f / 5.0f);
		else if (bmi < 34)
			return (bmi - 21.0f) * (0.3333333f / 13.0f) + 0.3333333f;
			
		return (bmi - 34.0f) * (0.3333333f / 16.0f) + 0.6666666f;
	}
	
	/**
	 * Returns band 1, 2 or 3, and callers subtract 1 to get the first of two neighbouring BMI
	 * sets; for example, 27.5 gives 2, which selects sets 1 and 2.
	 */
	public int getIndexOfBMI(float bmi) {
		// 16 <= BMI <= 50
		int bmiIndex = 3;
		
		if (bmi < 21)
			bmiIndex = 1;
		else if (bmi < 34)
			bmiIndex = 2;
		
		return bmiIndex;
	}

	/**
	 * Uses the same banding for normalized input; any value at or above 0.6666666 gives 3, so the
	 * end index never exceeds 3.
	 */
	public int getIndexOfNormalizedBMI(float nBMI) {
		// 0.0 <= NBMI < 1.0
		int bmiIndex = 3;
		
		if (nBMI < 0.3333333f)
			bmiIndex = 1;
		else if (nBMI < 0.6666666f)
			bmiIndex = 2;
		
		return bmiIndex;
	}
	
	/**
	 * Gives the linear position of value within [min, max]; min must differ from max.
	 */
	public float getNormalizedValue(float min, float max, float value) {
		float delta = max - min;
		float normalizedValue =  (value - min) / delta;
		
		return normalizedValue;
	}
	
	/**
	 * Rescales a normalized value to 0..1 within its third; for example, 0.5 gives (0.5 −
	 * 0.3333)/0.3333 ≈ 0.5, which becomes the blend factor between the two sets
	 * getIndexOfNormalizedBMI picks.
	 */
	public float getNormalizedIndexSlider(float sliderValue) {
		if (sliderValue < 0.3333333f)
			return getNormalizedValue(0.0f, 0.3333333f, sliderValue);
		if (sliderValue < 0.6666666f)
			return getNormalizedValue(0.3333333f, 0.6666666f, sliderValue);
		
		return getNormalizedValue(0.6666666f, 1.0f, sliderValue);
	}
	
	/**
	 * Works like the slider version on raw BMI: 27.5 lies in 21..34 and gives (27.5 − 21)/13 =
	 * 0.5.
	 */
	public float getNormalizedIndexBMI(float bmi) {
		if (bmi < 21)
			return getNormalizedValue(16.0f, 21.0f, bmi);
		if (bmi < 34)
			return getNormalizedValue(21.0f, 34.0f, bmi);
		
		return getNormalizedValue(34.0f, 50.0f, bmi);
	}
	
	/**
	 * Returns true when x and y each differ by at most 1e-7; z is not compared.
	 */
	public boolean compareVertex(Position beginVertex, Position endVertex) {
		if (Math.abs(beginVertex.x - endVertex.x) > 0.0000001f)
			return false;
		if (Math.abs(beginVertex.y - endVertex.y) > 0.0000001f)
			return false;
		
		return true;
	}
	
	/**
	 * Copies only the first MORPH_POLYGON_COUNT entries, field by field, into existing dst
	 * objects, which must be non-null.
	 */
	public void copyVertexData(Position[] src, Position[] dst) {
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			dst[i].x = src[i].x;
			dst[i].y = src[i].y;
			dst[i].z = src[i].z;
		}
	}
	
	/**
	 * Copies the first UVCount texture coordinates; both arrays need that many non-null entries.
	 */
	public void copyUVCoordData(Vertex[] src, UVCoordinate[] dst, long UVCount) {
		for (int i = 0; i < UVCount; i++) {
			dst[i].u = src[i].texcoord.u;
			dst[i].v = src[i].texcoord.v;
		}
	}
	
	public void initRenderModel(MorphData md) {
		Log.d("MorphEngine", "InitRenderModel");
		int bufferCounter = 0;
		
		// The puts below use explicit indices, so this position reset does not change where they
		// land.
		md.renderVertexBuffer.position(0);
		// Fills the vertex buffer from the lowest-BMI set, with vertex i at floats 3i, 3i+1 and
		// 3i+2.
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].x);
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].y);
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].z);
		}
	}
	
	public void initMorph(MorphData md) {
		Log.d("MorphEngine", "InitMorph");
		int bufferCounter = 0;
		
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			md.beginModel[i].x  = bmiVertexData[0][i].x;		// lowest BMI model
			md.beginModel[i].y  = bmiVertexData[0][i].y;
			md.beginModel[i].z  = bmiVertexData[0][i].z;
			md.endModel[i].x  = bmiVertexData[3][i].x;			// highest BMI model
			md.endModel[i].y  = bmiVertexData[3][i].y;
			md.endModel[i].z  = bmiVertexData[3][i].z;
			
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].x);
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].y);
			md.renderVertexBuffer.put(bufferCounter++, bmiVertexData[0][i].z);
		}
		 
		// Must come after beginModel is filled, because the texture coordinates are projected from
		// those positions.
		projectTexture(md);
	}
	
	/**
	 * Adds delta to model in place. Only x and y change, and zero components are
	 * skipped.
	 */
	public void addVertexDelta(Position [] model, Position[] delta) {
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			if (delta[i].x != 0.0f)
				model[i].x += delta[i].x;
			if (delta[i].y != 0.0f)
				model[i].y += delta[i].y;
		}
	}
	
	/**
	 * Sets delta to (end − begin) × m for x and y only, or to zero when compareVertex finds the
	 * pair equal; z of vertexDelta is never written. For example, begin x 1.0, end x 1.2 and m 0.5
	 * give a delta x of 0.1.
	 */
	public void getVertexDelta(float m, Position [] beginModel, Position [] endModel, Position [] vertexDelta) {
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			if (compareVertex(beginModel[i], endModel[i]) == false) {
				vertexDelta[i].x = (endModel[i].x - beginModel[i].x) * m;
				vertexDelta[i].y = (endModel[i].y - beginModel[i].y) * m;
			}	
			else {
				vertexDelta[i].x = 0.0f;
				vertexDelta[i].y = 0.0f;
			}
		}
	}
	
	public void generateChinModelFromNormalizedBMI(float nbmi, Position [] beginModel) {
		int beginBMIIndex;
		int endBMIIndex;
		float t;
		
		// Picks the two neighbouring chin-up sets around nbmi; for example, 0.2 gives band 1, so
		// sets 0 and 1 are blended with 0.2 rescaled to 0.6.
		beginBMIIndex = getIndexOfNormalizedBMI(nbmi) - 1;
		endBMIIndex = beginBMIIndex + 1;
		
		t = getNormalizedIndexSlider(nbmi);		// get the "m" param for interpolating geometry
		interpolateVertexData(t, chinUpVertexData[beginBMIIndex], chinUpVertexData[endBMIIndex], beginModel);
	}
	
	/**
	 * Works like the chin variant but over the four BMI sets, writing into the given array.
	 */
	public void generateBMIModelFromNormalizedBMI(float nbmi, Position [] beginModel) {
		int beginBMIIndex;
		int endBMIIndex;
		float t;
		
		beginBMIIndex = getIndexOfNormalizedBMI(nbmi) - 1;
		endBMIIndex = beginBMIIndex + 1;
		
		t = getNormalizedIndexSlider(nbmi);		// get the "m" param for interpolating geometry
		interpolateVertexData(t, bmiVertexData[beginBMIIndex], bmiVertexData[endBMIIndex], beginModel);
	}
	
	/**
	 * For example, bmi 27.5 selects sets 1 and 2 at t 0.5, the midpoint between them.
	 */
	public void generateModelFromBMI(float bmi, Position [] beginModel) { 
		int beginBMIIndex;
		int endBMIIndex;
		float t;
		
		beginBMIIndex = getIndexOfBMI(bmi) - 1;
		endBMIIndex = beginBMIIndex + 1;
		
		t = getNormalizedIndexBMI(bmi);		// get the "m" param for interpolating geometry
		interpolateVertexData(t, bmiVertexData[beginBMIIndex], bmiVertexData[endBMIIndex], beginModel);
	}
	

	public void generateExtents(MorphData md) {
		Log.d("VisYou", "MorphEngine: generateExtents");
		float m;	// interpolation factor
		// This one scratch array is overwritten by each getVertexDelta call before it is added, so
		// the chin, face and mouth deltas don't mix.
		Position [] vertexDeltaModel = new Position[ MorphData.MORPH_POLYGON_COUNT ];
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++)
			vertexDeltaModel[i] = new Position();
		
		// Zero or positive chin takes the plain BMI path; negative chin uses the chin-up blend
		// below instead.
		if (md.params.chin >= 0.0f) {
			Log.d("VisYou", "generateExtents: create base models");
			// create the beginModel and endModel based upon base BMI models
			generateModelFromBMI(md.params.begin, md.beginModel);
			generateModelFromBMI(md.params.end, md.endModel);	
		
			// blend in chin down
			if (md.params.chin > 0.0f) {
				Log.d("VisYou", "generateExtents: add chin down delta");
				// The delta is measured from the lowest-BMI set to the target set, and the same
				// delta is added to both models.
				getVertexDelta(md.params.chin, bmiVertexData[0], chinDownVertexData, vertexDeltaModel);
				addVertexDelta(md.beginModel, vertexDeltaModel);
				addVertexDelta(md.endModel, vertexDeltaModel);
			}
		}
		else if (md.params.chin < 0.0f) {
			Log.d("VisYou", "generateExtents: add chin up delta");
			// create tempModel based upon arbitrary normalized BMI and chinUp value
			float chinUpIndex;
			float bmiValue;
			// Worked case: begin BMI 27.5 gives nbmi 0.5, and chin −0.4 gives chinUpIndex 0.2 and
			// bmiValue 0.3. The BMI shape is then taken at 0.3 (sets 0–1, t 0.9) and the chin-up
			// shape at 0.2 (sets 0–1, t 0.6), and the two are blended with weight 0.4 toward
			// chin-up.
			chinUpIndex = getNormalizedBMI(md.params.begin) * Math.abs(md.params.chin);  	// weight chinUp index by chinUp value
			bmiValue = getNormalizedBMI(md.params.begin) - chinUpIndex;     				// reduce nbmi index by amount of chinUp index
			// These scratch arrays are reused for the end model below; each generate call
			// overwrites every entry.
			Position [] tempBMIVertexData = new Position[ MorphData.MORPH_POLYGON_COUNT ];
			for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++)
				tempBMIVertexData[i] = new Position();
			Position [] tempChinUpVertexData = new Position[ MorphData.MORPH_POLYGON_COUNT ];
			for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++)
				tempChinUpVertexData[i] = new Position();
			
			generateBMIModelFromNormalizedBMI(bmiValue, tempBMIVertexData); // interpolate a base BMI geometry by (nbmi - chinUp) factor
			generateChinModelFromNormalizedBMI(chinUpIndex, tempChinUpVertexData);
			m = Math.abs(md.params.chin);
			interpolateVertexData(m, tempBMIVertexData, tempChinUpVertexData, md.beginModel);
			
			chinUpIndex = getNormalizedBMI(md.params.end) * Math.abs(md.params.chin);  	// weight chinUp index by chinUp value
			bmiValue = getNormalizedBMI(md.params.end) - chinUpIndex;     				// reduce nbmi index by amount of chinUp index
			generateBMIModelFromNormalizedBMI(bmiValue, tempBMIVertexData); // interpolate a base BMI geometry by (nbmi - chinUp) factor
			generateChinModelFromNormalizedBMI(chinUpIndex, tempChinUpVertexData);
			m = Math.abs(md.params.chin);
			interpolateVertexData(m, tempBMIVertexData, tempChinUpVertexData, md.endModel);
		}
		
		// blend in face width
		if (md.params.face > 0.0f) {
			Log.d("VisYou", "generateExtents: add face delta");
			getVertexDelta(md.params.face, bmiVertexData[0], faceWidthVertexData, vertexDeltaModel);
			addVertexDelta(md.beginModel, vertexDeltaModel);
			addVertexDelta(md.endModel, vertexDeltaModel);
		}
		
		// blend in mouth width
		if (md.params.mouth > 0.0f) {
			Log.d("VisYou", "generateExtents: add mouth delta");
			getVertexDelta(md.params.mouth, bmiVertexData[0], mouthWidthVertexData, vertexDeltaModel);
			addVertexDelta(md.beginModel, vertexDeltaModel);
			addVertexDelta(md.endModel, vertexDeltaModel);
		}
		
		// Order matters here: base UVs are projected from the finished beginModel, and the last
		// call overwrites the vertex buffer with endModel (m = 1), replacing what initRenderModel
		// wrote.
		initRenderModel(md);
		projectTexture(md);
		interpolateMorphData(1.0f, md);
	}
	
	/**
	 * Writes begin + (end − begin) × m for each vertex, so m 0 shows beginModel and m 1 shows
	 * endModel; for example, x from 1.0 to 2.0 at m 0.25 gives 1.25.
	 */
	public void interpolateMorphData(float m, MorphData md) {
		Position aVec = new Position();
		Position bVec = new Position();
		Position interpolatedPoint;
		int bufferCounter = 0;
		
		// Only the texture-coordinate buffer's position is reset here; the vertex writes use
		// absolute indices.
		md.renderTexCoordBuffer.position(0);
		
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			aVec.Set(md.beginModel[i].x, md.beginModel[i].y, md.beginModel[i].z);
			bVec.Set(md.endModel[i].x, md.endModel[i].y, md.endModel[i].z);
			// Subtract returns a new object for each vertex, and Scale then changes that object in
			// place.
			interpolatedPoint = bVec.Subtract(aVec);
			interpolatedPoint.Scale(m);

			md.renderVertexBuffer.put(bufferCounter++, aVec.x + interpolatedPoint.x);
			md.renderVertexBuffer.put(bufferCounter++, aVec.y + interpolatedPoint.y);
	   		md.renderVertexBuffer.put(bufferCounter++, aVec.z + interpolatedPoint.z);
		}
	}
	
	/**
	 * Each entry is copied into aVec and bVec before its result is stored, so resultModel may be
	 * the same array as beginModel or endModel.
	 */
	public void interpolateVertexData(float m, Position [] beginModel, Position [] endModel, Position[] resultModel) {
		Position aVec = new Position();
		Position bVec = new Position();
		Position interpolatedPoint;
		
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			aVec.Set(beginModel[i].x, beginModel[i].y, beginModel[i].z);
			bVec.Set(endModel[i].x, endModel[i].y, endModel[i].z);
			interpolatedPoint = bVec.Subtract(aVec);
			interpolatedPoint.Scale(m);
			
			resultModel[i].x = aVec.x + interpolatedPoint.x;
			resultModel[i].y = aVec.y + interpolatedPoint.y;
			resultModel[i].z = aVec.z + interpolatedPoint.z;
		}
	}
	
	public void projectTexture(MorphData md) {
		// The bounds start from vertex 0, so the loop needs no sentinel values.
		float greatestX = md.beginModel[0].x;
		float greatestY = md.beginModel[0].y;
		float lowestX = greatestX;
		float lowestY = greatestY;
		float modelWidth = 0;
		float origin = 0.0f;
		
		int bufferCounter = 0;
		
		// find the largest and smallest x, and y
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			if (md.beginModel[i].x > greatestX) 
				greatestX = md.beginModel[i].x;
			if (md.beginModel[i].y > greatestY) 
				greatestY = md.beginModel[i].y;
			if (md.beginModel[i].x < lowestX) 
				lowestX = md.beginModel[i].x;
			if (md.beginModel[i].y < lowestY) 
				lowestY = md.beginModel[i].y;
		}
		
		// find model width
		modelWidth = greatestX - lowestX;
		
		// find the origin
		origin = (lowestX < lowestY) ? lowestX : lowestY; 
		
		// calculate and save the base texture coords
		// can be used later by updateTextureWithOffset
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			// The added modelWidth terms cancel, so u = (x − origin)/modelWidth. For example, x
			// from −1 to 1 and y from −1.5 to 1 give width 2 and origin −1.5, so vertex (0, 0)
			// maps to (0.75, 0.75).
			md.baseUV[i].u  = ((md.beginModel[i].x + modelWidth) - (origin + modelWidth)) / modelWidth;
			md.baseUV[i].v  = ((md.beginModel[i].y + modelWidth) - (origin + modelWidth)) / modelWidth;
			
			// Each vertex takes two floats, at 2i and 2i+1.
			md.renderTexCoordBuffer.put(bufferCounter++, md.baseUV[i].u);
			md.renderTexCoordBuffer.put(bufferCounter++, md.baseUV[i].v);
		}
	}
	
	/**
	 * Rebuilds the renderModel texture coordinates from baseUV, so repeated calls don't compound.
	 * The offset is in thousandths: (100, 50) moves u by +0.1 and v by −0.05.
	 */
	public void updateTextureWithOffset(Point texelOffset, float textureScale, float textureAngle, MorphData md) {
		// base texture offset, before further transformations
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			md.renderModel[i].texcoord.u = (md.baseUV[i].u + texelOffset.x * 0.001f);
			md.renderModel[i].texcoord.v = (md.baseUV[i].v - texelOffset.y * 0.001f);	// y offset is subtracted
		}
		// apply other transformations to the texture
		scaleTexture(textureScale, md.renderModel);
		rotateTexture(textureAngle, md.renderModel);
	}
	
	// Resets the texture coordinates from the base UV coordinates plus the offset; scale and angle are not applied here.
	public void updateTextureFromBase(Point texelOffset, float textureScale, float textureAngle, MorphData md) {
		// Writes renderModel only; renderTexCoordBuffer keeps what projectTexture stored.
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			md.renderModel[i].texcoord.u = (md.baseUV[i].u + texelOffset.x * 0.001f);
			md.renderModel[i].texcoord.v = (md.baseUV[i].v - texelOffset.y * 0.001f);	// y offset is subtracted
		}
	}
	
	/**
	 * Adds the offset to the current coordinates, so unlike updateTextureFromBase, repeated calls
	 * accumulate.
	 */
	public void translateTexture(Point texelOffset, Vertex [] rm) {
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) {
			rm[i].texcoord.u += (texelOffset.x * 0.001f);
			rm[i].texcoord.v -= (texelOffset.y * 0.001f);	
		}
	}
	
	/**
	 * Scales about (0.5, 0.5); for example, factor 2 moves u from 0.75 to 0.5 + 0.25×2 = 1.0,
	 * while 0.5 stays fixed.
	 */
	public void scaleTexture(float factor, Vertex [] rm) {
		float translationU = 0.5f;
		float translationV = 0.5f;
		Position uvPoint = new Position();
		
		// scale texture
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) { 
			uvPoint.Set(rm[i].texcoord.u - translationU, rm[i].texcoord.v - translationV, 0.0f);
			uvPoint.Scale(factor);				
			rm[i].texcoord.u = uvPoint.x + translationU;
			rm[i].texcoord.v = uvPoint.y + translationV;
		}
	}
	
	/**
	 * Rotates each coordinate about (0.5, 0.5) by textureAngle in radians; for example, at π/2 the
	 * point (1.0, 0.5) becomes (0.5, 1.0).
	 */
	public void rotateTexture(float textureAngle, Vertex [] rm) {
		float translationU = 0.5f;
		float translationV = 0.5f;
		
		// rotate texture 	
		float s = (float)Math.sin(textureAngle);
		float c = (float)Math.cos(textureAngle);
		float uRot;
		float vRot;
		for (int i = 0; i < MorphData.MORPH_POLYGON_COUNT; i++) { 
			// Both new values come from the old u and v, which is why they are held in uRot and
			// vRot before either is stored.
			uRot = ((rm[i].texcoord.u - translationU) * c + translationU) - ((rm[i].texcoord.v - translationV) * s); 
			vRot = ((rm[i].texcoord.u - translationU) * s) + translationV + ((rm[i].texcoord.v - translationV) * c);
			rm[i].texcoord.u = uRot;
			rm[i].texcoord.v = vRot;
		}
	}
}
