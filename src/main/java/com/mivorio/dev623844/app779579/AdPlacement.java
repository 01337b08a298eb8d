/*
 * Names the ad placements a screen can ask for; content is the only one.
 */
package com.mivorio.dev623844.app779579;

public final class AdPlacement
{
	public enum AdType
	{
		CONTENT
	}
}
