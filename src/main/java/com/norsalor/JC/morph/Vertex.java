/*
 * Pairs a position with a texture coordinate; both fields start null.
 */
package com.norsalor.JC.morph;

class Vertex {
	public Position position;
	public UVCoordinate texcoord;
}
