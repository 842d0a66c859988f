/*
 * Supplies a URL scheme string; WebContainerProvider implements it by delegation.
 */
package com.calvalio.webcontainer.outer;

public interface IWebContainerProvider {
    String scheme();
}
