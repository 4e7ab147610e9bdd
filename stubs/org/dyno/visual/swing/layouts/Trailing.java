/*
 * Stand-in for the GUI builder's layout library, which no registry serves: the component's far
 * edge stands gap pixels before the far edge, at its preferred size.
 */
package org.dyno.visual.swing.layouts;

public class Trailing extends Alignment {
	private final int gap;

	public Trailing(int gap, int min, int pref) {
		this.gap = gap;
	}

	int[] place(int space, int preferred) {
		return new int[] { space - gap - preferred, preferred };
	}

	int extent(int preferred) {
		return gap + preferred;
	}
}
