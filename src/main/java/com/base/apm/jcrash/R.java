package com.base.apm.jcrash;

public final class R {
}
