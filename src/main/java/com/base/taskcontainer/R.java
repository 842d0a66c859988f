package com.base.taskcontainer;

public final class R {
}
