/*
 * Empty abstract base for model classes such as RequestWrapper.
 */
package com.talnevel.agents.core.http.base;

public abstract class BaseModel {
}
