/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brataro.briverel.ui.detail;

class ProductDetailFiller {
}
