package com.base.socializelib.noop;

public final class R {

}
