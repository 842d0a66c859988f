package com.calvalio.cobbler;

public final class R {
}
