/*
 * Stand-in for the GUI builder's layout library, which no registry serves: where a component
 * stands in a GroupLayout, one alignment for each axis.
 */
package org.dyno.visual.swing.layouts;

public class Constraints {
	final Alignment horizontal;
	final Alignment vertical;

	public Constraints(Alignment horizontal, Alignment vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
}
