package com.base.apm.runtime;

public final class R {
}
