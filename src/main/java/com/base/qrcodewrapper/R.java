package com.base.qrcodewrapper;

public final class R {
}
