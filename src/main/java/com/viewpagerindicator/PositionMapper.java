/*
 * Converts a pager position into the position an indicator should show.
 */
package com.viewpagerindicator;

/**
 * 将ViewPager的position映射为Indicator中的position
 */
public interface PositionMapper {

	int mapPosition(int position); 
}
