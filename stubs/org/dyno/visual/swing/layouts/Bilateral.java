/*
 * Stand-in for the GUI builder's layout library, which no registry serves: the component
 * stretches from leading pixels after the start edge to trailing pixels before the far edge,
 * never shorter than min.
 */
package org.dyno.visual.swing.layouts;

public class Bilateral extends Alignment {
	private final int leading;
	private final int trailing;
	private final int min;

	public Bilateral(int leading, int trailing, int min) {
		this.leading = leading;
		this.trailing = trailing;
		this.min = min;
	}

	int[] place(int space, int preferred) {
		return new int[] { leading, Math.max(min, space - leading - trailing) };
	}

	int extent(int preferred) {
		return leading + min + trailing;
	}
}
