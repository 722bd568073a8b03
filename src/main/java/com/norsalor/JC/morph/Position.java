/*
 * Mutable 3D point: Scale and Set change it in place, while Subtract returns a new Position and
 * leaves both operands unchanged.
 */
package com.norsalor.JC.morph;

class Position {
	public float x;
	public float y;
	public float z;
	
	public Position(float initX, float initY, float initZ) {
		x = initX;
		y = initY;
		z = initZ;
	}
	
	public Position() {
		x = 0.0f;
		y = 0.0f;
		z = 0.0f;
	}
	
	public void Scale(float m) {
		x *= m;
		y *= m;
		z *= m;
	}
	
	public void Set(float newX, float newY, float newZ) {
		x = newX;
		y = newY;
		z = newZ;
	}
	
	public Position Subtract(Position p) {
		return new Position(x - p.x, y - p.y, z - p.z);
	}
}
