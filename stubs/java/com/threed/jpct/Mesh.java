// Stand-in for jPCT-AE's Mesh: the counts debug.PerformanceProfilingWindow reads, under the names it calls.
package com.threed.jpct;

public class Mesh {
	private final int faces;
	private final int vertices;

	public Mesh(int vertices, int faces) {
		this.vertices = vertices;
		this.faces = faces;
	}

	/** The number of faces. */
	public int e() {
		return faces;
	}

	/** The number of vertices. */
	public int d() {
		return vertices;
	}
}
