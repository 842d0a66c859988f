package com.base.bgcplugin.delegate;

/**
 * The host service for plugin services that declare a foreground service type (Android Q and later), so the stub
 * may go foreground for them.
 */
public class StubForegroundService extends StubService {
}
