// Stand-in for jPCT-AE's Object3D: only the members debug.PerformanceProfilingWindow calls, under the names it calls.
package com.threed.jpct;

public class Object3D {
	private final Mesh mesh = new Mesh();
	private boolean visible = true;

	/** Visible. */
	public boolean g() {
		return visible;
	}

	/** The mesh. */
	public Mesh E() {
		return mesh;
	}
}
