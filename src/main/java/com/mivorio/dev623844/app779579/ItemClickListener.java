/*
 * A callback from a list adapter to its screen that passes only the tapped row's position.
 */
package com.mivorio.dev623844.app779579;

/**
 * Receives the adapter position of a tapped entry.
 */
public interface ItemClickListener
{
	void onItemClick(int position);
}
