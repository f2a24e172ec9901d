/*
 * Declares an empty package-private class with no fields, methods or constructor.
 */
package com.brataro.briverel.adapter;

class PlaceholderHolder {
}
