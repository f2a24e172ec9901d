/*
 * Declares an empty package-private class with no members.
 */
package com.brataro.briverel.ui;

class UiPlaceholderTwo {



}
