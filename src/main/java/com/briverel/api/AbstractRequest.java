/*
 * Empty base type that the API request classes extend.
 */
package com.briverel.api;

public class AbstractRequest {

}
