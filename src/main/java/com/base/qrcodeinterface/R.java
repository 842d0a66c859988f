package com.base.qrcodeinterface;

public final class R {
}
