/*
 * Declares a package-private class that has no fields or methods.
 */
package com.brataro.briverel.widgets.viewpager;

class ViewPagerHelper {

}
