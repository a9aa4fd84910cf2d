// Stand-in for jPCT-AE's World: only the members debug.PerformanceProfilingWindow calls, under the names it calls.
package com.threed.jpct;

import java.util.Enumeration;
import java.util.Vector;

public class World {
	private final Vector<Object3D> objects = new Vector<Object3D>();

	/** The number of objects. */
	public int b() {
		return objects.size();
	}

	/** The objects. */
	public Enumeration<Object3D> e() {
		return objects.elements();
	}
}
