/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.brataro.briverel.adapter;

class EmptyHolder {
}
