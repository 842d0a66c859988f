package com.base.bridge;

public final class R {
}
