/*
 * Empty marker interface for presenters; it declares no methods.
 */
package com.gs.base.mvp;

public interface IPresenter {
}
