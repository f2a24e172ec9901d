/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.brataro.briverel;

public final class EmptyHolder {
}
