/*
 * Names a listener type for indicators without adding any methods to the interface it extends.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface IndicatorPageListener extends ViewPager.OnPageChangeListener { }
