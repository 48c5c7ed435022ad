/*
 * An empty final class: no fields, no methods, and it cannot be subclassed.
 */
package com.talnevel.agents.entity.common;

public final class CommonBlankRequest {

}
