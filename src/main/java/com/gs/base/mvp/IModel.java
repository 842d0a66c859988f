/*
 * Empty marker interface for models; it declares no methods.
 */
package com.gs.base.mvp;

public interface IModel {
}
