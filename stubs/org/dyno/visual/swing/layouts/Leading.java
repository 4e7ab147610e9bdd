/*
 * Stand-in for the GUI builder's layout library, which no registry serves: the component starts
 * gap pixels after the start edge, at the given size or else at its preferred size.
 */
package org.dyno.visual.swing.layouts;

public class Leading extends Alignment {
	private final int gap;
	private final int size;

	public Leading(int gap, int min, int pref) {
		this(gap, -1, min, pref);
	}

	public Leading(int gap, int size, int min, int pref) {
		this.gap = gap;
		this.size = size;
	}

	int[] place(int space, int preferred) {
		return new int[] { gap, size >= 0 ? size : preferred };
	}

	int extent(int preferred) {
		return gap + place(0, preferred)[1];
	}
}
