// Stand-in for jPCT-AE's Mesh: only the members debug.PerformanceProfilingWindow calls, under the names it calls.
package com.threed.jpct;

public class Mesh {
	private int faces;
	private int vertices;

	/** The number of faces. */
	public int e() {
		return faces;
	}

	/** The number of vertices. */
	public int d() {
		return vertices;
	}
}
