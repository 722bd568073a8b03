/*
 * Holds the shared state of one morph: the start and end vertex sets, per-vertex texture
 * coordinates, and direct float buffers that MorphEngine fills for drawing. Every array slot gets
 * a fresh object in the constructor, so the engine can write fields in place without null checks.
 */
package com.norsalor.JC.morph;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MorphData {
	public static final int MORPH_POLYGON_COUNT = 12948;							
	/**
	 * Each vertex takes three floats, so the vertex buffer holds 38844 floats; texture coordinates
	 * take two floats per vertex.
	 */
	public static final int VERTEX_DATA_COUNT = MORPH_POLYGON_COUNT * 3;		
	public static final int TEXTURE_COORD_COUNT = MORPH_POLYGON_COUNT * 2;
	
	public MorphParams params;
	public Position[] beginModel;
	public Position[] endModel;
	public Vertex[] renderModel;
	public UVCoordinate[] baseUV;			
	
	public FloatBuffer renderVertexBuffer;			
	public FloatBuffer renderTexCoordBuffer;		   
	   					   
	public static final int BYTES_PER_FLOAT = 4;	
	public float magnitude;
	
	public MorphData() {
		params = new MorphParams();
		
		baseUV = new UVCoordinate[TEXTURE_COORD_COUNT]; 
		beginModel = new Position[VERTEX_DATA_COUNT];
		endModel = new Position[VERTEX_DATA_COUNT];
		renderModel = new Vertex[VERTEX_DATA_COUNT];
		
		// Direct, native-order storage of 38844 floats × 4 bytes = 155376 bytes; the engine writes
		// it with absolute puts by index.
		ByteBuffer rendBb = ByteBuffer.allocateDirect(VERTEX_DATA_COUNT * BYTES_PER_FLOAT);
	    rendBb.order(ByteOrder.nativeOrder());			
	    renderVertexBuffer = rendBb.asFloatBuffer();	
	    rendBb.clear();						
	     
	    ByteBuffer rendTcBb = ByteBuffer.allocateDirect(TEXTURE_COORD_COUNT * BYTES_PER_FLOAT);
	    rendTcBb.order(ByteOrder.nativeOrder());		
	    renderTexCoordBuffer = rendTcBb.asFloatBuffer();
	    rendTcBb.clear();					
		
		for (int i = 0; i < TEXTURE_COORD_COUNT; i++){
			baseUV[i] = new UVCoordinate(); 
		}
		
		for (int i = 0; i < VERTEX_DATA_COUNT; i++) {
			beginModel[i] = new Position();
		}	
		
		for (int i = 0; i < VERTEX_DATA_COUNT; i++) {
			endModel[i] = new Position();
		}	
		
		for (int i = 0; i < VERTEX_DATA_COUNT; i++) {
			renderModel[i] = new Vertex();
			renderModel[i].position = new Position();
			renderModel[i].texcoord = new UVCoordinate();
		}
	}
}
