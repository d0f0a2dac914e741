/*
 * Callback interface that callers implement to fill in the SwipeMenu passed to create.
 */
package com.veldalin.pordine.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
	
}
