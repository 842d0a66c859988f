/*
 * Callback that EventManager invokes with the handler that just ran for a click.
 */
package com.base.jigsaw.event;

public interface IEvent {
    void callBack(BaseEvent baseEvent);
}
