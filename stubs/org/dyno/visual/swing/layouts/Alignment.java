/*
 * Stand-in for the GUI builder's layout library, which no registry serves: the place of a
 * component along one axis of a GroupLayout.
 */
package org.dyno.visual.swing.layouts;

abstract class Alignment {

	/** @return start and length of the component within space, given its preferred length */
	abstract int[] place(int space, int preferred);

	/** @return the space the component needs along this axis */
	abstract int extent(int preferred);
}
