// Stand-in for jPCT-AE's Object3D: an object of the world, visible, with its mesh; the reads under the names debug.PerformanceProfilingWindow calls.
package com.threed.jpct;

public class Object3D {
	private final Mesh mesh;
	private boolean visible = true;

	/** An object drawn with this mesh, which other objects may share. */
	public Object3D(Mesh mesh) {
		this.mesh = mesh;
	}

	/** Visible. */
	public boolean g() {
		return visible;
	}

	/** The mesh. */
	public Mesh E() {
		return mesh;
	}
}
