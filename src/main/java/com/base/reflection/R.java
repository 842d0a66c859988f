package com.base.reflection;

public final class R {
}
