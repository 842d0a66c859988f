package com.calvalio.rn.service;

public final class R {}
