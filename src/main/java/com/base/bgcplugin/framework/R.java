package com.base.bgcplugin.framework;

public final class R {
}
