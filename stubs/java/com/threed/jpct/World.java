// Stand-in for jPCT-AE's World: the objects a scene loader adds; the reads under the names debug.PerformanceProfilingWindow calls.
package com.threed.jpct;

import java.util.Enumeration;
import java.util.Vector;

public class World {
	private final Vector<Object3D> objects = new Vector<Object3D>();

	public void addObject(Object3D object) {
		objects.add(object);
	}

	/** The number of objects. */
	public int b() {
		return objects.size();
	}

	/** The objects. */
	public Enumeration<Object3D> e() {
		return objects.elements();
	}
}
