/*
 * Mutable texture coordinate pair whose fields both start at 0.
 */
package com.norsalor.JC.morph;

class UVCoordinate {
	public float u;
	public float v;
}
